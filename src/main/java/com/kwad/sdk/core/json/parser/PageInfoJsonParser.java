/*
 * Converts a PageInfo's single pageType integer to and from a JSONObject, writing the key only
 * when the value is not 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes the fields of a {@link PageInfo} from and to JSON.
 */
public final class PageInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject jSONObject) {
    readFields((PageInfo) model, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
    return writeFields((PageInfo) model, jSONObject);
  }

  private static void readFields(PageInfo PageInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // optInt gives 0 when the key is missing or not numeric, so an empty object resets pageType to
    // 0.
    PageInfo.pageType = jSONObject.optInt(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(PageInfo PageInfo, JSONObject jSONObject) {
    JSONObject jSONObject1 = jSONObject;
    if (jSONObject == null) {
      jSONObject1 = new JSONObject();
    }
    // Leaving out 0 keeps the round trip stable, because the missing key reads back as 0.
    if (PageInfo.pageType != 0) {
      JsonUtils.putValue(jSONObject1, StringDecoder.decode("", ""), PageInfo.pageType);
    }
    return jSONObject1;
  }
}
