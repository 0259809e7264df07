/*
 * Converts download progress info (a double progress, an int status and a long byte total) to and
 * from a JSONObject. The JsonParser2 overrides cast the model and delegate to typed helpers. Zero
 * values are omitted on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.DownloadProgressHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadProgressJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      fromJson((DownloadProgressHandler.ProgressInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((DownloadProgressHandler.ProgressInfo) model, json);
   }

   private static void fromJson(DownloadProgressHandler.ProgressInfo info, JSONObject json) {
      if (json != null) {
         // A missing key gives NaN for progress but 0 for status and totalBytes.
         info.progress = json.optDouble(StringDecoder.decode("", ""));

         info.status = json.optInt(StringDecoder.decode("", ""));

         info.totalBytes = json.optLong(StringDecoder.decode("", ""));

      }
   }

   private static JSONObject toJson(DownloadProgressHandler.ProgressInfo info, JSONObject json) {
      // When json is given, it is filled in place and returned. Keys this method does not write
      // are left as they were.
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      if (info.progress != 0.0D) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.progress);
      }

      if (info.status != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.status);
      }

      if (info.totalBytes != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.totalBytes);
      }

      return result;
   }
}
