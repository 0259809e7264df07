/*
 * Serializes an interstitial click statistic (a timestamp, a click count and a click type) to and
 * from a JSONObject. The JsonParser2 methods cast and delegate to readFrom and writeTo. The writer
 * drops zero fields and the reader's optLong and optInt defaults of 0 put them back, so the pair
 * round-trips without storing zeros.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.stats.InterstitialClickStat;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialClickStatParser implements JsonParser2 {
	private static void readFrom(InterstitialClickStat interstitialClickStat, JSONObject json) {
		if (json == null) {
			return;
		}
		// Absent keys become 0.
		interstitialClickStat.time = json.optLong(StringDecoder.decode("", ""));
		interstitialClickStat.clickCount = json.optInt(StringDecoder.decode("", ""));
		interstitialClickStat.clickType = json.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject writeTo(InterstitialClickStat interstitialClickStat, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Example: time 5000, clickCount 0 and clickType 2 add two keys; reading that object back
		// gives clickCount 0 from the optInt default.
		if (interstitialClickStat.time != 0L) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), interstitialClickStat.time);
		}
		if (interstitialClickStat.clickCount != 0) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), interstitialClickStat.clickCount);
		}
		if (interstitialClickStat.clickType != 0) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), interstitialClickStat.clickType);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel target, JSONObject json) {
		readFrom((InterstitialClickStat) target, json);
	}

	@Override
	public final JSONObject toJson(JsonModel target, JSONObject json) {
		return writeTo((InterstitialClickStat) target, json);
	}
}
