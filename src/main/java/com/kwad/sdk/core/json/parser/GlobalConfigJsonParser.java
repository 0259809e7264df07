/*
 * Maps an AdGlobalConfigInfo to and from a JSONObject: one page-type integer plus two nested
 * models. On read, each nested model is created afresh and filled from its own sub-object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class GlobalConfigJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Throws ClassCastException if the model is not an AdGlobalConfigInfo.
        fillFromJson((AdGlobalConfigInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdGlobalConfigInfo) jsonModel, json);
    }

    private static void fillFromJson(AdGlobalConfigInfo adGlobalConfigInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key gives 0, and toJson does not write a zero page type, so both directions
        // agree.
        adGlobalConfigInfo.neoPageType = json.optInt(StringDecoder.decode("", ""));
        // New instances replace any earlier nested objects before parsing. They receive null when
        // their key is absent or not an object.
        adGlobalConfigInfo.neoScanAggregationSceneInfo = new AdGlobalConfigInfo.NeoScanAggregationSceneInfo();
        adGlobalConfigInfo.neoScanAggregationSceneInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adGlobalConfigInfo.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
        adGlobalConfigInfo.adVideoPreCacheConfig.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    /**
     * Returns the caller's json with keys added, or a new object when it was null.
     */
    private static JSONObject toJson(AdGlobalConfigInfo adGlobalConfigInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (adGlobalConfigInfo.neoPageType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adGlobalConfigInfo.neoPageType);
        }
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adGlobalConfigInfo.neoScanAggregationSceneInfo);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), adGlobalConfigInfo.adVideoPreCacheConfig);
        return json;
    }
}
