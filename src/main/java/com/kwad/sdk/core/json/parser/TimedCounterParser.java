/*
 * Converts a TimedCounter's time and count to and from a JSONObject through readFrom and writeTo,
 * reached by the casting JsonParser2 methods. A null input leaves the counter unchanged on read
 * and yields a new JSONObject on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.stats.counter.model.TimedCounter;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TimedCounterParser implements JsonParser2 {
	private static void readFrom(TimedCounter timedCounter, JSONObject json) {
		if (json == null) {
			return;
		}
		// Absent keys read as 0 via the optLong and optInt defaults.
		timedCounter.time = json.optLong(StringDecoder.decode("", ""));
		timedCounter.count = json.optInt(StringDecoder.decode("", ""));
	}

	private static JSONObject writeTo(TimedCounter timedCounter, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Zero fields are skipped; for example, time 0 with count 4 writes only the count key, and
		// reading it back gives time 0.
		if (timedCounter.time != 0L) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), timedCounter.time);
		}
		if (timedCounter.count != 0) {
			JsonUtils2.putValue(json, StringDecoder.decode("", ""), timedCounter.count);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel target, JSONObject json) {
		readFrom((TimedCounter) target, json);
	}

	@Override
	public final JSONObject toJson(JsonModel target, JSONObject json) {
		return writeTo((TimedCounter) target, json);
	}
}
