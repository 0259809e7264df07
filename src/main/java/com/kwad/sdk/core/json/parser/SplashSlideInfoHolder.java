/*
 * Converts AdMatrixInfo.SplashSlideInfo between its fields and a JSONObject: two strings, two
 * ints, and a nested AdMatrixInfo.DownloadTexts whose own parseJson reads the sub-object. The
 * public methods cast the JsonModel and call private static helpers. On output, empty strings and
 * zero ints are dropped, while the nested model is always handed to JsonUtils2.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashSlideInfoHolder implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		fromJson((AdMatrixInfo.SplashSlideInfo) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return toJson((AdMatrixInfo.SplashSlideInfo) model, jsonObject);
	}

	private static void fromJson(AdMatrixInfo.SplashSlideInfo model, JSONObject jsonObject) {

		if (jsonObject == null) {
			return;
		}
		// Missing or JSON-null strings become empty strings here, which matches the empty check
		// that skips them in toJson.
		model.title = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.title)) {
			model.title = "";
		}
		model.subtitle = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.subtitle)) {
			model.subtitle = "";
		}
		// optInt yields 0 for absent keys, and toJson also treats 0 as unset.
		model.style = jsonObject.optInt(StringDecoder.decode("", ""));
		model.convertDistance = jsonObject.optInt(StringDecoder.decode("", ""));
		// downloadTexts is replaced by a new object on every parse, even when the sub-object is
		// absent and optJSONObject passes null to its parseJson.
		model.downloadTexts = new AdMatrixInfo.DownloadTexts();
		model.downloadTexts.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
	}

	private static JSONObject toJson(AdMatrixInfo.SplashSlideInfo model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		if (model.title != null && !model.title.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.title);
		}
		if (model.subtitle != null && !model.subtitle.equals("")) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.subtitle);
		}
		// A style or convertDistance of 0 is not written, so style 2 with convertDistance 0 emits
		// only the style entry.
		if (model.style != 0) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.style);
		}
		if (model.convertDistance != 0) {
			JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.convertDistance);
		}
		JsonUtils2.putModel(jsonObject, StringDecoder.decode("", ""), model.downloadTexts);
		return jsonObject;
	}
}
