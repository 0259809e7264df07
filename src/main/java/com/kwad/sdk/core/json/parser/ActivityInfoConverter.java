/*
 * Converts an ActivityInfo model to and from a JSONObject holding two integer fields. parseJson
 * and toJson only cast the generic model and hand it to the private static helpers, so any other
 * model type fails with a ClassCastException. Writing leaves out zero values, and reading turns a
 * missing key into 0, so a zero field survives a round trip as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import com.kwad.sdk.utils.JsonUtils2;
import unnamed.StringDecoder;

public final class ActivityInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fillFromJson((ActivityInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJsonObject((ActivityInfo) jsonModel, jsonObject);
    }

    private static void fillFromJson(ActivityInfo activityInfo, JSONObject jsonObject) {
        // A null source leaves both fields untouched; otherwise optInt turns an absent or
        // non-numeric entry into 0.
        if (jsonObject != null) {
            activityInfo.actTypeId = jsonObject.optInt(StringDecoder.decrypt("", ""));
            activityInfo.sceneTypeId = jsonObject.optInt(StringDecoder.decrypt("", ""));
        }
    }

    private static JSONObject toJsonObject(ActivityInfo activityInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int actTypeId = activityInfo.actTypeId;
        if (actTypeId != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), actTypeId);
        }
        int sceneTypeId = activityInfo.sceneTypeId;
        if (sceneTypeId != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), sceneTypeId);
        }
        return jsonObject;
    }
}
