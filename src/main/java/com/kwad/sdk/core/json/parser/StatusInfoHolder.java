/*
 * Maps StatusInfo to and from a JSONObject. It covers two int codes, two nested models
 * (StatusInfo.SplashAdInfo and StatusInfo.NativeAdRequestInfo) parsed by their own parseJson, and
 * a list of StatusEntry built from a JSON array. parseJson and toJson cast the JsonModel and
 * delegate to private static helpers. On output only the ints are skipped when zero; the nested
 * models and the list are always passed on.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusEntry;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatusInfoHolder implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		fromJson((StatusInfo) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return toJson((StatusInfo) model, jsonObject);
	}

	private static void fromJson(StatusInfo model, JSONObject jsonObject) {

		if (jsonObject == null) {
			return;
		}
		model.statusCode = jsonObject.optInt(StringDecoder.decode("", ""));
		model.statusType = jsonObject.optInt(StringDecoder.decode("", ""));
		// Each nested model is created fresh before parsing, so even when its key is absent and
		// optJSONObject returns null, the field holds a new object instead of the previous one.
		model.splashAdInfo = new StatusInfo.SplashAdInfo();
		model.splashAdInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
		model.nativeAdRequestInfo = new StatusInfo.NativeAdRequestInfo();
		model.nativeAdRequestInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
		// statusEntries is reset to an empty list first, and an absent array leaves it empty.
		// Every array element adds one StatusEntry, including non-object elements that
		// optJSONObject turns into null.
		model.statusEntries = new ArrayList();
		JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
		if (optJSONArray != null) {
			for (int i = 0; i < optJSONArray.length(); i++) {
				StatusEntry entry = new StatusEntry();
				entry.parseJson(optJSONArray.optJSONObject(i));
				model.statusEntries.add(entry);
			}
		}
	}

	private static JSONObject toJson(StatusInfo model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Zero codes are omitted, so statusCode 0 with statusType 1 writes only the type entry.
		if (model.statusCode != 0) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.statusCode);
		}
		if (model.statusType != 0) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.statusType);
		}
		JsonUtils2.putModel(jsonObject, StringDecoder.decode("", ""), model.splashAdInfo);
		JsonUtils2.putModel(jsonObject, StringDecoder.decode("", ""), model.nativeAdRequestInfo);
		JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.statusEntries);
		return jsonObject;
	}
}
