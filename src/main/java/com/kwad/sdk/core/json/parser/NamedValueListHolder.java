/*
 * Builds a NamedValueList's items from a JSON array of objects, handing each element to
 * NamedValue.parseJson. It writes the list back under a decoded key through JsonUtils2.putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.meta.info.model.NamedValue;
import com.kwad.sdk.meta.info.model.NamedValueList;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NamedValueListHolder implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		fromJson((NamedValueList) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return toJson((NamedValueList) model, jsonObject);
	}

	private static void fromJson(NamedValueList model, JSONObject jsonObject) {

		if (jsonObject == null) {
			return;
		}
		// items is replaced with a new empty list before the array is read, so a missing or
		// non-array value leaves an empty list rather than the previous entries.
		model.items = new ArrayList();
		JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
		if (optJSONArray != null) {
			for (int i = 0; i < optJSONArray.length(); i++) {
				NamedValue namedValue = new NamedValue();
				// optJSONObject returns null for an element that is not an object, yet a
				// NamedValue is still appended for it, so three array elements give three items.
				namedValue.parseJson(optJSONArray.optJSONObject(i));
				model.items.add(namedValue);
			}
		}
	}

	private static JSONObject toJson(NamedValueList model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Unlike scalar fields elsewhere, the list goes to putValue with no null or empty check.
		JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), model.items);
		return jsonObject;
	}
}
