/*
 * Converts a DownloadParams model to and from a JSONObject, using keys produced by
 * StringDecoder.decode. parseJson and toJson only cast the model and pass it on to parseFields and
 * buildJson, so any other JsonModel type throws ClassCastException. Parsing turns missing or
 * JSON-null entries into empty strings, 0 or false. Building leaves out exactly those empty, zero
 * or false values, so a model that round-trips comes back with the same values, except that null
 * strings return as empty ones.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadParamsConverter implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseFields((DownloadParams)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return buildJson((DownloadParams)model, json);
   }

   /**
    * With a null json the method returns without touching params, so every field keeps whatever it
    * held before.
    */
   private static void parseFields(DownloadParams params, JSONObject json) {
      if (json == null) {
      } else {
         // optString yields "" for a missing key but the text "null" for an explicit JSON null, so
         // each string read is followed by a check that maps "null" back to "". A real string
         // value "null" is also turned into "" by that check.
         params.mDownloadid = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(params.mDownloadid)) {
            params.mDownloadid = "";
         }

         params.mAppName = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(params.mAppName)) {
            params.mAppName = "";
         }

         params.mPkgname = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(params.mPkgname)) {
            params.mPkgname = "";
         }

         params.mVersion = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(params.mVersion)) {
            params.mVersion = "";
         }

         params.mVersionCode = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(params.mVersionCode)) {
            params.mVersionCode = "";
         }

         // optLong, like the other numeric and boolean reads here, returns 0 or false when the key
         // is missing or the value can't be converted, so it needs no null check.
         params.mAppSize = json.optLong(StringDecoder.decode("", ""));
         params.mFileMd5 = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(params.mFileMd5)) {
            params.mFileMd5 = "";
         }

         params.mFileUrl = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(params.mFileUrl)) {
            params.mFileUrl = "";
         }

         params.mAppIcon = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(params.mAppIcon)) {
            params.mAppIcon = "";
         }

         params.mShortDesc = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(params.mShortDesc)) {
            params.mShortDesc = "";
         }

         params.mTaskId = json.optInt(StringDecoder.decode("", ""));
         params.filePath = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(params.filePath)) {
            params.filePath = "";
         }

         params.requestInstallPermission = json.optBoolean(StringDecoder.decode("", ""));
         params.downloadEnablePause = json.optBoolean(StringDecoder.decode("", ""));
         params.downloadPlace = json.optInt(StringDecoder.decode("", ""));
      }
   }

   /**
    * Writes into the caller's object when one is given, otherwise into a fresh one, and returns
    * whichever was used. Keys are only added, so a key already in the caller's object stays
    * unchanged when the matching field is skipped.
    */
   private static JSONObject buildJson(DownloadParams params, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Strings that are null or empty are left out, matching parse, which gives "" for an absent
      // key; a null field therefore reads back as "".
      if (params.mDownloadid != null && !params.mDownloadid.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.mDownloadid);
      }

      if (params.mAppName != null && !params.mAppName.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.mAppName);
      }

      if (params.mPkgname != null && !params.mPkgname.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.mPkgname);
      }

      if (params.mVersion != null && !params.mVersion.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.mVersion);
      }

      if (params.mVersionCode != null && !params.mVersionCode.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.mVersionCode);
      }

      // Numbers are written only when non-zero. An mAppSize of 0 is omitted and reads back as 0
      // through optLong's default, while 2048 is written and reads back as 2048.
      if (params.mAppSize != 0L) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.mAppSize);
      }

      if (params.mFileMd5 != null && !params.mFileMd5.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.mFileMd5);
      }

      if (params.mFileUrl != null && !params.mFileUrl.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.mFileUrl);
      }

      if (params.mAppIcon != null && !params.mAppIcon.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.mAppIcon);
      }

      if (params.mShortDesc != null && !params.mShortDesc.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.mShortDesc);
      }

      // mTaskId and downloadPlace follow the same rule, relying on optInt returning 0 for an
      // absent key.
      if (params.mTaskId != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.mTaskId);
      }

      if (params.filePath != null && !params.filePath.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.filePath);
      }

      // Booleans are written only when true, since a missing key parses back to false through
      // optBoolean.
      if (params.requestInstallPermission) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.requestInstallPermission);
      }

      if (params.downloadEnablePause) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.downloadEnablePause);
      }

      if (params.downloadPlace != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), params.downloadPlace);
      }

      return result;
   }
}
