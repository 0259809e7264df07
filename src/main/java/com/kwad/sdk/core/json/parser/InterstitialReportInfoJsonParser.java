/*
 * Serializes an interstitial ad report record to and from a JSONObject. The JsonParser2 overrides
 * cast the model and delegate to fromJson and toJson. fromJson reads every field with org.json's
 * opt getters. toJson writes each field only when it differs from its zero or empty value. Ints
 * and longs therefore round-trip exactly. Strings round-trip with null and "" both ending up as
 * "". The single double field is the exception.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.report.InterstitialReportInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialReportInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      // Any other model type throws ClassCastException at this cast.
      fromJson((InterstitialReportInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((InterstitialReportInfo) model, json);
   }

   private static void fromJson(InterstitialReportInfo info, JSONObject json) {
      // A null json returns without touching info, so the fields keep whatever values they had.
      if (json != null) {
         info.status = json.optInt(StringDecoder.decode("", ""));

         info.type = json.optInt(StringDecoder.decode("", ""));

         // optLong returns 0 both for a missing key and for a value it cannot convert. A malformed
         // number is therefore read as 0 instead of throwing.
         info.loadDataTime = json.optLong(StringDecoder.decode("", ""));

         info.renderDuration = json.optLong(StringDecoder.decode("", ""));

         info.renderType = json.optInt(StringDecoder.decode("", ""));

         info.expectedRenderType = json.optInt(StringDecoder.decode("", ""));

         info.materialType = json.optInt(StringDecoder.decode("", ""));

         info.downloadDuration = json.optLong(StringDecoder.decode("", ""));

         info.downloadType = json.optInt(StringDecoder.decode("", ""));

         info.downloadSize = json.optLong(StringDecoder.decode("", ""));

         info.creativeId = json.optLong(StringDecoder.decode("", ""));

         info.videoUrl = json.optString(StringDecoder.decode("", ""));
         // optString yields "null" for a JSON null value
         if (JSONObject.NULL.toString().equals(info.videoUrl)) {
            info.videoUrl = "";
         }

         info.videoDuration = json.optLong(StringDecoder.decode("", ""));

         info.playStartedDuration = json.optLong(StringDecoder.decode("", ""));

         info.abParams = json.optString(StringDecoder.decode("", ""));
         // As with videoUrl, stored text of null, whether JSON null or the literal string, ends up
         // as the empty string.
         if (JSONObject.NULL.toString().equals(info.abParams)) {
            info.abParams = "";
         }

         info.actionType = json.optLong(StringDecoder.decode("", ""));

         info.callbackType = json.optLong(StringDecoder.decode("", ""));

         info.clickSceneType = json.optLong(StringDecoder.decode("", ""));

         info.itemClickType = json.optLong(StringDecoder.decode("", ""));

         // visiblePercent is the only double. A missing key reads as NaN, and since the writer
         // drops 0.0, a value of 0.0 comes back as NaN after a round trip.
         info.visiblePercent = json.optDouble(StringDecoder.decode("", ""));

      }
   }

   private static JSONObject toJson(InterstitialReportInfo info, JSONObject json) {
      // The caller's JSONObject is reused when one is passed, so these keys are added to it or
      // overwrite its entries. Only a null argument gets a fresh object.
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Each numeric field is written only when non-zero. For example, a status of 0 produces no
      // key and reads back as 0 from optInt's default.
      if (info.status != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.status);
      }

      if (info.type != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.type);
      }

      if (info.loadDataTime != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.loadDataTime);
      }

      if (info.renderDuration != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.renderDuration);
      }

      if (info.renderType != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.renderType);
      }

      if (info.expectedRenderType != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.expectedRenderType);
      }

      if (info.materialType != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.materialType);
      }

      if (info.downloadDuration != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.downloadDuration);
      }

      if (info.downloadType != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.downloadType);
      }

      if (info.downloadSize != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.downloadSize);
      }

      if (info.creativeId != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.creativeId);
      }

      // Strings are skipped when null or empty. Because fromJson turns both a missing key and JSON
      // null into "", a reader cannot tell these cases apart.
      if (info.videoUrl != null && !info.videoUrl.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.videoUrl);
      }

      if (info.videoDuration != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.videoDuration);
      }

      if (info.playStartedDuration != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.playStartedDuration);
      }

      if (info.abParams != null && !info.abParams.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.abParams);
      }

      if (info.actionType != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.actionType);
      }

      if (info.callbackType != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.callbackType);
      }

      if (info.clickSceneType != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.clickSceneType);
      }

      if (info.itemClickType != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.itemClickType);
      }

      if (info.visiblePercent != 0.0D) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.visiblePercent);
      }

      return result;
   }
}
