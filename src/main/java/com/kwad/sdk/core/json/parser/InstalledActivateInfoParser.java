/*
 * Moves an installed-activation card's on/off switch and its show time between
 * InstalledActivateInfo and a JSONObject, with readFrom and writeTo behind the JsonParser2 entry
 * points. The writer leaves out default-valued fields and the reader restores them, so defaults
 * survive a round trip without being stored.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InstalledActivateInfoParser implements JsonParser2 {
	private static void readFrom(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		// Missing keys read as false and 0, the defaults of optBoolean and optLong.
		installedActivateInfo.cardSwitch = json.optBoolean(StringDecoder.decode("", ""));
		installedActivateInfo.showTime = json.optLong(StringDecoder.decode("", ""));
	}

	private static JSONObject writeTo(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// false and 0 are skipped; for example, cardSwitch true with showTime 0 writes only the
		// switch key, and reading that back sets showTime to 0 again.
		if (installedActivateInfo.cardSwitch) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), installedActivateInfo.cardSwitch);
		}
		if (installedActivateInfo.showTime != 0L) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), installedActivateInfo.showTime);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel target, JSONObject json) {
		readFrom((AdMatrixInfo.InstalledActivateInfo) target, json);
	}

	@Override
	public final JSONObject toJson(JsonModel target, JSONObject json) {
		return writeTo((AdMatrixInfo.InstalledActivateInfo) target, json);
	}
}
