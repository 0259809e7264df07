/*
 * Copies three integer type codes of an AdInfo.UnDownloadRegionConf between JSON and the model.
 * parseJson and toJson cast the JsonModel and hand it to readFields or writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class UnDownloadRegionConfJsonAdapter implements JsonParser2 {
  private static void readFields(
          AdInfo.UnDownloadRegionConf obj, JSONObject json) {
    // A null source leaves the fields as they were; optJSONObject produces such a null when a
    // nested object is absent.
    if (json == null) {
      return;
    }
    // Each code falls back to 0 if its key is missing or not a number.
    obj.materialJumpType = json.optInt(StringDecoder.decode("", ""));
    obj.actionBarType = json.optInt(StringDecoder.decode("", ""));
    obj.describeBarType = json.optInt(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(
          AdInfo.UnDownloadRegionConf obj, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Codes equal to 0 are not written, so an all-zero config serializes to an empty object and
    // reads back unchanged.
    if (obj.materialJumpType != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.materialJumpType);
    }
    if (obj.actionBarType != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.actionBarType);
    }
    if (obj.describeBarType != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.describeBarType);
    }
    return json;
  }

  @Override
  public final void parseJson(JsonModel obj, JSONObject json) {
    readFields((AdInfo.UnDownloadRegionConf)obj, json);
  }

  @Override
  public final JSONObject toJson(JsonModel obj, JSONObject json) {
    return writeFields((AdInfo.UnDownloadRegionConf)obj, json);
  }
}
