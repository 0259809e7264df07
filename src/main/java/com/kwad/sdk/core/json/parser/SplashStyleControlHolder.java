/*
 * Carries the three boolean flags of StatusInfo.SplashStyleControl through a JSONObject, with one
 * decoded key each. parseJson and toJson cast the JsonModel and delegate to private static
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashStyleControlHolder implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		fromJson((StatusInfo.SplashStyleControl) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return toJson((StatusInfo.SplashStyleControl) model, jsonObject);
	}

	private static void fromJson(StatusInfo.SplashStyleControl model, JSONObject jsonObject) {

		if (jsonObject == null) {
			return;
		}
		// optBoolean gives false for an absent key or a value it cannot read as a boolean, so a
		// missing flag reads as false.
		model.disableShake = jsonObject.optBoolean(StringDecoder.decode("", ""));
		model.disableRotate = jsonObject.optBoolean(StringDecoder.decode("", ""));
		model.disableSlide = jsonObject.optBoolean(StringDecoder.decode("", ""));
	}

	private static JSONObject toJson(StatusInfo.SplashStyleControl model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Only true flags are written. With disableShake true and the other two false, the result
		// holds a single entry, and parsing it again restores all three values because absent keys
		// read as false.
		if (model.disableShake) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.disableShake);
		}
		if (model.disableRotate) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.disableRotate);
		}
		if (model.disableSlide) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.disableSlide);
		}
		return jsonObject;
	}
}
