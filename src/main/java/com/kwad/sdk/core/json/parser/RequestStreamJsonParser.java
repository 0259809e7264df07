/*
 * Reads and writes the four int fields of a RequestStream (stream type, sub type, start index and
 * count) from and to a JSONObject. The JsonParser2 methods cast the model and hand off to
 * readFields and writeFields, and both helpers treat 0 as the default value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.request.model.StreamModel.RequestStream;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RequestStreamJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((RequestStream) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((RequestStream) model, jSONObject);
    }

    private static void readFields(RequestStream requestStream, JSONObject jSONObject) {
        // Returning early on null keeps whatever values the model already holds.
        if (jSONObject == null) {
            return;
        }
        // Each optInt falls back to 0 for an absent or non-numeric key, so a partial object still
        // sets all four fields.
        requestStream.streamType = jSONObject.optInt(StringDecoder.decode("", ""));
        requestStream.subType = jSONObject.optInt(StringDecoder.decode("", ""));
        requestStream.startIndex = jSONObject.optInt(StringDecoder.decode("", ""));
        requestStream.count = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(RequestStream requestStream, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each field is written only when it is non-zero; startIndex 0 with count 10 yields just
        // the count entry, and reading that back sets startIndex to 0.
        if (requestStream.streamType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), requestStream.streamType);
        }
        if (requestStream.subType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), requestStream.subType);
        }
        if (requestStream.startIndex != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), requestStream.startIndex);
        }
        if (requestStream.count != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), requestStream.count);
        }
        return jSONObject;
    }
}
