/*
 * Moves an AdTaskInfo's style, task type, count and timestamp between the model and a JSONObject.
 * Three of these are ints and the timestamp is a long.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.AdTaskInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RequestModelJsonParser2 implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseRequestModel((AdTaskInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toRequestModelJson((AdTaskInfo) jsonModel, jsonObject);
    }

    private static void parseRequestModel(AdTaskInfo taskInfo, JSONObject jsonObject) {
        // A null object leaves all four fields at whatever values they already held.
        if (jsonObject != null) {
            taskInfo.adStyle = jsonObject.optInt(StringDecoder.decode("", ""));
            taskInfo.taskType = jsonObject.optInt(StringDecoder.decode("", ""));
            taskInfo.count = jsonObject.optInt(StringDecoder.decode("", ""));
            // optLong keeps the timestamp 64-bit; reading it with optInt would lose range.
            taskInfo.timestamp = jsonObject.optLong(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject toRequestModelJson(AdTaskInfo taskInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Any field equal to 0 is skipped, matching the 0 that optInt and optLong return for an
        // absent key. For example, a count of 0 writes no key and parses back as 0.
        if (taskInfo.adStyle != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), taskInfo.adStyle);
        }
        if (taskInfo.taskType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), taskInfo.taskType);
        }
        if (taskInfo.count != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), taskInfo.count);
        }
        if (taskInfo.timestamp != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), taskInfo.timestamp);
        }
        return jsonObject;
    }
}
