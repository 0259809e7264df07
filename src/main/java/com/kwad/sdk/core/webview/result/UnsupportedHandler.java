/*
 * Fallback handler that answers every call with error code -1 and a fixed message, and keeps no
 * state.
 */
package com.kwad.sdk.core.webview.result;

import androidx.annotation.NonNull;

import unnamed.StringDecoder;

public final class UnsupportedHandler implements WebHandler {
	@Override
	public final void handle(String str, @NonNull WebResponseCallback webResponseCallback) {
		webResponseCallback.onError(-1, StringDecoder.decode("", ""));
	}

	@NonNull
	@Override
	public final String getKey() {
		return "";
	}

	@Override
	public final void onDestroy() {
	}

}
