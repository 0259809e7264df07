/*
 * Converts a CardDataHandler.Request2 to and from JSON as three string fields: url, method and
 * params. Reading normalizes missing and JSON-null values to the empty string, and writing skips
 * null or empty strings. The empty string is thus the one marker for an unset field in both
 * directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.CardDataHandler;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewRequestJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((CardDataHandler.Request2) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((CardDataHandler.Request2) model, jSONObject);
    }

    /**
     * Null input leaves all three fields untouched. For a non-null object, a missing key makes
     * optString return the empty string, and a non-string value such as a number is turned into
     * its text.
     */
    private static void readFields(CardDataHandler.Request2 request, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        request.url = jSONObject.optString(StringDecoder.decode("",""));
        // A JSON null comes back from optString as the text "null"; this check and the two like it
        // turn that into the empty string, which also catches a real "null" string.
        if (JSONObject.NULL.toString().equals(request.url)) {
            request.url = "";
        }
        request.method = jSONObject.optString(StringDecoder.decode("",""));
        if (JSONObject.NULL.toString().equals(request.method)) {
            request.method = "";
        }
        request.params = jSONObject.optString(StringDecoder.decode("",""));
        if (JSONObject.NULL.toString().equals(request.params)) {
            request.params = "";
        }
    }

    private static JSONObject writeFields(CardDataHandler.Request2 request, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each field is added only when it is neither null nor empty, so a request with just a url
        // writes a single key.
        if (request.url != null && !request.url.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), request.url);
        }
        if (request.method != null && !request.method.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), request.method);
        }
        if (request.params != null && !request.params.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("",""), request.params);
        }
        return jSONObject;
    }
}
