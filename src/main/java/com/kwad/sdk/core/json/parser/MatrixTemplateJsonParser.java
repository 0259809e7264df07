/*
 * Converts an AdMatrixInfo.MatrixTemplate to and from JSON for JsonParser2. The model has three
 * strings and one long version code. The public methods cast the generic model and call private
 * static helpers. Parsing overwrites all four fields with optString or optLong results. Building
 * writes each field only when it is non-empty or non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MatrixTemplateJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        // The cast throws ClassCastException when the model is not a MatrixTemplate.
        parseFields((AdMatrixInfo.MatrixTemplate) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return buildJson((AdMatrixInfo.MatrixTemplate) model, object);
    }

    private static void parseFields(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject json) {
        // A null object returns before any assignment, keeping the previous template values.
        if (json == null) {
            return;
        }
        // optString yields "null" for JSON null values; those are stored as empty strings
        matrixTemplate.templateUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(matrixTemplate.templateUrl)) {
            matrixTemplate.templateUrl = "";
        }
        // templateVersion and templateVersionCode are read from separate keys, and nothing checks
        // that they agree with each other.
        matrixTemplate.templateVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(matrixTemplate.templateVersion)) {
            matrixTemplate.templateVersion = "";
        }
        // A missing or non-numeric version code becomes 0L, which buildJson then omits.
        matrixTemplate.templateVersionCode = json.optLong(StringDecoder.decode("", ""));
        matrixTemplate.templateMd5 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(matrixTemplate.templateMd5)) {
            matrixTemplate.templateMd5 = "";
        }
    }

    private static JSONObject buildJson(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject json) {
        // Without a target object a new one is made; otherwise keys are added to, and may replace,
        // keys in the given object.
        if (json == null) {
            json = new JSONObject();
        }
        // Null or empty strings are skipped, so a template with no URL produces no URL key at all.
        if (matrixTemplate.templateUrl != null && !matrixTemplate.templateUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), matrixTemplate.templateUrl);
        }
        if (matrixTemplate.templateVersion != null && !matrixTemplate.templateVersion.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), matrixTemplate.templateVersion);
        }
        // A version code of 0L is treated as absent and not written.
        if (matrixTemplate.templateVersionCode != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), matrixTemplate.templateVersionCode);
        }
        // templateMd5 is written as stored, without any format check on its content.
        if (matrixTemplate.templateMd5 != null && !matrixTemplate.templateMd5.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), matrixTemplate.templateMd5);
        }
        return json;
    }
}
