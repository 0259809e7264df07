/*
 * Converts the two string fields of com.kwad.sdk.m.c.a to and from a JSONObject through the d_2
 * pair; the public methods cast and delegate, so another b_2 type throws ClassCastException.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes com.kwad.sdk.m.c.a as JSON.
public final class b implements d_2 {

   private static void a(com.kwad.sdk.m.c.a item, JSONObject json) {
      if (json == null) {
         return;
      }

      // An absent key gives "", and the text "null", which optString can return for a JSON null,
      // is also turned into "".
      item.aOu = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(item.aOu)) {
         item.aOu = "";
      }

      item.aOv = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(item.aOv)) {
         item.aOv = "";
      }
   }

   private static JSONObject b(com.kwad.sdk.m.c.a item, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      // Null and empty strings are both skipped, so either one reads back as "".
      if (item.aOu != null && !item.aOu.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), item.aOu);
      }

      if (item.aOv != null && !item.aOv.equals("")) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), item.aOv);
      }

      return json;
   }

   @Override
   public final void a(b_2 model, JSONObject json) {
      a((com.kwad.sdk.m.c.a)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((com.kwad.sdk.m.c.a)model, json);
   }
}
