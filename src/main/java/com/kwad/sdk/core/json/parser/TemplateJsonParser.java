/*
 * Converts a TachikomaTemplate's templateId string to and from a JSONObject; the JsonParser2
 * methods cast the generic model and call the private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaTemplate;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TemplateJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobj) {
        parseTemplate((TachikomaTemplate) jsonmodel, jsonobj);
    }

    
    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return buildTemplate((TachikomaTemplate) jsonmodel, json);
    }
    private static void parseTemplate(TachikomaTemplate model, JSONObject json) {
        // A null object returns early, keeping the current templateId.
        if (json == null) {
            return;
        }

        model.templateId = json.optString(StringDecoder.decode("", ""));
        // Text equal to JSONObject.NULL.toString() is cleared, so templateId is "" both for that
        // text and for a missing key.
        if (JSONObject.NULL.toString().equals(model.templateId)) {
            model.templateId = "";
        }
    }
    
    private static JSONObject buildTemplate(TachikomaTemplate model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Null or empty ids add no key; the object passed in, or a new one, is returned.
        if (model.templateId != null && !model.templateId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.templateId);
        }

        return json;
    }
}
