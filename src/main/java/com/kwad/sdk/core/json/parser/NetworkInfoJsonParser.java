/*
 * Reads and writes a NetworkInfo's three strings and two int codes against a JSONObject, taking
 * keys from StringDecoder. The interface methods cast the JsonModel and delegate to static
 * helpers. On read, strings are normalised so that a missing key, an empty value and a JSON null
 * all end as the empty string; on write, null or empty strings and zero codes are left out, so any
 * of those inputs read back as empty string or 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.network.NetworkInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NetworkInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((NetworkInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((NetworkInfo) jsonModel, json);
    }

    private static void parseFields(NetworkInfo networkInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null comes back from optString as the text "null"; store it as empty.
        networkInfo.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(networkInfo.url)) {
            networkInfo.url = "";
        }
        // The same "null"-to-empty rule is applied to host and message as to url.
        networkInfo.host = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(networkInfo.host)) {
            networkInfo.host = "";
        }
        // The int codes need no such check: optInt yields 0 for a missing key.
        networkInfo.httpCode = json.optInt(StringDecoder.decode("", ""));
        networkInfo.message = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(networkInfo.message)) {
            networkInfo.message = "";
        }
        networkInfo.resultCode = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Example: url "" and host null are both skipped, httpCode 200 is written, and message
     * "timeout" is written, giving two keys.
     */
    private static JSONObject writeFields(NetworkInfo networkInfo, JSONObject json) {
        JSONObject jsonObject = json != null ? json : new JSONObject();
        String url = networkInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), networkInfo.url);
        }
        String host = networkInfo.host;
        if (host != null && !host.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), networkInfo.host);
        }
        if (networkInfo.httpCode != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), networkInfo.httpCode);
        }
        String message = networkInfo.message;
        if (message != null && !message.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), networkInfo.message);
        }
        if (networkInfo.resultCode != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), networkInfo.resultCode);
        }
        return jsonObject;
    }
}
