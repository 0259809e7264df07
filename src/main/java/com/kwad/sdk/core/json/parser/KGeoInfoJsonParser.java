/*
 * Maps a location record to and from a JSONObject: latitude and longitude as doubles, range and
 * rate as ints. The JsonParser2 overrides cast the model and forward it to typed helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.kgeo.KGeoInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class KGeoInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      fromJson((KGeoInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((KGeoInfo) model, json);
   }

   private static void fromJson(KGeoInfo info, JSONObject json) {
      if (json != null) {
         // Missing coordinates read as NaN from optDouble, while a missing range or rate reads as
         // 0.
         info.latitude = json.optDouble(StringDecoder.decode("", ""));

         info.longitude = json.optDouble(StringDecoder.decode("", ""));

         info.range = json.optInt(StringDecoder.decode("", ""));

         info.rate = json.optInt(StringDecoder.decode("", ""));

      }
   }

   private static JSONObject toJson(KGeoInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // A coordinate of exactly 0.0 is left out. Latitude 0.0, written and then read back, becomes
      // NaN rather than 0.0.
      if (info.latitude != 0.0D) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.latitude);
      }

      if (info.longitude != 0.0D) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.longitude);
      }

      if (info.range != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.range);
      }

      if (info.rate != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.rate);
      }

      return result;
   }
}
