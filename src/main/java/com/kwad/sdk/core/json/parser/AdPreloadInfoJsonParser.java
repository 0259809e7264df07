/*
 * Converts an ad's preload settings (an id, a type, tips text and a validity period) to and from
 * JSON. Empty or zero values of id and type are left out on writing and come back as "" and 0 on
 * reading. Tips and the period are always written and are read with decoded fallbacks.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdPreloadInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject dstObject) {
        readFields((AdInfo.AdPreloadInfo) jsonModel, dstObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject dstObject) {
        return writeFields((AdInfo.AdPreloadInfo) jsonModel, dstObject);
    }

    private static void readFields(AdInfo.AdPreloadInfo baseAdTemplate, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns "" for a missing key. The check below also turns a JSON null, which
        // optString renders as the text null, into "", and it does the same for any string equal
        // to that text.
        baseAdTemplate.preloadId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseAdTemplate.preloadId)) {
            baseAdTemplate.preloadId = "";
        }
        baseAdTemplate.preloadType = json.optInt(StringDecoder.decode("", ""));
        // The fallback text is decoded on each call and used when the key is missing.
        baseAdTemplate.preloadTips = json.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
        baseAdTemplate.validityPeriod = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(AdInfo.AdPreloadInfo baseAdTemplate, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Example: a preloadId of "" or null writes no key, and reading that output gives ""
        // again.
        if (baseAdTemplate.preloadId != null && !baseAdTemplate.preloadId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.preloadId);
        }
        if (baseAdTemplate.preloadType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.preloadType);
        }
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.preloadTips);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.validityPeriod);
        return json;
    }
}
