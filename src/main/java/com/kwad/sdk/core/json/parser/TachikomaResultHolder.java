/*
 * Reads and writes TachikomaResultHandler.ResultData, which holds a status int, an error code int
 * and an error message string, through a JSONObject under decoded keys. parseJson and toJson cast
 * the JsonModel and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.bridge.TachikomaResultHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaResultHolder implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		fromJson((TachikomaResultHandler.ResultData) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return toJson((TachikomaResultHandler.ResultData) model, jsonObject);
	}

	private static void fromJson(TachikomaResultHandler.ResultData model, JSONObject jsonObject) {

		if (jsonObject == null) {
			return;
		}
		// Missing numeric keys read as 0 through optInt, and a missing or JSON-null message
		// becomes an empty string.
		model.status = jsonObject.optInt(StringDecoder.decode("", ""));
		model.errorCode = jsonObject.optInt(StringDecoder.decode("", ""));
		model.errorMsg = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.errorMsg)) {
			model.errorMsg = "";
		}
	}

	private static JSONObject toJson(TachikomaResultHandler.ResultData model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// A status or errorCode of 0 and an empty errorMsg are left out. A result with all three
		// at those values therefore serializes to an empty object, or leaves a caller's passed-in
		// object unchanged.
		if (model.status != 0) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.status);
		}
		if (model.errorCode != 0) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.errorCode);
		}
		if (model.errorMsg != null && !model.errorMsg.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.errorMsg);
		}
		return jsonObject;
	}
}
