/*
 * Serializes the page number and identity string of a URLPackage to and from JSON. The JsonParser2
 * methods cast the JsonModel and call private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class URLPackageJsonAdapter implements JsonParser2 {
  private static void readFields(
          URLPackage obj, JSONObject json) {
    if (json == null) {
      return;
    }
    obj.page = json.optInt(StringDecoder.decode("", ""));
    obj.identity = json.optString(StringDecoder.decode("", ""));
    // The "null" text that optString returns for a JSON null is turned into an empty identity.
    if (JSONObject.NULL.toString().equals(obj.identity)) {
      obj.identity = "";
    }
  }

  private static JSONObject writeFields(
          URLPackage obj, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Page 0 and a null or empty identity are omitted. Reading such output yields 0 and an empty
    // string.
    if (obj.page != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.page);
    }
    if (obj.identity != null && !obj.identity.equals("")) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.identity);
    }
    return json;
  }

  @Override
  public final void parseJson(JsonModel obj, JSONObject json) {
    readFields((URLPackage)obj, json);
  }

  @Override
  public final JSONObject toJson(JsonModel obj, JSONObject json) {
    return writeFields((URLPackage)obj, json);
  }
}
