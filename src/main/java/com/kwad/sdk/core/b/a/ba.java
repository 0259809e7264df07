/*
 * Converts the id and status of com.kwad.components.core.webview.jshandler.ar.a to and from a
 * JSONObject through the d_2 pair, with the public methods casting and delegating to the static
 * helpers.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes com.kwad.components.core.webview.jshandler.ar.a as JSON.
public final class ba implements d_2 {

   private static void a(com.kwad.components.core.webview.jshandler.ar.a item, JSONObject json) {
      if (json == null) {
         return;
      }

      // Absent or non-numeric keys read as 0 and cannot be told apart from a stored 0.
      item.id = json.optInt(StringDecoder.decode("", ""));
      item.status = json.optInt(StringDecoder.decode("", ""));
   }

   private static JSONObject b(com.kwad.components.core.webview.jshandler.ar.a item, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      // Zero values are omitted; this round-trips because reading a missing key gives 0 again.
      if (item.id != 0) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), item.id);
      }

      if (item.status != 0) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), item.status);
      }

      return json;
   }

   @Override
   public final void a(b_2 model, JSONObject json) {
      a((com.kwad.components.core.webview.jshandler.ar.a) model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((com.kwad.components.core.webview.jshandler.ar.a) model, json);
   }
}
