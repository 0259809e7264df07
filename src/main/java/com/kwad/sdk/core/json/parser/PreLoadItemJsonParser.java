/*
 * Reads and writes the cache time, expiry time and preload id of a
 * SplashPreloadManager.PreLoadItem as JSON fields. Output skips zero times and empty ids, so after
 * a round trip an absent field and its default look the same.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.SplashPreloadManager;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PreLoadItemJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((SplashPreloadManager.PreLoadItem) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((SplashPreloadManager.PreLoadItem) model, jSONObject);
    }

    /**
     * With a null object nothing changes; otherwise missing time keys read as 0 and a missing id
     * as the empty string from optString.
     */
    private static void readFields(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        preLoadItem.cacheTime = jSONObject.optLong(StringDecoder.decode("",""));
        preLoadItem.expiredTime = jSONObject.optLong(StringDecoder.decode("",""));
        preLoadItem.preloadId = jSONObject.optString(StringDecoder.decode("",""));
        // optString turns a JSON null into the text "null"; this maps it, and also a literal
        // "null" string, to the empty string.
        if (JSONObject.NULL.toString().equals(preLoadItem.preloadId)) {
            preLoadItem.preloadId = "";
        }
    }

    private static JSONObject writeFields(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero cacheTime or expiredTime is omitted, matching the 0 that optLong gives back on
        // read.
        if (preLoadItem.cacheTime != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), preLoadItem.cacheTime);
        }
        if (preLoadItem.expiredTime != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), preLoadItem.expiredTime);
        }
        // Both null and empty ids are omitted, so the field appears only when it holds a real
        // value.
        if (preLoadItem.preloadId != null && !preLoadItem.preloadId.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), preLoadItem.preloadId);
        }
        return jSONObject;
    }
}
