/*
 * Converts a JsCallResult's integer status and error message to and from a JSONObject, leaving out
 * default values on output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.ResultJsHandler.JsCallResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes the fields of a {@link JsCallResult} from and to JSON.
 */
public final class JsCallResultJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject jSONObject) {
    readFields((JsCallResult) model, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
    return writeFields((JsCallResult) model, jSONObject);
  }

  /**
   * A null object leaves status and errorMsg unchanged.
   */
  private static void readFields(JsCallResult JsCallResult, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // optInt yields 0 when the key is missing or its value is not numeric.
    JsCallResult.status = jSONObject.optInt(StringDecoder.decode("", ""));
    JsCallResult.errorMsg = jSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(JsCallResult.errorMsg)) {
      JsCallResult.errorMsg = "";
    }
  }

  private static JSONObject writeFields(JsCallResult JsCallResult, JSONObject jSONObject) {
    JSONObject jSONObject1 = jSONObject;
    if (jSONObject == null) {
      jSONObject1 = new JSONObject();
    }
    // A status of 0 is left out, so reading the output back gives 0 again through optInt's
    // default, and the round trip is unchanged.
    if (JsCallResult.status != 0) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), JsCallResult.status);
    }
    if (JsCallResult.errorMsg != null && !JsCallResult.errorMsg.equals("")) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), JsCallResult.errorMsg);
    }
    return jSONObject1;
  }
}
