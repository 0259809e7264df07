/*
 * Moves the maxThreads, policyMode and interval of a ThreadPolicy between JSON and the model.
 * parseJson and toJson cast the JsonModel and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.threads.ThreadPolicy;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ThreadPolicyJsonAdapter implements JsonParser2 {
  private static void readFields(
          ThreadPolicy obj, JSONObject json) {
    if (json == null) {
      return;
    }
    // Absent or non-numeric values read as 0, and writeFields omits exactly those values, so a
    // zeroed policy round-trips as an empty object.
    obj.maxThreads = json.optInt(StringDecoder.decode("", ""));
    obj.policyMode = json.optInt(StringDecoder.decode("", ""));
    obj.interval = json.optLong(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(
          ThreadPolicy obj, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    if (obj.maxThreads != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.maxThreads);
    }
    if (obj.policyMode != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.policyMode);
    }
    // interval is a long and is compared against 0L; a value of 0 leaves the key out.
    if (obj.interval != 0L) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.interval);
    }
    return json;
  }

  @Override
  public final void parseJson(JsonModel obj, JSONObject json) {
    readFields((ThreadPolicy)obj, json);
  }

  @Override
  public final JSONObject toJson(JsonModel obj, JSONObject json) {
    return writeFields((ThreadPolicy)obj, json);
  }
}
