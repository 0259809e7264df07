/*
 * Maps an integer range config item (a minimum and a maximum) to and from a JSONObject for the
 * JsonParser2 contract. parseJson and toJson only cast the model and delegate to readFrom and
 * writeTo, which must use the same decoded keys for values to survive a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.NameConfigItem.ItemIntConfig;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdConfigItemParser implements JsonParser2 {
	private static void readFrom(ItemIntConfig itemIntConfig, JSONObject json) {
		if (json == null) {
			return;
		}
		// A missing or non-numeric field falls back to a default built with the Integer
		// constructor from a decoded string; that constructor throws NumberFormatException if the
		// decoded text is not an integer.
		itemIntConfig.minValue = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
		itemIntConfig.maxValue = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
	}

	private static JSONObject writeTo(ItemIntConfig itemIntConfig, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Both bounds are written with no zero check, unlike the sparse writers in the other
		// parsers here.
		JsonUtils2.putValue(json, StringDecoder.decode("", ""), itemIntConfig.minValue);
		JsonUtils2.putValue(json, StringDecoder.decode("", ""), itemIntConfig.maxValue);
		return json;
	}

	@Override
	public final void parseJson(JsonModel target, JSONObject json) {
		readFrom((ItemIntConfig) target, json);
	}

	@Override
	public final JSONObject toJson(JsonModel target, JSONObject json) {
		return writeTo((ItemIntConfig) target, json);
	}
}
