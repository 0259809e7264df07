/*
 * Moves an interstitial card's settings between InterstitialCardInfo and a JSONObject: two nested
 * models for interaction and cycle aggregation, plus a close-after-click flag. readFrom creates
 * fresh nested objects and lets each parse its own sub-object, while writeTo hands them to
 * JsonUtils2.putModel. Both are reached through the casting parseJson and toJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialCardInfoParser implements JsonParser2 {
	private static void readFrom(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		// Nested models are replaced with new instances before parsing, so state from an earlier
		// parse is not carried over; optJSONObject gives null when the key is missing or not an
		// object, and the nested parseJson receives that null.
		interstitialCardInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
		interstitialCardInfo.interactionInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
		interstitialCardInfo.cycleAggregateInfo = new AdMatrixInfo.CycleAggregateInfo();
		interstitialCardInfo.cycleAggregateInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
		// The default comes from the Boolean constructor on a decoded string, which yields true
		// only for text equal to "true" ignoring case; optBoolean also accepts the strings "true"
		// and "false" as stored values.
		interstitialCardInfo.closeAfterClick = json.optBoolean(StringDecoder.decode("", ""),
				new Boolean(StringDecoder.decode("", "")).booleanValue());
	}

	private static JSONObject writeTo(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		JsonUtils2.putModel(json, StringDecoder.decode("", ""), interstitialCardInfo.interactionInfo);
		JsonUtils2.putModel(json, StringDecoder.decode("", ""), interstitialCardInfo.cycleAggregateInfo);
		// The flag is written even when false, while the nested models go through putModel in the
		// same order readFrom reads them.
		JsonUtils2.putValue(json, StringDecoder.decode("", ""), interstitialCardInfo.closeAfterClick);
		return json;
	}

	@Override
	public final void parseJson(JsonModel target, JSONObject json) {
		readFrom((AdMatrixInfo.InterstitialCardInfo) target, json);
	}

	@Override
	public final JSONObject toJson(JsonModel target, JSONObject json) {
		return writeTo((AdMatrixInfo.InterstitialCardInfo) target, json);
	}
}
