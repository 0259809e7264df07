/*
 * Maps an AdMatrixInfo.ShakeInfo (two strings, two ints and a boolean) to and from a JSONObject.
 * The JsonParser2 overrides cast the generic model and delegate to the private helpers. Parsing
 * fills each field with an org.json opt default when its key is missing, and building leaves out
 * any field at such a default, so the two directions agree on absent values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ShakeInfoJsonParser implements JsonParser2 {
    /**
     * A model of another type makes the cast throw ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobj) {
        parseShakeInfo((AdMatrixInfo.ShakeInfo) jsonmodel, jsonobj);
    }

    
    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return buildShakeInfo((AdMatrixInfo.ShakeInfo) jsonmodel, json);
    }
    private static void parseShakeInfo(AdMatrixInfo.ShakeInfo model, JSONObject json) {
        if (json == null) {
            return;
        }

        model.title = json.optString(StringDecoder.decode("", ""));
        // Text equal to JSONObject.NULL.toString() becomes "", the same value optString gives for
        // a missing title.
        if (JSONObject.NULL.toString().equals(model.title)) {
            model.title = "";
        }

        model.subtitle = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.subtitle)) {
            model.subtitle = "";
        }

        // acceleration and componentIndex read as 0, and clickDisabled as false, when absent or
        // unreadable.
        model.acceleration = json.optInt(StringDecoder.decode("", ""));

        model.clickDisabled = json.optBoolean(StringDecoder.decode("", ""));

        model.componentIndex = json.optInt(StringDecoder.decode("", ""));
    }
    
    private static JSONObject buildShakeInfo(AdMatrixInfo.ShakeInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        if (model.title != null && !model.title.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.title);
        }

        if (model.subtitle != null && !model.subtitle.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.subtitle);
        }

        if (model.acceleration != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.acceleration);
        }

        // Only a true clickDisabled is written; false is implied by the missing key.
        if (model.clickDisabled) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.clickDisabled);
        }

        if (model.componentIndex != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.componentIndex);
        }

        return json;
    }
}
