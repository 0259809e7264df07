/*
 * Carries a TemplateConfig's H5 URL, version and checksum strings between the model and JSON. All
 * three are read with optString and cleaned the same way. The model can also be filled from a
 * nested object, as TemplateConfigMapJsonParser does.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TemplateConfigJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseTemplateConfig((TemplateConfig) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toTemplateConfigJson((TemplateConfig) jsonModel, jsonObject);
    }

    private static void parseTemplateConfig(TemplateConfig templateConfig, JSONObject jsonObject) {
        if (jsonObject != null) {
            templateConfig.h5Url = jsonObject.optString(StringDecoder.decode("", ""));
            // This maps a JSON null, which optString returns as the text "null", back to an empty
            // string.
            if (JSONObject.NULL.toString().equals(templateConfig.h5Url)) {
                templateConfig.h5Url = "";
            }
            templateConfig.h5Version = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(templateConfig.h5Version)) {
                templateConfig.h5Version = "";
            }
            templateConfig.h5Checksum = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(templateConfig.h5Checksum)) {
                templateConfig.h5Checksum = "";
            }
        }
    }

    /**
     * When jsonObject is supplied, keys are added to it and the same instance is returned;
     * otherwise a new object is created.
     */
    private static JSONObject toTemplateConfigJson(TemplateConfig templateConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Empty strings are skipped, so a config that was parsed from an object lacking a key will
        // not emit that key.
        if (templateConfig.h5Url != null && !templateConfig.h5Url.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), templateConfig.h5Url);
        }
        if (templateConfig.h5Version != null && !templateConfig.h5Version.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), templateConfig.h5Version);
        }
        if (templateConfig.h5Checksum != null && !templateConfig.h5Checksum.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), templateConfig.h5Checksum);
        }
        return jsonObject;
    }
}
