/*
 * Converts an interstitial time stat, a time and a count, between InterstitialTimeStat and a
 * JSONObject, using readFrom and writeTo behind the casting JsonParser2 methods. Zero values are
 * not written, and the read defaults restore them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.stats.InterstitialTimeStat;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialTimeStatParser implements JsonParser2 {
	private static void readFrom(InterstitialTimeStat interstitialTimeStat, JSONObject json) {
		if (json == null) {
			return;
		}
		// Missing values read as 0, the same value that writeTo treats as absent.
		interstitialTimeStat.time = json.optLong(StringDecoder.decode("", ""));
		interstitialTimeStat.count = json.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject writeTo(InterstitialTimeStat interstitialTimeStat, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Example: time 0 and count 3 add only the count key; reading that object back restores
		// time as 0.
		if (interstitialTimeStat.time != 0L) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), interstitialTimeStat.time);
		}
		if (interstitialTimeStat.count != 0) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), interstitialTimeStat.count);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel target, JSONObject json) {
		readFrom((InterstitialTimeStat) target, json);
	}

	@Override
	public final JSONObject toJson(JsonModel target, JSONObject json) {
		return writeTo((InterstitialTimeStat) target, json);
	}
}
