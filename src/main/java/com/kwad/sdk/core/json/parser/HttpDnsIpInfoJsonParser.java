/*
 * Reads and writes an IP entry, a string ip and an int weight, as a JSONObject. The JsonParser2
 * overrides cast the model and delegate to the private typed pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HttpDnsIpInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      fromJson((HttpDnsInfo.IpInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((HttpDnsInfo.IpInfo) model, json);
   }

   private static void fromJson(HttpDnsInfo.IpInfo info, JSONObject json) {
      if (json != null) {
         // A missing key yields the empty string, so ip is never left null here.
         info.ip = json.optString(StringDecoder.decode("", ""));
         // optString yields "null" for a JSON null value
         if (JSONObject.NULL.toString().equals(info.ip)) {
            info.ip = "";
         }

         info.weight = json.optInt(StringDecoder.decode("", ""));

      }
   }

   private static JSONObject toJson(HttpDnsInfo.IpInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Null and empty ip are both skipped. Either one reads back as "" through optString's
      // missing-key default.
      if (info.ip != null && !info.ip.equals("")) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.ip);
      }

      // A weight of 0 is skipped, and a missing weight reads back as 0, so the int round-trips
      // exactly.
      if (info.weight != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.weight);
      }

      return result;
   }
}
