/*
 * Converts AggregationCardInfo to and from a JSONObject through the d_2 pair: a() fills the model
 * in place, and b() writes into the given object, or a new one, and returns it. Both public
 * methods only cast and delegate, so any other b_2 type throws ClassCastException.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes AdMatrixInfo.AggregationCardInfo as JSON.
public final class ay implements d_2 {

   /**
    * When json is null the model keeps its values; otherwise optInt yields 0 for an absent or
    * non-numeric key.
    */
   private static void a(AdMatrixInfo.AggregationCardInfo aggregationCardInfo, JSONObject json) {
      if (json == null) {
         return;
      }

      aggregationCardInfo.changeTime = json.optInt(StringDecoder.decode("", ""));
      aggregationCardInfo.maxTimesPerDay = json.optInt(StringDecoder.decode("", ""));
      // The fallback is parsed from a decoded string on every call, even when the key is present,
      // so a non-numeric result makes the Long constructor throw NumberFormatException.
      aggregationCardInfo.intervalTime = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
   }

   private static JSONObject b(AdMatrixInfo.AggregationCardInfo aggregationCardInfo, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      // Zero counts are left out and read back as 0 anyway; intervalTime, below, is written even
      // when zero.
      if (aggregationCardInfo.changeTime != 0) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), aggregationCardInfo.changeTime);
      }

      if (aggregationCardInfo.maxTimesPerDay != 0) {
         com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), aggregationCardInfo.maxTimesPerDay);
      }

      com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), aggregationCardInfo.intervalTime);
      return json;
   }

   @Override
   public final void a(b_2 model, JSONObject json) {
      a((AdMatrixInfo.AggregationCardInfo) model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((AdMatrixInfo.AggregationCardInfo) model, json);
   }
}
