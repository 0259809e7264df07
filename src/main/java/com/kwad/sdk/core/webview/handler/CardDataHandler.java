/*
 * Passes a web page's request for card data on to a network fetch and returns the answer. handle
 * parses the JSON string into a Request2 holding url, method and params, stores the callback, and
 * hands the request to CardDataRequester. The requester's listener forwards success or error to
 * whatever callback is stored at that moment. Malformed JSON is reported through onError with code
 * -1 and is logged. onDestroy clears the callback, so results that arrive later are dropped.
 */
package com.kwad.sdk.core.webview.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.log.KLog;
import com.kwad.sdk.core.response.model.ParseableModel;
import com.kwad.sdk.core.webview.request.CardDataRequester;
import com.kwad.sdk.core.webview.request.WebCardGetDataResponse;
import com.kwad.sdk.core.webview.result.WebHandler;
import com.kwad.sdk.core.webview.result.WebResponseCallback;

import com.ksad.json.annotation.KsJson;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CardDataHandler implements WebHandler {

	/**
	 * Replaced on every handle call and read only when a result arrives, so a late result from an
	 * earlier request goes to the newest callback.
	 */
	private WebResponseCallback callback;

	@KsJson
	public static final class Request2 extends ParseableModel implements JsonModel {
		public String url;
		public String method;
		public String params;
	}

	@Override
	public final void handle(String str, @NonNull WebResponseCallback webResponseCallback) {
		this.callback = webResponseCallback;
		Request2 request=new Request2();
		try {
			JSONObject jSONObject=new JSONObject(str);
			request.parseJson(jSONObject);
			requestData(request);
		} catch (JSONException e) {
			if (callback != null) {
				callback.onError(-1, StringDecoder.decode("", ""));
			}
			// Only JSON parsing failures reach this catch; failures of the fetch itself come back
			// through the listener's onError.
			KLog.printStackTraceOnly(e);
		}
	}

	private void requestData(Request2 request2) {
		new CardDataRequester().request(request2, new CardDataRequester.Listener() {
			@Override
			public final void onSuccess(@NonNull WebCardGetDataResponse webCardGetDataResponse) {
				// Checked on each result because onDestroy may have cleared the field while the
				// request was still pending.
				if (callback != null) {
					callback.onSuccess(webCardGetDataResponse);
				}
			}

			@Override
			public final void onError(int errorCode,String errorMsg) {
				if (callback != null) {
					callback.onError(errorCode, errorMsg);
				}
			}
		});
	}

	@NonNull
	@Override
	public final String getKey() {
		return StringDecoder.decode("", "");
	}

	@Override
	public final void onDestroy() {
		this.callback = null;
	}
}
