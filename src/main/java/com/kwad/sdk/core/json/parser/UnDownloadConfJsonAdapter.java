/*
 * Reads and writes the nested region configuration of an AdInfo.UnDownloadConf. parseJson and
 * toJson cast the JsonModel and delegate to private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class UnDownloadConfJsonAdapter implements JsonParser2 {
  private static void readFields(
          AdInfo.UnDownloadConf obj, JSONObject json) {
    if (json == null) {
      return;
    }
    // A fresh nested object is always created. When the key is absent or not an object,
    // optJSONObject yields null, and that null is passed to the nested parseJson.
    obj.unDownloadRegionConf = new AdInfo.UnDownloadRegionConf();
    obj.unDownloadRegionConf.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
  }

  private static JSONObject writeFields(
          AdInfo.UnDownloadConf obj, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // The nested object is written through putObject, with no null check here.
    JsonUtils2.putObject(json, StringDecoder.decode("", ""), obj.unDownloadRegionConf);
    return json;
  }

  @Override
  public final void parseJson(JsonModel obj, JSONObject json) {
    readFields((AdInfo.UnDownloadConf)obj, json);
  }

  @Override
  public final JSONObject toJson(JsonModel obj, JSONObject json) {
    return writeFields((AdInfo.UnDownloadConf)obj, json);
  }
}
