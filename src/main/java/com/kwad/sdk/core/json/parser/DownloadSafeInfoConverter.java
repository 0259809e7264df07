/*
 * Converts an AdInfo.DownloadSafeInfo model to and from a JSONObject using keys produced by
 * StringDecoder.decode, with parseJson and toJson casting the model and delegating to parseFields
 * and buildJson. Most fields follow one rule: parsing maps a missing key or JSON null to "", 0 or
 * false, and building omits those same values. Two booleans, downloadPauseEnable and
 * webPageTipbarSwitch, break the rule: they parse with a default taken from a decoded string and
 * are always written. The nested complianceInfo is rebuilt as a new object on every parse and
 * handed to its own parseJson and to JsonUtils2.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadSafeInfoConverter implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseFields((AdInfo.DownloadSafeInfo)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return buildJson((AdInfo.DownloadSafeInfo)model, json);
   }

   /**
    * A null json leaves info unchanged, including complianceInfo, which is only replaced when a
    * json object is present.
    */
   private static void parseFields(AdInfo.DownloadSafeInfo info, JSONObject json) {
      if (json == null) {
      } else {
         // An explicit JSON null comes back from optString as the text "null", which the following
         // check converts to "".
         info.permissionInfo = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.permissionInfo)) {
            info.permissionInfo = "";
         }

         info.appName = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.appName)) {
            info.appName = "";
         }

         info.corporationName = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.corporationName)) {
            info.corporationName = "";
         }

         // packageSize is 0 when the key is missing or holds a non-numeric value.
         info.packageSize = json.optLong(StringDecoder.decode("", ""));
         info.appVersion = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.appVersion)) {
            info.appVersion = "";
         }

         info.appPrivacyUrl = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.appPrivacyUrl)) {
            info.appPrivacyUrl = "";
         }

         info.appPermissionInfoUrl = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.appPermissionInfoUrl)) {
            info.appPermissionInfoUrl = "";
         }

         info.introductionInfo = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.introductionInfo)) {
            info.introductionInfo = "";
         }

         info.introductionInfoUrl = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.introductionInfoUrl)) {
            info.introductionInfoUrl = "";
         }

         // These two switches default to false when absent.
         info.secWindowPopNoWifiSwitch = json.optBoolean(StringDecoder.decode("", ""));
         info.secWindowPopSwitch = json.optBoolean(StringDecoder.decode("", ""));
         // Unlike the switches above, the fallback here is new Boolean(...) of a decoded string,
         // which is true only when that string equals "true" ignoring case. The value in the JSON
         // takes precedence whenever optBoolean can read it.
         info.downloadPauseEnable = json.optBoolean(StringDecoder.decode("", ""), (new Boolean(StringDecoder.decode("", ""))).booleanValue());
         info.windowPopUrl = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.windowPopUrl)) {
            info.windowPopUrl = "";
         }

         // Same fallback scheme as downloadPauseEnable, with its own decoded default.
         info.webPageTipbarSwitch = json.optBoolean(StringDecoder.decode("", ""), (new Boolean(StringDecoder.decode("", ""))).booleanValue());
         info.webPageTipbarText = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.webPageTipbarText)) {
            info.webPageTipbarText = "";
         }

         info.autoDownloadUrl = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.autoDownloadUrl)) {
            info.autoDownloadUrl = "";
         }

         // A fresh ComplianceInfo replaces any earlier one on every parse. optJSONObject returns
         // null when the key is missing or not an object, and that null is passed on to
         // ComplianceInfo.parseJson as is.
         info.complianceInfo = new AdInfo.ComplianceInfo();
         info.complianceInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         info.recordNumber = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.recordNumber)) {
            info.recordNumber = "";
         }
      }
   }

   /**
    * Fills the caller's object or a new one and returns it; fields that are skipped leave any
    * existing key in the caller's object untouched.
    */
   private static JSONObject buildJson(AdInfo.DownloadSafeInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Null or empty strings are skipped because an absent key already parses back to "".
      if (info.permissionInfo != null && !info.permissionInfo.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.permissionInfo);
      }

      if (info.appName != null && !info.appName.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.appName);
      }

      if (info.corporationName != null && !info.corporationName.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.corporationName);
      }

      // A packageSize of 0 is left out, and optLong restores 0 on the next parse.
      if (info.packageSize != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.packageSize);
      }

      if (info.appVersion != null && !info.appVersion.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.appVersion);
      }

      if (info.appPrivacyUrl != null && !info.appPrivacyUrl.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.appPrivacyUrl);
      }

      if (info.appPermissionInfoUrl != null && !info.appPermissionInfoUrl.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.appPermissionInfoUrl);
      }

      if (info.introductionInfo != null && !info.introductionInfo.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.introductionInfo);
      }

      if (info.introductionInfoUrl != null && !info.introductionInfoUrl.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.introductionInfoUrl);
      }

      // false is skipped for these two switches, since their parse default is also false.
      if (info.secWindowPopNoWifiSwitch) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.secWindowPopNoWifiSwitch);
      }

      if (info.secWindowPopSwitch) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.secWindowPopSwitch);
      }

      // Written even when false. Its parse default comes from a decoded string, so omitting false
      // could let a later parse restore a different value.
      JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.downloadPauseEnable);
      if (info.windowPopUrl != null && !info.windowPopUrl.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.windowPopUrl);
      }

      // Always written for the same reason as downloadPauseEnable.
      JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.webPageTipbarSwitch);
      if (info.webPageTipbarText != null && !info.webPageTipbarText.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.webPageTipbarText);
      }

      if (info.autoDownloadUrl != null && !info.autoDownloadUrl.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.autoDownloadUrl);
      }

      // Called without a null check, so whatever complianceInfo holds, including null, is passed
      // to putJsonModel.
      JsonUtils2.putJsonModel(result, StringDecoder.decode("", ""), info.complianceInfo);
      if (info.recordNumber != null && !info.recordNumber.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.recordNumber);
      }

      return result;
   }
}
