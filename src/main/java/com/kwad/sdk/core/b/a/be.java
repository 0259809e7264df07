/*
 * Converts app details in com.kwad.components.core.webview.jshandler.as.b to and from a JSONObject
 * through the d_2 pair. The details are seven strings plus the int versionCode and the long YA.
 * a() overwrites all nine fields in place, leaving them as they were when json is null; b() adds
 * only non-default fields to the given object, or a new one, and returns it. The public methods
 * cast and delegate, so another b_2 type throws ClassCastException.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes com.kwad.components.core.webview.jshandler.as.b (app details) as JSON.
public final class be implements d_2 {

   private static void a(com.kwad.components.core.webview.jshandler.as.b appInfo, JSONObject json) {
      if (json == null) {
         return;
      }

      // optString gives "" for an absent key and can give "null" for a JSON null, and the check
      // turns "null" into ""; every string field here follows the same two steps.
      appInfo.appName = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(appInfo.appName)) {
         appInfo.appName = "";
      }

      appInfo.pkgName = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(appInfo.pkgName)) {
         appInfo.pkgName = "";
      }

      appInfo.version = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(appInfo.version)) {
         appInfo.version = "";
      }

      // versionCode and YA fall back to 0 when their keys are absent or not numeric.
      appInfo.versionCode = json.optInt(StringDecoder.decode("", ""));
      appInfo.YA = json.optLong(StringDecoder.decode("", ""));
      appInfo.md5 = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(appInfo.md5)) {
         appInfo.md5 = "";
      }

      appInfo.url = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(appInfo.url)) {
         appInfo.url = "";
      }

      appInfo.icon = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(appInfo.icon)) {
         appInfo.icon = "";
      }

      appInfo.qc = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(appInfo.qc)) {
         appInfo.qc = "";
      }
   }

   private static JSONObject b(com.kwad.components.core.webview.jshandler.as.b appInfo, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      // Strings that are null or empty are not written, so they come back as "" on the next read.
      if (appInfo.appName != null && !appInfo.appName.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), appInfo.appName);
      }

      if (appInfo.pkgName != null && !appInfo.pkgName.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), appInfo.pkgName);
      }

      if (appInfo.version != null && !appInfo.version.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), appInfo.version);
      }

      // Numbers are written only when non-zero, which matches the 0 the reader returns for a
      // missing key.
      if (appInfo.versionCode != 0) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), appInfo.versionCode);
      }

      if (appInfo.YA != 0L) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), appInfo.YA);
      }

      if (appInfo.md5 != null && !appInfo.md5.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), appInfo.md5);
      }

      if (appInfo.url != null && !appInfo.url.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), appInfo.url);
      }

      if (appInfo.icon != null && !appInfo.icon.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), appInfo.icon);
      }

      if (appInfo.qc != null && !appInfo.qc.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), appInfo.qc);
      }

      return json;
   }

   @Override
   public final void a(b_2 model, JSONObject json) {
      a((com.kwad.components.core.webview.jshandler.as.b) model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((com.kwad.components.core.webview.jshandler.as.b) model, json);
   }
}
