/*
 * Carries a real-time interstitial report record (render type, monitor index and material URL)
 * between InterstitialRealTimeInfo and a JSONObject via readFrom and writeTo, behind the casting
 * JsonParser2 methods. Zero numbers and null or empty URLs are left out when writing. Reading
 * turns absent or JSON-null URLs into the empty string.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.report.realtime.model.InterstitialRealTimeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialRealTimeInfoParser implements JsonParser2 {
	private static void readFrom(InterstitialRealTimeInfo interstitialRealTimeInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		// renderType and monitorIndex are longs; a missing key gives 0.
		interstitialRealTimeInfo.renderType = json.optLong(StringDecoder.decode("", ""));
		interstitialRealTimeInfo.monitorIndex = json.optLong(StringDecoder.decode("", ""));
		interstitialRealTimeInfo.materialUrl = json.optString(StringDecoder.decode("", ""));
		// optString renders a JSON null as the text "null". This check maps it back to "", so a
		// JSON null and a missing key read the same, though a URL whose text is literally "null"
		// also becomes empty.
		if (JSONObject.NULL.toString().equals(interstitialRealTimeInfo.materialUrl)) {
			interstitialRealTimeInfo.materialUrl = "";
		}
	}

	private static JSONObject writeTo(InterstitialRealTimeInfo interstitialRealTimeInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		if (interstitialRealTimeInfo.renderType != 0L) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), interstitialRealTimeInfo.renderType);
		}
		if (interstitialRealTimeInfo.monitorIndex != 0L) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), interstitialRealTimeInfo.monitorIndex);
		}
		// Both null and "" are skipped, matching what readFrom produces for missing or null URLs;
		// for example, a URL of "" adds no key, and reading back gives "".
		if (interstitialRealTimeInfo.materialUrl != null && !interstitialRealTimeInfo.materialUrl.equals("")) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), interstitialRealTimeInfo.materialUrl);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel target, JSONObject json) {
		readFrom((InterstitialRealTimeInfo) target, json);
	}

	@Override
	public final JSONObject toJson(JsonModel target, JSONObject json) {
		return writeTo((InterstitialRealTimeInfo) target, json);
	}
}
