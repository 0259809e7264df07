/*
 * Copies the two ratio integers of an AdRatioConfig between a JSONObject and the model. The
 * JsonParser2 entry points parseJson and toJson each cast the JsonModel and hand it to a private
 * static helper.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feature.base.config.model.AdRatioConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdRatioConfigJsonAdapter implements JsonParser2 {
  private static void readFields(
          AdRatioConfig obj, JSONObject json) {
    // A null source leaves the model untouched rather than resetting its fields.
    if (json == null) {
      return;
    }
    obj.startRatio = json.optInt(StringDecoder.decode("", ""));
    obj.endRatio = json.optInt(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(
          AdRatioConfig obj, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Zero values are left out. Reading them back still gives 0, because optInt falls back to 0
    // for a missing key.
    if (obj.startRatio != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.startRatio);
    }
    if (obj.endRatio != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.endRatio);
    }
    return json;
  }

  @Override
  public final void parseJson(JsonModel obj, JSONObject json) {
    readFields((AdRatioConfig)obj, json);
  }

  @Override
  public final JSONObject toJson(JsonModel obj, JSONObject json) {
    return writeFields((AdRatioConfig)obj, json);
  }
}
