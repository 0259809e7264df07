/*
 * Wraps another JSON model as the payload of a reply whose result code is always 1. toJson nests
 * the payload's JSON under its own key.
 */
package com.kwad.sdk.core.webview.result;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WrappedResult implements JsonModel {
	public final int result;

	public final JsonModel payload;

	public WrappedResult(JsonModel jSONModel) {
		this.result = 1;
		this.payload = jSONModel;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jSONObject = new JSONObject();
		JsonUtils2.putValue(jSONObject,StringDecoder.decode("", ""), this.result);
		// putModel serializes the payload as a nested object rather than copying its fields to the
		// top level.
		JsonUtils2.putModel(jSONObject, StringDecoder.decode("", ""), this.payload);
		return jSONObject;
	}

	@Override
	public final void parseJson(@Nullable JSONObject jSONObject) {
	}
}
