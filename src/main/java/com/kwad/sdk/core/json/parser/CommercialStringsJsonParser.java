/*
 * Converts the four text fields of a commercial-strings model between the model and a JSON object.
 * The public interface methods cast the model and delegate to private static helpers. On input
 * each text falls back to an empty string, and on output null or empty texts are left out, so an
 * empty value and an absent key mean the same thing in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialStrings;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialStringsJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        parseJson((CommercialStrings) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((CommercialStrings) model, jsonObject);
    }

    private static void parseJson(CommercialStrings strings, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString yields "" for a missing key but the text "null" for a JSON null, so each read
        // is followed by a check that turns that text into "". A literal string "null" is cleared
        // the same way.
        strings.firstText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(strings.firstText)) {
            strings.firstText = "";
        }
        strings.secondText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(strings.secondText)) {
            strings.secondText = "";
        }
        strings.thirdText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(strings.thirdText)) {
            strings.thirdText = "";
        }
        strings.fourthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(strings.fourthText)) {
            strings.fourthText = "";
        }
    }

    private static JSONObject toJson(CommercialStrings strings, JSONObject jsonObject) {
        // A caller may pass an existing object to add these keys to, or null to get a new one
        // back.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (strings.firstText != null && !strings.firstText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), strings.firstText);
        }
        if (strings.secondText != null && !strings.secondText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), strings.secondText);
        }
        if (strings.thirdText != null && !strings.thirdText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), strings.thirdText);
        }
        if (strings.fourthText != null && !strings.fourthText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), strings.fourthText);
        }
        return jsonObject;
    }
}
