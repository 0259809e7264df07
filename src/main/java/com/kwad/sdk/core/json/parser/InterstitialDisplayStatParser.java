/*
 * Converts an interstitial display statistic, a display time and a display count, between
 * InterstitialDisplayStat and a JSONObject. parseJson and toJson cast the model and delegate to
 * the static readFrom and writeTo, which must use matching keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.display.InterstitialDisplayStat;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialDisplayStatParser implements JsonParser2 {
	private static void readFrom(InterstitialDisplayStat interstitialDisplayStat, JSONObject json) {
		// On null input nothing is read and the existing values stay.
		if (json == null) {
			return;
		}
		interstitialDisplayStat.displayTime = json.optLong(StringDecoder.decode("", ""));
		interstitialDisplayStat.displayCount = json.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject writeTo(InterstitialDisplayStat interstitialDisplayStat, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Zero values are omitted, and reading an object without a key yields 0 from optLong or
		// optInt; an all-zero stat therefore adds no keys at all.
		if (interstitialDisplayStat.displayTime != 0L) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), interstitialDisplayStat.displayTime);
		}
		if (interstitialDisplayStat.displayCount != 0) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), interstitialDisplayStat.displayCount);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel target, JSONObject json) {
		readFrom((InterstitialDisplayStat) target, json);
	}

	@Override
	public final JSONObject toJson(JsonModel target, JSONObject json) {
		return writeTo((InterstitialDisplayStat) target, json);
	}
}
