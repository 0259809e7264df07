/*
 * Maps a corner model's four double fields to and from a JSONObject. The JsonParser2 overrides
 * cast the generic model and pass it to typed helpers. Keys come from StringDecoder.decode on each
 * call. Reading copies whatever the object holds, while writing leaves out any field equal to 0.0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CornerModelJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      fromJson((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) model, json);
   }

   /**
    * A null json leaves the model unchanged. With org.json, a missing key makes optDouble return
    * NaN rather than 0.
    */
   private static void fromJson(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel corner, JSONObject json) {
      if (json != null) {
         corner.topLeft = json.optDouble(StringDecoder.decode("", ""));

         corner.topRight = json.optDouble(StringDecoder.decode("", ""));

         corner.bottomRight = json.optDouble(StringDecoder.decode("", ""));

         corner.bottomLeft = json.optDouble(StringDecoder.decode("", ""));

      }
   }

   private static JSONObject toJson(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel corner, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // A corner of exactly 0.0 is never written, so topLeft = 0.0 comes back as NaN after a write
      // and a read.
      if (corner.topLeft != 0.0D) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), corner.topLeft);
      }

      if (corner.topRight != 0.0D) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), corner.topRight);
      }

      if (corner.bottomRight != 0.0D) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), corner.bottomRight);
      }

      if (corner.bottomLeft != 0.0D) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), corner.bottomLeft);
      }

      return result;
   }
}
