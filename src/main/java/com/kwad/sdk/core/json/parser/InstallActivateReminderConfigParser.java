/*
 * Converts the install-activation reminder settings, four integer counts and timings, between an
 * InstallActivateReminderConfig and a JSONObject. parseJson and toJson cast the generic model and
 * hand off to readFrom and writeTo. A null input object leaves the config untouched on read and
 * yields a fresh JSONObject on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InstallActivateReminderConfigParser implements JsonParser2 {
	private static void readFrom(InstallActivateReminderConfigItem.InstallActivateReminderConfig installActivateReminderConfig, JSONObject json) {
		// A null object returns before any field is touched, so the config keeps whatever values
		// it already had.
		if (json == null) {
			return;
		}
		// Each field has its own default, parsed with the Integer constructor from a decoded
		// string, for a key that is missing or not numeric; optInt also coerces numeric strings,
		// so a stored "3" reads as 3.
		installActivateReminderConfig.noticeTotalCount = json.optInt(StringDecoder.decode("", ""),
				new Integer(StringDecoder.decode("", "")).intValue());
		installActivateReminderConfig.perAppNoticeCount = json.optInt(StringDecoder.decode("", ""),
				new Integer(StringDecoder.decode("", "")).intValue());
		installActivateReminderConfig.noticeAppearTime = json.optInt(StringDecoder.decode("", ""),
				new Integer(StringDecoder.decode("", "")).intValue());
		installActivateReminderConfig.noticeContinueTime = json.optInt(StringDecoder.decode("", ""),
				new Integer(StringDecoder.decode("", "")).intValue());
	}

	private static JSONObject writeTo(InstallActivateReminderConfigItem.InstallActivateReminderConfig installActivateReminderConfig, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// All four fields are written regardless of value; the zero checks used by the stat
		// parsers are not applied here.
		JsonUtils2.putValue(json, StringDecoder.decode("", ""), installActivateReminderConfig.noticeTotalCount);
		JsonUtils2.putValue(json, StringDecoder.decode("", ""), installActivateReminderConfig.perAppNoticeCount);
		JsonUtils2.putValue(json, StringDecoder.decode("", ""), installActivateReminderConfig.noticeAppearTime);
		JsonUtils2.putValue(json, StringDecoder.decode("", ""), installActivateReminderConfig.noticeContinueTime);
		return json;
	}

	@Override
	public final void parseJson(JsonModel target, JSONObject json) {
		// A target that is not an InstallActivateReminderConfig fails at this cast with
		// ClassCastException.
		readFrom((InstallActivateReminderConfigItem.InstallActivateReminderConfig) target, json);
	}

	@Override
	public final JSONObject toJson(JsonModel target, JSONObject json) {
		return writeTo((InstallActivateReminderConfigItem.InstallActivateReminderConfig) target, json);
	}
}
