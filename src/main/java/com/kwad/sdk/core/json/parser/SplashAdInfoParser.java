/*
 * Maps StatusInfo.SplashAdInfo to and from JSON: a daily show count and a nested
 * SplashStyleControl that parses and writes its own fields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashAdInfoParser implements JsonParser2 {

    private static void fillFields(StatusInfo.SplashAdInfo splashAdInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing count reads as 0, which buildJson also treats as absent.
        splashAdInfo.dailyShowCount = jsonObject.optInt(StringDecoder.decode("", ""));
        // The nested model is replaced by a new instance before parsing, so values from an earlier
        // parse do not carry over.
        splashAdInfo.splashStyleControl = new StatusInfo.SplashStyleControl();
        splashAdInfo.splashStyleControl.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject buildJson(StatusInfo.SplashAdInfo splashAdInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (splashAdInfo.dailyShowCount != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashAdInfo.dailyShowCount);
        }
        // No check is made here on splashStyleControl; how a null is handled is left to
        // JsonUtils2.putModel.
        JsonUtils2.putModel(jsonObject, StringDecoder.decode("", ""), splashAdInfo.splashStyleControl);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        fillFields((StatusInfo.SplashAdInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return buildJson((StatusInfo.SplashAdInfo) model, jsonObject);
    }
}
