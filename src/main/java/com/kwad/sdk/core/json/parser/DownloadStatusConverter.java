/*
 * Converts a WebViewDownloadStatus to and from a JSONObject through two int fields, status and
 * progress, each under a key produced by StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewDownloadStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadStatusConverter implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseFields((WebViewDownloadStatus)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return buildJson((WebViewDownloadStatus)model, json);
   }

   /**
    * Does nothing on a null json; otherwise each int is 0 when its key is missing or not numeric.
    */
   private static void parseFields(WebViewDownloadStatus status, JSONObject json) {
      if (json == null) {
      } else {
         status.status = json.optInt(StringDecoder.decode("", ""));
         status.progress = json.optInt(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject buildJson(WebViewDownloadStatus status, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Zero values are omitted and parse back as 0. A status of 0 with a progress of 0 therefore
      // adds no keys, giving an empty new object or the caller's object unchanged.
      if (status.status != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), status.status);
      }

      if (status.progress != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), status.progress);
      }

      return result;
   }
}
