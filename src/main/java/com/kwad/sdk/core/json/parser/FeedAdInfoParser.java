/*
 * Maps an AdStyleInfo.FeedAdInfo's templateConfig string and heightRatio double to and from a
 * JSONObject, with parseJson and toJson casting the model and calling the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedAdInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((AdStyleInfo.FeedAdInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdStyleInfo.FeedAdInfo) model, jSONObject);
    }

    private static void readFields(AdStyleInfo.FeedAdInfo feedAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        feedAdInfo.templateConfig = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null read through optString appears as "null" and is cleared to "".
        if (JSONObject.NULL.toString().equals(feedAdInfo.templateConfig)) {
            feedAdInfo.templateConfig = "";
        }
        // optDouble gives NaN, not 0, when the key is missing or its value is not numeric.
        feedAdInfo.heightRatio = jSONObject.optDouble(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdStyleInfo.FeedAdInfo feedAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String templateConfig = feedAdInfo.templateConfig;
        if (templateConfig != null && !templateConfig.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), feedAdInfo.templateConfig);
        }
        double heightRatio = feedAdInfo.heightRatio;
        // Only exactly 0.0 (or -0.0, which compares equal to it) is omitted; for example a ratio
        // of 1.5 is written as 1.5.
        if (heightRatio != 0.0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), heightRatio);
        }
        return jSONObject;
    }
}
