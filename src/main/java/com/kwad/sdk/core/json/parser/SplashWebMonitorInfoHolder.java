/*
 * Serializes SplashWebMonitorInfo, which has three strings, two ints and a long, to and from a
 * JSONObject under decoded keys. parseJson and toJson cast the JsonModel and pass it to private
 * static helpers. On input, absent or JSON-null strings read as empty and absent numbers as zero.
 * On output, empty strings and zero numbers are omitted, so those values survive a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashWebMonitorInfoHolder implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		fromJson((SplashWebMonitorInfo) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return toJson((SplashWebMonitorInfo) model, jsonObject);
	}

	private static void fromJson(SplashWebMonitorInfo model, JSONObject jsonObject) {

		if (jsonObject == null) {
			return;
		}
		// The text "null", which optString returns for a JSON null value, becomes an empty string
		// for event, url and sceneId alike.
		model.event = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.event)) {
			model.event = "";
		}
		model.status = jsonObject.optInt(StringDecoder.decode("", ""));
		model.url = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.url)) {
			model.url = "";
		}
		model.sceneId = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.sceneId)) {
			model.sceneId = "";
		}
		// optLong reads the value as a long, so a durationMs beyond the int range is not
		// truncated.
		model.durationMs = jsonObject.optLong(StringDecoder.decode("", ""));
		model.timeType = jsonObject.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject toJson(SplashWebMonitorInfo model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		if (model.event != null && !model.event.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.event);
		}
		if (model.status != 0) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.status);
		}
		if (model.url != null && !model.url.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.url);
		}
		if (model.sceneId != null && !model.sceneId.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.sceneId);
		}
		// durationMs is a long, so it is compared with 0L; a duration of exactly 0 ms is not
		// emitted and reads back as 0.
		if (model.durationMs != 0L) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.durationMs);
		}
		if (model.timeType != 0) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.timeType);
		}
		return jsonObject;
	}
}
