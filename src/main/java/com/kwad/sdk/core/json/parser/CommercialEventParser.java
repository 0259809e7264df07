/*
 * Converts a CommercialEventInfo to and from JSON. It covers two result ints, a message and detail
 * text, and a sub-code. Parsing fills the given instance, turning missing numbers into 0 and
 * missing or null text into "". Serializing writes only nonzero numbers and non-empty text.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event.CommercialEventInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseCommercialEvent((CommercialEventInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toCommercialEventJson((CommercialEventInfo) jsonModel, json);
    }

    // optString returns the text "null" for JSON null; such values are stored as empty strings.
    private static void parseCommercialEvent(CommercialEventInfo commercialEventInfo, JSONObject json) {
        // Nothing is changed on a null source.
        if (json == null) {
            return;
        }
        // status, code and subCode all use optInt, so each is 0 when its key is missing.
        commercialEventInfo.status = json.optInt(StringDecoder.decode("", ""));
        commercialEventInfo.code = json.optInt(StringDecoder.decode("", ""));
        commercialEventInfo.message = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialEventInfo.message)) {
            commercialEventInfo.message = "";
        }
        // detail follows the same rule as message: absent or null becomes "".
        commercialEventInfo.detail = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialEventInfo.detail)) {
            commercialEventInfo.detail = "";
        }
        commercialEventInfo.subCode = json.optInt(StringDecoder.decode("", ""));
    }

    // Only non-default values are written.
    private static JSONObject toCommercialEventJson(CommercialEventInfo commercialEventInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // With status, code and subCode all 0 and no message or detail, no key is written, so a
        // null input yields an empty JSONObject.
        if (commercialEventInfo.status != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), commercialEventInfo.status);
        }
        if (commercialEventInfo.code != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), commercialEventInfo.code);
        }
        if (commercialEventInfo.message != null && !commercialEventInfo.message.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), commercialEventInfo.message);
        }
        if (commercialEventInfo.detail != null && !commercialEventInfo.detail.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), commercialEventInfo.detail);
        }
        // A subCode of 0 is dropped and reads back as 0.
        if (commercialEventInfo.subCode != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), commercialEventInfo.subCode);
        }
        return json;
    }
}
