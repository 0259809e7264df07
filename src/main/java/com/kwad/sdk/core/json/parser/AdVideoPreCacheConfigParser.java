/*
 * Reads and writes the pre-cache settings of an AdVideoPreCacheConfig as JSON, using the
 * cast-and-delegate pattern of the other parsers. The size is always written, and when it is read
 * its fallback comes from a decoded string. The boolean is written only when true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdVideoPreCacheConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parsePreCacheConfig((AdVideoPreCacheConfig) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toPreCacheConfigJson((AdVideoPreCacheConfig) jsonModel, json);
    }

    private static void parsePreCacheConfig(AdVideoPreCacheConfig adVideoPreCacheConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        // For a missing or non-numeric key, the fallback comes from new Integer on a decoded
        // string. That call throws NumberFormatException if the text is not an integer, and it
        // runs even when the key is present.
        adVideoPreCacheConfig.adVideoPreCacheSize =
                json.optInt(
                        StringDecoder.decode("", ""),
                        new Integer(StringDecoder.decode("", "")).intValue());
        // A missing or non-boolean value reads as false.
        adVideoPreCacheConfig.continueLoadingAll =
                json.optBoolean(
                        StringDecoder.decode("", ""));
    }

    private static JSONObject toPreCacheConfigJson(AdVideoPreCacheConfig adVideoPreCacheConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Written even when 0, so a round trip keeps 0 instead of switching to the fallback used
        // when parsing.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adVideoPreCacheConfig.adVideoPreCacheSize);
        // False is omitted and still reads back as false.
        if (adVideoPreCacheConfig.continueLoadingAll) {
            JsonUtils2.putValue(json,
                    StringDecoder.decode("", ""), adVideoPreCacheConfig.continueLoadingAll);
        }
        return json;
    }
}
