/*
 * Converts an AdMatrixInfo.TemplateData with two long timings and a data string to and from JSON.
 * Zero timings and empty data are omitted on write, matching the defaults used when reading.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TemplateDataJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseTemplateData((AdMatrixInfo.TemplateData) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toTemplateDataJson((AdMatrixInfo.TemplateData) jsonModel, jsonObject);
    }

    private static void parseTemplateData(AdMatrixInfo.TemplateData templateData, JSONObject jsonObject) {
        if (jsonObject != null) {
            // optLong yields 0 when the key is missing or not numeric, so an absent timing reads
            // as 0.
            templateData.templateShowTime = jsonObject.optLong(StringDecoder.decode("", ""));
            templateData.templateDelayTime = jsonObject.optLong(StringDecoder.decode("", ""));
            templateData.data = jsonObject.optString(StringDecoder.decode("", ""));
            // The data string gets the usual JSON-null cleanup: the "null" text from optString
            // becomes empty.
            if (JSONObject.NULL.toString().equals(templateData.data)) {
                templateData.data = "";
            }
        }
    }

    private static JSONObject toTemplateDataJson(AdMatrixInfo.TemplateData templateData, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Skipping 0 keeps the round trip exact; for example, a show time of 0 writes nothing and
        // reads back as 0.
        if (templateData.templateShowTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), templateData.templateShowTime);
        }
        if (templateData.templateDelayTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), templateData.templateDelayTime);
        }
        if (templateData.data != null && !templateData.data.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), templateData.data);
        }
        return jsonObject;
    }
}
