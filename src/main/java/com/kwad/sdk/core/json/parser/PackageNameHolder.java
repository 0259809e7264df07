/*
 * Reads and writes the single packageName field of PackageNameHandler.Params through a JSONObject
 * under a decoded key. parseJson and toJson cast the JsonModel and delegate to private static
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PackageNameHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PackageNameHolder implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		fromJson((PackageNameHandler.Params) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return toJson((PackageNameHandler.Params) model, jsonObject);
	}

	private static void fromJson(PackageNameHandler.Params model, JSONObject jsonObject) {

		if (jsonObject == null) {
			return;
		}
		// An absent key gives an empty string, and the text "null" is turned into empty as well.
		model.packageName = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.packageName)) {
			model.packageName = "";
		}
	}

	private static JSONObject toJson(PackageNameHandler.Params model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// A null or empty packageName adds nothing, so such a model yields an empty JSONObject
		// unless the caller passed one that already had entries.
		if (model.packageName != null && !model.packageName.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.packageName);
		}
		return jsonObject;
	}
}
