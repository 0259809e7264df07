/*
 * Maps a LocalSplashInfo's timestamp and count to and from a JSONObject, with parseJson and toJson
 * casting the model and handing off to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.local.LocalSplashInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LocalSplashInfoParser implements JsonParser2 {

    /**
     * Returns at once on a null object; absent keys read as 0 through optLong and optInt.
     */
    private static void fillFields(LocalSplashInfo localSplashInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        localSplashInfo.timestamp = jsonObject.optLong(StringDecoder.decode("", ""));
        localSplashInfo.count = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Zero fields are not written, so a new object built from a model holding 0 and 0 stays empty;
     * an object passed in is filled and returned.
     */
    private static JSONObject buildJson(LocalSplashInfo localSplashInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (localSplashInfo.timestamp != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), localSplashInfo.timestamp);
        }
        if (localSplashInfo.count != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), localSplashInfo.count);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        fillFields((LocalSplashInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return buildJson((LocalSplashInfo) model, jsonObject);
    }
}
