/*
 * Converts AdMatrixInfo.DownloadTexts to and from a JSONObject through three string fields, each
 * under a key produced by StringDecoder.decode. Parsing maps a missing key or JSON null to "", and
 * building skips null or empty strings. Each value therefore survives a round trip, except that a
 * null field comes back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadTextsConverter implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseFields((AdMatrixInfo.DownloadTexts)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return buildJson((AdMatrixInfo.DownloadTexts)model, json);
   }

   /**
    * With a null json the texts object is left as it was.
    */
   private static void parseFields(AdMatrixInfo.DownloadTexts texts, JSONObject json) {
      if (json == null) {
      } else {
         // optString turns an explicit JSON null into the text "null", which the next check
         // replaces with "".
         texts.adActionDescription = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(texts.adActionDescription)) {
            texts.adActionDescription = "";
         }

         texts.installAppLabel = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(texts.installAppLabel)) {
            texts.installAppLabel = "";
         }

         texts.openAppLabel = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(texts.openAppLabel)) {
            texts.openAppLabel = "";
         }
      }
   }

   /**
    * Returns the caller's object with entries added, or a new object when json is null. For
    * instance, if only openAppLabel is non-empty, just that one key is added and any existing keys
    * for the other two stay as they were.
    */
   private static JSONObject buildJson(AdMatrixInfo.DownloadTexts texts, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      if (texts.adActionDescription != null && !texts.adActionDescription.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), texts.adActionDescription);
      }

      if (texts.installAppLabel != null && !texts.installAppLabel.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), texts.installAppLabel);
      }

      if (texts.openAppLabel != null && !texts.openAppLabel.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), texts.openAppLabel);
      }

      return result;
   }
}
