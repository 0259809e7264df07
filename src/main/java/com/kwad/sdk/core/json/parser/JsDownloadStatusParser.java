/*
 * Converts a download status code and progress value for DownloadStatusHandler.JsDownloadStatus to
 * and from a JSONObject. parseJson and toJson cast the model and delegate to readFrom and writeTo.
 * Zero values are left out when writing and come back as 0 on reading.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.DownloadStatusHandler.JsDownloadStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsDownloadStatusParser implements JsonParser2 {
	private static void readFrom(JsDownloadStatus jsDownloadStatus, JSONObject json) {
		if (json == null) {
			return;
		}
		// Missing keys give 0 for both fields.
		jsDownloadStatus.status = json.optInt(StringDecoder.decode("", ""));
		jsDownloadStatus.progress = json.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject writeTo(JsDownloadStatus jsDownloadStatus, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// A status or progress of 0 is omitted, so a zero value and an absent key read the same;
		// for status 2 and progress 0, only the status key is written.
		if (jsDownloadStatus.status != 0) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), jsDownloadStatus.status);
		}
		if (jsDownloadStatus.progress != 0) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), jsDownloadStatus.progress);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel target, JSONObject json) {
		readFrom((JsDownloadStatus) target, json);
	}

	@Override
	public final JSONObject toJson(JsonModel target, JSONObject json) {
		return writeTo((JsDownloadStatus) target, json);
	}
}
