/*
 * Handles AdInfo.AdConversionInfo.DeeplinkItemInfo, which holds two integer lists and a URL.
 * parseJson and toJson cast the model and delegate to private static helpers. Reading replaces
 * both lists with fresh ones filled from JSON arrays, then reads the URL, with a JSON null
 * becoming "". Writing puts both lists unconditionally but emits the URL only when it is
 * non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DeeplinkItemInfoParser implements JsonParser2 {

    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readDeeplinkItemInfo((AdInfo.AdConversionInfo.DeeplinkItemInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeDeeplinkItemInfo((AdInfo.AdConversionInfo.DeeplinkItemInfo) jsonModel, jSONObject);
    }

    private static void readDeeplinkItemInfo(AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A fresh list is assigned before the array is looked up, so a missing or non-array key
        // leaves an empty list rather than stale or null data.
        deeplinkItemInfo.sceneConf = new ArrayList<>();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray2 != null) {
            for (int i7 = 0; i7 < optJSONArray2.length(); i7++) {
                // Elements must already be Integer objects. A value such as 1.5, or a number too
                // large for an int, comes back as another type and makes the cast throw
                // ClassCastException.
                deeplinkItemInfo.sceneConf.add((Integer) optJSONArray2.opt(i7));
            }
        }
        deeplinkItemInfo.areaConf = new ArrayList<>();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray3 != null) {
            for (int i8 = 0; i8 < optJSONArray3.length(); i8++) {
                deeplinkItemInfo.areaConf.add((Integer) optJSONArray3.opt(i8));
            }
        }
        deeplinkItemInfo.url = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deeplinkItemInfo.url)) {
            deeplinkItemInfo.url = "";
        }
    }

    private static JSONObject writeDeeplinkItemInfo(AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both lists are written whether or not they are empty; only the URL gets the empty check
        // below.
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), deeplinkItemInfo.sceneConf);
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), deeplinkItemInfo.areaConf);
        if (deeplinkItemInfo.url != null && !deeplinkItemInfo.url.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), deeplinkItemInfo.url);
        }
        return jSONObject;
    }
}
