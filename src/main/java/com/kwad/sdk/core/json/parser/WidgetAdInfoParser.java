/*
 * Reads and writes the widget ad info nested under AdStyleInfo.PlayDetailInfo as JSON, using the
 * same cast-and-delegate pair as the other parsers. The icon and the type follow the usual rule of
 * skipping empty or zero values on write. The five button labels fall back to default texts on
 * read and are written every time.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WidgetAdInfoParser implements JsonParser2 {
   @Override
   public final void parseJson(
      JsonModel model, JSONObject json
   ) {
      // A model that is not a WidgetAdInfo makes this cast throw ClassCastException.
      readFields((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeFields((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) model, json);
   }

   private static void readFields(AdStyleInfo.PlayDetailInfo.WidgetAdInfo info, JSONObject json) {
      if (json != null) {
         // optString yields the text "null" for JSON null values; store those as empty
         info.widgetAdIcon = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.widgetAdIcon)) {
            info.widgetAdIcon = "";
         }

         // When a label key is missing, optString returns its second argument, a decoded default
         // text, instead of an empty string.
         info.downloadStartLabel = json.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
         info.downloadOngoingLabel = json.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
         info.downloadResumeLabel = json.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
         info.installAppLabel = json.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
         info.openAppLabel = json.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
         // A missing or non-numeric type reads as 0.
         info.type = json.optInt(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject writeFields(AdStyleInfo.PlayDetailInfo.WidgetAdInfo info, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      if (info.widgetAdIcon != null && !info.widgetAdIcon.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.widgetAdIcon);
      }

      // Labels are written with no empty check, so a label that came from its default on read is
      // written back out explicitly.
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.downloadStartLabel);
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.downloadOngoingLabel);
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.downloadResumeLabel);
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.installAppLabel);
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.openAppLabel);
      // A type of 0 is omitted, and on read optInt turns the missing key back into 0.
      if (info.type != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.type);
      }

      return json;
   }
}
