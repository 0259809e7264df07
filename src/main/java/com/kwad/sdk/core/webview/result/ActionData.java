/*
 * Holds three strings, a page title, a data string and a page URL, that are read from and written
 * to a JSON object, each under its own key.
 */
package com.kwad.sdk.core.webview.result;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActionData implements JsonModel {
	public String pageTitle;

	public String data;

	public String pageUrl;

	@Override
	public final void parseJson(@Nullable JSONObject jSONObject) {
		// A null object leaves every field as it was instead of clearing it.
		if (jSONObject == null) {
			return;
		}
		// optString gives an empty string, not null, for a missing key, so each parsed field ends
		// up non-null.
		this.pageTitle = jSONObject.optString(StringDecoder.decode("", ""));
		this.data = jSONObject.optString(StringDecoder.decode("", ""));
		this.pageUrl = jSONObject.optString(StringDecoder.decode("", ""));
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jSONObject = new JSONObject();
		JsonUtils2.putValue(jSONObject,StringDecoder.decode("", ""), this.pageTitle);
		JsonUtils2.putValue(jSONObject,StringDecoder.decode("", ""), this.data);
		JsonUtils2.putValue(jSONObject,StringDecoder.decode("", ""), this.pageUrl);
		return jSONObject;
	}
}
