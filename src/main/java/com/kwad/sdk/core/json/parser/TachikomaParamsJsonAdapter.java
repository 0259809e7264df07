/*
 * Reads and writes the single integer version of TachikomaParams through the JsonParser2 methods,
 * which cast the JsonModel and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaParamsJsonAdapter implements JsonParser2 {
  private static void readFields(
          TachikomaParams obj, JSONObject json) {
    if (json == null) {
      return;
    }
    // A missing or non-numeric value gives 0.
    obj.version = json.optInt(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(
          TachikomaParams obj, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A version of 0 is not written, which matches the 0 that optInt returns for the absent key.
    if (obj.version != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.version);
    }
    return json;
  }

  @Override
  public final void parseJson(JsonModel obj, JSONObject json) {
    readFields((TachikomaParams)obj, json);
  }

  @Override
  public final JSONObject toJson(JsonModel obj, JSONObject json) {
    return writeFields((TachikomaParams)obj, json);
  }
}
