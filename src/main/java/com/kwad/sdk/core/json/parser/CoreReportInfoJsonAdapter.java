/*
 * Serializes the two identifiers and three long timings of a CoreReportInfo to and from JSON.
 * parseJson and toJson cast the JsonModel and pass it to readFields or writeFields. readFields
 * normalizes the string values, and writeFields leaves out any field still at its zero or empty
 * value, so omitted fields read back as 0 or the empty string.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.report.model.CoreReportInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CoreReportInfoJsonAdapter
    implements JsonParser2 {
  private static void readFields(
          CoreReportInfo obj, JSONObject json) {
    // With a null source the call does nothing and the earlier values stay.
    if (json == null) {
      return;
    }
    obj.reportId = json.optString(StringDecoder.decode("", ""));
    // optString returns the text "null" for a JSON null, and this turns it into an empty string.
    if (JSONObject.NULL.toString().equals(obj.reportId)) {
      obj.reportId = "";
    }
    obj.startTime = json.optLong(StringDecoder.decode("", ""));
    obj.endTime = json.optLong(StringDecoder.decode("", ""));
    // duration is read from its own key; it is not computed from startTime and endTime.
    obj.duration = json.optLong(StringDecoder.decode("", ""));
    obj.sessionId = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(obj.sessionId)) {
      obj.sessionId = "";
    }
  }

  private static JSONObject writeFields(
          CoreReportInfo obj, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A null reportId and an empty one are both skipped. Either reads back as empty, because
    // optString defaults to an empty string.
    if (obj.reportId != null && !obj.reportId.equals("")) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.reportId);
    }
    if (obj.startTime != 0L) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.startTime);
    }
    if (obj.endTime != 0L) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.endTime);
    }
    if (obj.duration != 0L) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.duration);
    }
    if (obj.sessionId != null && !obj.sessionId.equals("")) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.sessionId);
    }
    return json;
  }

  @Override
  public final void parseJson(JsonModel obj, JSONObject json) {
    readFields((CoreReportInfo)obj, json);
  }

  @Override
  public final JSONObject toJson(JsonModel obj, JSONObject json) {
    return writeFields((CoreReportInfo)obj, json);
  }
}
