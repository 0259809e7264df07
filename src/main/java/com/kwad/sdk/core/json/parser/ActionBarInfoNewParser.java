/*
 * Converts an AdMatrixInfo.ActionBarInfoNew to and from a JSONObject. The two JsonParser2
 * overrides cast the generic JsonModel and hand off to static helpers. parseJson fills both
 * numeric fields, and toJson writes each one back only when it is non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActionBarInfoNewParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException for any other JsonModel subtype, so this parser must
        // only be paired with ActionBarInfoNew.
        parseJson((AdMatrixInfo.ActionBarInfoNew) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo.ActionBarInfoNew) jsonModel, jSONObject);
    }

    private static void parseJson(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject jSONObject) {
        // A null object returns at once and leaves the model's current values in place instead of
        // resetting them.
        if (jSONObject == null) {
            return;
        }
        // optLong and optInt fall back to 0 when the key is missing or its value cannot be
        // converted, so absent fields read as 0.
        actionBarInfoNew.maxTimeOut = jSONObject.optLong(StringDecoder.decode("", ""));
        actionBarInfoNew.cardType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject jSONObject) {
        // With null the caller gets a new object; otherwise the fields are added to the object
        // passed in.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Skipping zero matches parseJson's default of 0, so a round trip through toJson and
        // parseJson gives back the same values.
        if (actionBarInfoNew.maxTimeOut != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), actionBarInfoNew.maxTimeOut);
        }
        if (actionBarInfoNew.cardType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), actionBarInfoNew.cardType);
        }
        return jSONObject;
    }
}
