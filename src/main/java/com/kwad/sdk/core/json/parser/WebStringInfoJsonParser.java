/*
 * Reads and writes the single string value of a model nested in DownloadProgressHandler as a
 * JSONObject. The JsonParser2 overrides cast the model and hand it to typed helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.DownloadProgressHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebStringInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      fromJson((DownloadProgressHandler.StringInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((DownloadProgressHandler.StringInfo) model, json);
   }

   private static void fromJson(DownloadProgressHandler.StringInfo info, JSONObject json) {
      if (json != null) {
         // A missing key gives "", so value is non-null after parsing.
         info.value = json.optString(StringDecoder.decode("", ""));
         // optString yields "null" for a JSON null value
         if (JSONObject.NULL.toString().equals(info.value)) {
            info.value = "";
         }

      }
   }

   private static JSONObject toJson(DownloadProgressHandler.StringInfo info, JSONObject json) {
      // Given a non-null json, keys are written into it and that same instance is returned.
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Skipping both null and "" means a null value reads back as "" rather than null.
      if (info.value != null && !info.value.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.value);
      }

      return result;
   }
}
