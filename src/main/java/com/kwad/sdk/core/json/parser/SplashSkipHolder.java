/*
 * Moves the integer skipSecond of SplashSkipViewModel to and from a JSONObject under a decoded
 * key. parseJson and toJson cast the JsonModel and pass it to the private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.local.SplashSkipViewModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashSkipHolder implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		fromJson((SplashSkipViewModel) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return toJson((SplashSkipViewModel) model, jsonObject);
	}

	private static void fromJson(SplashSkipViewModel model, JSONObject jsonObject) {

		if (jsonObject == null) {
			return;
		}
		// optInt gives 0 when the key is absent or its value cannot be read as a number.
		model.skipSecond = jsonObject.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject toJson(SplashSkipViewModel model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Zero is the omitted value, so skipSecond 0 round-trips as a missing key, which parses
		// back to 0.
		if (model.skipSecond != 0) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.skipSecond);
		}
		return jsonObject;
	}
}
