/*
 * Wraps a single string field of a data model in a JSONObject and reads it back. The JsonParser2
 * overrides cast the generic model and delegate to typed helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaDataJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      fromJson((TachikomaData) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((TachikomaData) model, json);
   }

   private static void fromJson(TachikomaData info, JSONObject json) {
      // A null json leaves data untouched. Otherwise data always ends up non-null, with "" for a
      // missing key.
      if (json != null) {
         info.data = json.optString(StringDecoder.decode("", ""));
         // optString yields "null" for a JSON null value
         if (JSONObject.NULL.toString().equals(info.data)) {
            info.data = "";
         }

      }
   }

   private static JSONObject toJson(TachikomaData info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Null and "" are both skipped, so either one comes back as "" after a round trip.
      if (info.data != null && !info.data.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.data);
      }

      return result;
   }
}
