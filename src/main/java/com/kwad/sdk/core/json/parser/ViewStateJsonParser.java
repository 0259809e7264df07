/*
 * Converts a view state holding one int to and from a JSONObject. The JsonParser2 overrides cast
 * the generic model and pass it to typed helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.ViewStateHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ViewStateJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      fromJson((ViewStateHandler.ViewState) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((ViewStateHandler.ViewState) model, json);
   }

   private static void fromJson(ViewStateHandler.ViewState info, JSONObject json) {
      if (json != null) {
         // Absent or non-numeric values give 0, the same value the writer omits, so state
         // round-trips exactly.
         info.state = json.optInt(StringDecoder.decode("", ""));

      }
   }

   private static JSONObject toJson(ViewStateHandler.ViewState info, JSONObject json) {
      // A passed-in object is filled in place and returned, and null gets a new one.
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      if (info.state != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.state);
      }

      return result;
   }
}
