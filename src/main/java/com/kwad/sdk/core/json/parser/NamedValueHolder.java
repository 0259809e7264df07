/*
 * Maps a NamedValue's name and value strings to and from a JSONObject under decoded keys.
 * parseJson and toJson cast the JsonModel before delegating to private static helpers, which share
 * one rule: a missing key or a JSON null reads back as an empty string, and an empty string is not
 * written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.meta.info.model.NamedValue;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NamedValueHolder implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		fromJson((NamedValue) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return toJson((NamedValue) model, jsonObject);
	}

	private static void fromJson(NamedValue model, JSONObject jsonObject) {

		// A null source leaves the model's existing fields as they were.
		if (jsonObject == null) {
			return;
		}
		model.name = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.name)) {
			model.name = "";
		}
		model.value = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.value)) {
			model.value = "";
		}
	}

	private static JSONObject toJson(NamedValue model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Because empty fields are skipped, parsing an object without a name entry and serializing
		// it again drops that entry instead of writing an empty string.
		if (model.name != null && !model.name.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.name);
		}
		if (model.value != null && !model.value.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.value);
		}
		return jsonObject;
	}
}
