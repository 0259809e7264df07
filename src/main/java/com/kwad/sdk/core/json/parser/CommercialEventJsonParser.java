/*
 * Maps a CommercialEvent to and from a JSONObject: parseJson and toJson only cast the generic
 * JsonModel and hand it to the private static readFields and writeFields. Reading fills three int
 * fields and four string fields, and turns a JSON null into an empty string. Writing emits a key
 * only when its field differs from its default. As a result, a missing key and a zero or empty
 * value read back the same way.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialEvent;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // The cast means any other JsonModel subtype passed here throws ClassCastException.
        readFields((CommercialEvent) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        // The caller may pass an existing object to add entries to, or null to get a new one back.
        return writeFields((CommercialEvent) model, jSONObject);
    }

    private static void readFields(CommercialEvent commercialEvent, JSONObject jSONObject) {
        // A null source leaves every field of the model as it was instead of resetting it.
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 when the key is missing or its value is not numeric, which is the same
        // default that writeFields leaves out.
        commercialEvent.status = jSONObject.optInt(StringDecoder.decode("", ""));
        commercialEvent.url = jSONObject.optString(StringDecoder.decode("", ""));
        // On Android's org.json, optString renders a JSON null as the text "null"; this folds
        // that, and a real "null" string, into an empty string.
        if (JSONObject.NULL.toString().equals(commercialEvent.url)) {
            commercialEvent.url = "";
        }
        commercialEvent.message = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialEvent.message)) {
            commercialEvent.message = "";
        }
        commercialEvent.extraInfo = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialEvent.extraInfo)) {
            commercialEvent.extraInfo = "";
        }
        commercialEvent.tag = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialEvent.tag)) {
            commercialEvent.tag = "";
        }
        commercialEvent.code = jSONObject.optInt(StringDecoder.decode("", ""));
        commercialEvent.subCode = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(CommercialEvent commercialEvent, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero, null and empty fields are skipped, so only set values appear; for example, status
        // 0 with a non-empty url produces a single url entry.
        if (commercialEvent.status != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), commercialEvent.status);
        }
        String str = commercialEvent.url;
        if (str != null && !str.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), commercialEvent.url);
        }
        String str2 = commercialEvent.message;
        if (str2 != null && !str2.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), commercialEvent.message);
        }
        String str3 = commercialEvent.extraInfo;
        if (str3 != null && !str3.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), commercialEvent.extraInfo);
        }
        String str4 = commercialEvent.tag;
        if (str4 != null && !str4.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), commercialEvent.tag);
        }
        if (commercialEvent.code != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), commercialEvent.code);
        }
        if (commercialEvent.subCode != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), commercialEvent.subCode);
        }
        return jSONObject;
    }
}
