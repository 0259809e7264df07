/*
 * Converts an AdMatrixInfo.BaseMatrixTemplate to and from JSON with two fields, a template id
 * string and a render type int. A JSON null or missing id reads as "", and toJson omits an empty
 * id and a zero type.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MatrixTemplateParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseMatrixTemplate((AdMatrixInfo.BaseMatrixTemplate) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toMatrixTemplateJson((AdMatrixInfo.BaseMatrixTemplate) model, json);
    }

    private static void parseMatrixTemplate(AdMatrixInfo.BaseMatrixTemplate template, JSONObject json) {
        if (json == null) {
            return;
        }

        template.templateId = json.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null", which is reset to "" here.
        if (JSONObject.NULL.toString().equals(template.templateId)) {
            template.templateId = "";
        }

        template.renderType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toMatrixTemplateJson(AdMatrixInfo.BaseMatrixTemplate template, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // An empty id or a renderType of 0 is left out, matching what parse assigns when the key
        // is missing.
        if (template.templateId != null && !template.templateId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.templateId);
        }

        if (template.renderType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.renderType);
        }

        return json;
    }
}
