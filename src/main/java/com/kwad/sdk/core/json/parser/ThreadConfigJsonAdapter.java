/*
 * Transfers the eleven settings of a ThreadConfig between JSON and the model. parseJson and toJson
 * cast the JsonModel and delegate to readFields and writeFields, which handle the fields in the
 * same order. Reading overwrites every field from the source, defaulting to 0 or an empty name
 * when a key is absent. Writing leaves out each field still at 0 or empty, so a write followed by
 * a read gives back the same values, except that a null name comes back empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.threads.ThreadConfig;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ThreadConfigJsonAdapter implements JsonParser2 {
  private static void readFields(
          ThreadConfig obj, JSONObject json) {
    // A null source returns before any field changes, so the previous configuration is kept whole.
    if (json == null) {
      return;
    }
    obj.name = json.optString(StringDecoder.decode("", ""));
    // Turns the "null" text that optString yields for a JSON null into an empty name.
    if (JSONObject.NULL.toString().equals(obj.name)) {
      obj.name = "";
    }
    obj.threadCount = json.optInt(StringDecoder.decode("", ""));
    obj.priority = json.optInt(StringDecoder.decode("", ""));
    obj.stackSize = json.optInt(StringDecoder.decode("", ""));
    obj.queueSize = json.optInt(StringDecoder.decode("", ""));
    // The long-valued settings use optLong, so values above the int range are kept; a missing key
    // gives 0L.
    obj.keepAliveTime = json.optLong(StringDecoder.decode("", ""));
    obj.timeout = json.optLong(StringDecoder.decode("", ""));
    obj.interval = json.optLong(StringDecoder.decode("", ""));
    obj.retryCount = json.optInt(StringDecoder.decode("", ""));
    obj.delayTime = json.optLong(StringDecoder.decode("", ""));
    // enabled is read as an int rather than a boolean, and writeFields emits it for any nonzero
    // value.
    obj.enabled = json.optInt(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(
          ThreadConfig obj, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    if (obj.name != null && !obj.name.equals("")) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.name);
    }
    // Each numeric field is skipped at 0, so a config that sets only a name serializes to a single
    // key.
    if (obj.threadCount != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.threadCount);
    }
    if (obj.priority != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.priority);
    }
    if (obj.stackSize != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.stackSize);
    }
    if (obj.queueSize != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.queueSize);
    }
    if (obj.keepAliveTime != 0L) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.keepAliveTime);
    }
    if (obj.timeout != 0L) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.timeout);
    }
    if (obj.interval != 0L) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.interval);
    }
    if (obj.retryCount != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.retryCount);
    }
    if (obj.delayTime != 0L) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.delayTime);
    }
    if (obj.enabled != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.enabled);
    }
    return json;
  }

  @Override
  public final void parseJson(JsonModel obj, JSONObject json) {
    readFields((ThreadConfig)obj, json);
  }

  @Override
  public final JSONObject toJson(JsonModel obj, JSONObject json) {
    return writeFields((ThreadConfig)obj, json);
  }
}
