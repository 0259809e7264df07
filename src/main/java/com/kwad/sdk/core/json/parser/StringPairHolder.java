/*
 * Converts a StringPair's first and second strings to and from a JSONObject under decoded keys.
 * parseJson and toJson cast the JsonModel and use private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.pair.text.model.StringPair;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StringPairHolder implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		fromJson((StringPair) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return toJson((StringPair) model, jsonObject);
	}

	private static void fromJson(StringPair model, JSONObject jsonObject) {

		if (jsonObject == null) {
			return;
		}
		// Absent keys read as empty strings, and the text "null" that optString gives for a JSON
		// null is replaced by empty.
		model.first = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.first)) {
			model.first = "";
		}
		model.second = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.second)) {
			model.second = "";
		}
	}

	private static JSONObject toJson(StringPair model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Null or empty strings are skipped, so first "x" with second "" yields one entry, and
		// parsing that back sets second to "" again.
		if (model.first != null && !model.first.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.first);
		}
		if (model.second != null && !model.second.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.second);
		}
		return jsonObject;
	}
}
