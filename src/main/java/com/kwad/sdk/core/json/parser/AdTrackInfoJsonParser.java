/*
 * Reads and writes an AdInfo.AdTrackInfo, which holds an int type and a list of URL strings, as
 * JSON for the JsonParser2 interface. The reader and the writer take the same keys from
 * StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdTrackInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject json) {
    parseTrackInfoJson((AdInfo.AdTrackInfo) jsonModel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
    return toTrackInfoJson((AdInfo.AdTrackInfo) jsonModel, json);
  }

  private static void parseTrackInfoJson(AdInfo.AdTrackInfo adTrackInfo, JSONObject json) {
    if (json == null) {
      return;
    }
    adTrackInfo.type = json.optInt(StringDecoder.decode("", ""));
    // The list is always replaced, so a missing array gives an empty list; every element must be a
    // String, because the cast throws ClassCastException otherwise.
    adTrackInfo.urls = new ArrayList<>();
    JSONArray urlArray = json.optJSONArray(StringDecoder.decode("", ""));
    if (urlArray != null) {
      for (int i = 0; i < urlArray.length(); i++) {
        adTrackInfo.urls.add((String) urlArray.opt(i));
      }
    }
  }

  private static JSONObject toTrackInfoJson(AdInfo.AdTrackInfo adTrackInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A zero type is left out because optInt reads a missing key back as 0, while the URL list is
    // written even when it is empty.
    if (adTrackInfo.type != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackInfo.type);
    }
    JsonUtils2.putValue(json, StringDecoder.decode("", ""), adTrackInfo.urls);
    return json;
  }
}
