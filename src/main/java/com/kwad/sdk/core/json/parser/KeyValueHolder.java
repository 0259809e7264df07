/*
 * Converts a KeyValueHandler.KeyValueParam between its key and value fields and a JSONObject, with
 * one decoded key per field. The public parseJson and toJson accept any JsonModel and cast it, so
 * passing another model type throws ClassCastException; both then hand off to the private static
 * fromJson and toJson below.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.KeyValueHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class KeyValueHolder implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		fromJson((KeyValueHandler.KeyValueParam) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return toJson((KeyValueHandler.KeyValueParam) model, jsonObject);
	}

	private static void fromJson(KeyValueHandler.KeyValueParam model, JSONObject jsonObject) {

		if (jsonObject == null) {
			return;
		}
		// optString gives an empty string for an absent key, and the text "null" it returns for a
		// JSON null is reset to empty on the next lines.
		model.key = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.key)) {
			model.key = "";
		}
		model.value = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.value)) {
			model.value = "";
		}
	}

	private static JSONObject toJson(KeyValueHandler.KeyValueParam model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Null and empty strings are left out, so key "a" with value "" writes only the key entry.
		if (model.key != null && !model.key.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.key);
		}
		if (model.value != null && !model.value.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.value);
		}
		return jsonObject;
	}
}
