/*
 * Converts a com.kwad.sdk.commercial.a.b record to and from a JSONObject through the d_2 pair. The
 * record holds status, five strings, three longs and two further ints. a() overwrites every field
 * in place and does nothing when json is null; b() adds each non-default field to the given
 * object, or a new one, and returns it. The public methods only cast and delegate, so another b_2
 * type throws ClassCastException. Defaults are skipped on write and are also what the opt calls
 * return for missing keys, so a write then a read gives back the same values, except that null
 * strings return as "".
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes com.kwad.sdk.commercial.a.b (a download record) as JSON.
public final class bc implements d_2 {

   private static void a(com.kwad.sdk.commercial.a.b downloadRecord, JSONObject json) {
      if (json == null) {
         return;
      }

      downloadRecord.status = json.optInt(StringDecoder.decode("", ""));
      downloadRecord.url = json.optString(StringDecoder.decode("", ""));
      // The text "null", which optString can return for a JSON null, is stored as "", the same as
      // an absent key; each string field below repeats this step.
      if (JSONObject.NULL.toString().equals(downloadRecord.url)) {
         downloadRecord.url = "";
      }

      downloadRecord.apj = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(downloadRecord.apj)) {
         downloadRecord.apj = "";
      }

      downloadRecord.downloadId = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(downloadRecord.downloadId)) {
         downloadRecord.downloadId = "";
      }

      downloadRecord.apk = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(downloadRecord.apk)) {
         downloadRecord.apk = "";
      }

      downloadRecord.apl = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(downloadRecord.apl)) {
         downloadRecord.apl = "";
      }

      // optLong and optInt give 0 for an absent or non-numeric key, so such fields are reset to 0
      // rather than kept.
      downloadRecord.apm = json.optLong(StringDecoder.decode("", ""));
      downloadRecord.downloadTime = json.optLong(StringDecoder.decode("", ""));
      downloadRecord.apn = json.optLong(StringDecoder.decode("", ""));
      downloadRecord.apo = json.optInt(StringDecoder.decode("", ""));
      downloadRecord.app = json.optInt(StringDecoder.decode("", ""));
   }

   private static JSONObject b(com.kwad.sdk.commercial.a.b downloadRecord, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      // Each field is written only when it differs from its default, meaning a non-zero number or
      // a non-null, non-empty string.
      if (downloadRecord.status != 0) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), downloadRecord.status);
      }

      if (downloadRecord.url != null && !downloadRecord.url.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), downloadRecord.url);
      }

      if (downloadRecord.apj != null && !downloadRecord.apj.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), downloadRecord.apj);
      }

      if (downloadRecord.downloadId != null && !downloadRecord.downloadId.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), downloadRecord.downloadId);
      }

      if (downloadRecord.apk != null && !downloadRecord.apk.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), downloadRecord.apk);
      }

      if (downloadRecord.apl != null && !downloadRecord.apl.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), downloadRecord.apl);
      }

      // The long fields compare against 0L, so a negative value is still written and read back
      // unchanged.
      if (downloadRecord.apm != 0L) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), downloadRecord.apm);
      }

      if (downloadRecord.downloadTime != 0L) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), downloadRecord.downloadTime);
      }

      if (downloadRecord.apn != 0L) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), downloadRecord.apn);
      }

      if (downloadRecord.apo != 0) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), downloadRecord.apo);
      }

      if (downloadRecord.app != 0) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), downloadRecord.app);
      }

      return json;
   }

   @Override
   public final void a(b_2 model, JSONObject json) {
      a((com.kwad.sdk.commercial.a.b) model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((com.kwad.sdk.commercial.a.b) model, json);
   }
}
