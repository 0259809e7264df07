/*
 * Converts the string list in CommercialEventData.tags to and from a JSON array. parseJson and
 * toJson cast the JsonModel and delegate to the private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event.model.CommercialEventData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventJsonAdapter implements JsonParser2 {
  private static void readFields(
          CommercialEventData obj, JSONObject json) {
    if (json == null) {
      return;
    }
    // With a non-null source the list is always replaced, so tags end up empty rather than null
    // when the array key is missing or not an array.
    obj.tags = new ArrayList<>();
    JSONArray jsonArray = json.optJSONArray(StringDecoder.decode("", ""));
    if (jsonArray != null) {
      for (int i = 0; i < jsonArray.length(); i++) {
        // Each element is cast to String, so the array must hold only strings for the read to
        // complete.
        obj.tags.add((String) jsonArray.opt(i));
      }
    }
  }

  private static JSONObject writeFields(
          CommercialEventData obj, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Tags are written whatever their content, with none of the zero or empty checks the scalar
    // adapters use.
    JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.tags);
    return json;
  }

  @Override
  public final void parseJson(JsonModel obj, JSONObject json) {
    readFields((CommercialEventData)obj, json);
  }

  @Override
  public final JSONObject toJson(JsonModel obj, JSONObject json) {
    return writeFields((CommercialEventData)obj, json);
  }
}
