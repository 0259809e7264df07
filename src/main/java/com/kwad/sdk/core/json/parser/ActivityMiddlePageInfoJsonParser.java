/*
 * Maps a single boolean flag of an activity middle-page model to and from a JSON object. The
 * public interface methods cast the generic model and delegate to private static helpers. Parsing
 * ignores a null object, and serialization writes the flag only when it is true, so a false flag
 * and a missing key read back the same way.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActivityMiddlePageInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        // The cast throws ClassCastException if a model of another type reaches this parser.
        parseJson((AdMatrixInfo.ActivityMiddlePageInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.ActivityMiddlePageInfo) model, jsonObject);
    }

    private static void parseJson(AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        activityMiddlePageInfo.showHeaderBar = jsonObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (activityMiddlePageInfo.showHeaderBar) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), activityMiddlePageInfo.showHeaderBar);
        }
        return jsonObject;
    }
}
