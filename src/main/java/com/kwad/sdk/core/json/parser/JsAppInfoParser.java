/*
 * Converts the app name and package name held by DownloadStatusHandler.JsAppInfo to and from a
 * JSONObject. parseJson and toJson cast and delegate to readFrom and writeTo. Reading normalizes
 * missing and JSON-null names to "", and writing skips null or empty names, so the two sides agree
 * on what "absent" means.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.DownloadStatusHandler.JsAppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsAppInfoParser implements JsonParser2 {
	private static void readFrom(JsAppInfo jsAppInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		// optString returns "" for a missing key and "null" for a JSON null; the check after each
		// read folds the latter into "", so callers only need to test for empty.
		jsAppInfo.appName = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(jsAppInfo.appName)) {
			jsAppInfo.appName = "";
		}
		jsAppInfo.packageName = json.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(jsAppInfo.packageName)) {
			jsAppInfo.packageName = "";
		}
	}

	private static JSONObject writeTo(JsAppInfo jsAppInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Null or empty names are not written, mirroring readFrom, which reads an absent key as
		// "".
		if (jsAppInfo.appName != null && !jsAppInfo.appName.equals("")) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), jsAppInfo.appName);
		}
		if (jsAppInfo.packageName != null && !jsAppInfo.packageName.equals("")) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), jsAppInfo.packageName);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel target, JSONObject json) {
		readFrom((JsAppInfo) target, json);
	}

	@Override
	public final JSONObject toJson(JsonModel target, JSONObject json) {
		return writeTo((JsAppInfo) target, json);
	}
}
