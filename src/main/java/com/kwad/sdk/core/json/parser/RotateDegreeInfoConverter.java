/*
 * Converts an AdMatrixInfo.RotateDegreeInfo, with its two int fields rotateDegree and direction,
 * to and from a JSONObject; the JsonParser2 methods cast the model and delegate to private
 * helpers. Zero values are not written, and parsing reads a missing key as 0, so the pair
 * round-trips.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RotateDegreeInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((AdMatrixInfo.RotateDegreeInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.RotateDegreeInfo) jsonModel, jsonObject);
    }

    private static void parseJson(AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo, JSONObject jsonObject) {
        // A null object changes nothing; otherwise optInt gives 0 for a missing or non-numeric
        // value.
        if (jsonObject != null) {
            rotateDegreeInfo.rotateDegree = jsonObject.optInt(StringDecoder.decode("", ""));
            rotateDegreeInfo.direction = jsonObject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject toJson(AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A zero degree or direction is left out of the output.
        if (rotateDegreeInfo.rotateDegree != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rotateDegreeInfo.rotateDegree);
        }
        if (rotateDegreeInfo.direction != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), rotateDegreeInfo.direction);
        }
        return jsonObject;
    }
}
