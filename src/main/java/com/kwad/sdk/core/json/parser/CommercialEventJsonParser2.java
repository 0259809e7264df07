/*
 * Copies the two text fields of a CommercialEventInfo to and from a JSONObject, using keys
 * returned by StringDecoder. Empty text is the shared "no value" form: parsing turns a JSON null
 * into "", and writing skips "" and null. The public overrides cast the generic model and delegate
 * to the typed helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialEventInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventJsonParser2 implements JsonParser2 {

    private static void parseJson(CommercialEventInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString yields the text "null" for JSON null values; store an empty string instead
        info.primaryText = json.optString(StringDecoder.decode("", ""));
        // A missing key already gives "" from optString, so after this check the field is never
        // null and never the text "null".
        if (JSONObject.NULL.toString().equals(info.primaryText)) {
            info.primaryText = "";
        }
        info.secondaryText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.secondaryText)) {
            info.secondaryText = "";
        }
    }

    private static JSONObject toJson(CommercialEventInfo info, JSONObject json) {
        // Writing into a passed-in object keeps its existing entries, including any value already
        // under a skipped key.
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        String primaryText = info.primaryText;
        // Null and "" are both left out. A later parse of the result then gives "" for either, as
        // parseJson returns for a missing key.
        if (primaryText != null && !primaryText.equals("")) {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.primaryText);
        }
        String secondaryText = info.secondaryText;
        if (secondaryText != null && !secondaryText.equals("")) {
            JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.secondaryText);
        }
        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model of any other class throws ClassCastException at this cast.
        parseJson((CommercialEventInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((CommercialEventInfo) jsonModel, json);
    }
}
