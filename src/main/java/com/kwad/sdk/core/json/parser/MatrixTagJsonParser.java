/*
 * Converts an AdMatrixInfo.MatrixTag, made of an int style id, a string type and a boolean hide
 * flag, to and from JSON for JsonParser2. Reading takes each key with optInt, optString or
 * optBoolean defaults. Writing omits 0, empty strings and false, so omitted keys read back as the
 * same defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MatrixTagJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        // The cast throws ClassCastException when another model type is passed.
        parseFields((AdMatrixInfo.MatrixTag) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return buildJson((AdMatrixInfo.MatrixTag) model, object);
    }

    private static void parseFields(AdMatrixInfo.MatrixTag matrixTag, JSONObject json) {
        // A null object returns early and leaves all three fields unchanged.
        if (json == null) {
            return;
        }
        // optString yields "null" for JSON null values; those are stored as empty strings
        matrixTag.styleId = json.optInt(StringDecoder.decode("", ""));
        matrixTag.type = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(matrixTag.type)) {
            matrixTag.type = "";
        }
        // optBoolean accepts a boolean or the string "true" in any case; anything else, or a
        // missing key, gives false.
        matrixTag.isHide = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(AdMatrixInfo.MatrixTag matrixTag, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (matrixTag.styleId != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), matrixTag.styleId);
        }
        if (matrixTag.type != null && !matrixTag.type.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), matrixTag.type);
        }
        // isHide is written only when true, so false and absent both read back as false.
        if (matrixTag.isHide) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), matrixTag.isHide);
        }
        return json;
    }
}
