/*
 * Maps a BlockEvent.BlockEventInfo to and from JSON. parseJson and toJson cast the JsonModel to
 * that type and delegate to the private readFields and writeFields helpers. Reading fills five
 * fields from the keys that the StringDecoder calls return. Writing skips every field still at its
 * zero, false or empty value, except repeatCount.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BlockEventInfoJsonAdapter implements JsonParser2 {
  private static void readFields(
          BlockEvent.BlockEventInfo obj, JSONObject json) {
    if (json == null) {
      return;
    }
    obj.blockTime = json.optLong(StringDecoder.decode("", ""));
    // Unlike the other fields, a missing repeatCount does not fall back to 0; its fallback is
    // parsed from a decoded string with the Integer constructor.
    obj.repeatCount = json.optInt(StringDecoder.decode("", ""),
            new Integer(StringDecoder.decode("", "")).intValue());
    obj.foreground = json.optBoolean(StringDecoder.decode("", ""));
    obj.stackTrace = json.optString(StringDecoder.decode("", ""));
    // optString yields the text "null" when the key holds a JSON null; this maps that text, and a
    // literal "null" string, to empty.
    if (JSONObject.NULL.toString().equals(obj.stackTrace)) {
      obj.stackTrace = "";
    }
    obj.duration = json.optLong(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(
          BlockEvent.BlockEventInfo obj, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    if (obj.blockTime != 0L) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.blockTime);
    }
    // repeatCount is always written, so reading the output back never depends on the parsed
    // fallback default.
    JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.repeatCount);
    if (obj.foreground) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.foreground);
    }
    if (obj.stackTrace != null && !obj.stackTrace.equals("")) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.stackTrace);
    }
    if (obj.duration != 0L) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.duration);
    }
    return json;
  }

  @Override
  public final void parseJson(JsonModel obj, JSONObject json) {
    readFields((BlockEvent.BlockEventInfo)obj, json);
  }

  @Override
  public final JSONObject toJson(JsonModel obj, JSONObject json) {
    return writeFields((BlockEvent.BlockEventInfo)obj, json);
  }
}
