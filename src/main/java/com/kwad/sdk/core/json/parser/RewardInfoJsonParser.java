/*
 * Converts a reward record with two int fields to and from a JSONObject. The JsonParser2 overrides
 * cast the model and delegate to the typed helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.RewardInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      fromJson((RewardInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((RewardInfo) model, json);
   }

   private static void fromJson(RewardInfo info, JSONObject json) {
      if (json != null) {
         // When the key is absent or not numeric, rewardValue falls back to an Integer parsed from
         // a decoded string on each call. Text that is not an integer would throw
         // NumberFormatException here.
         info.rewardValue = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());

         info.extraValue = json.optInt(StringDecoder.decode("", ""));

      }
   }

   private static JSONObject toJson(RewardInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // written even when zero, since reading falls back to a non-zero default
      JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.rewardValue);
      // An extraValue of 0 is omitted, and it reads back as 0 anyway.
      if (info.extraValue != 0) {
         JsonUtils2.putValue(result, StringDecoder.decode("", ""), info.extraValue);
      }

      return result;
   }
}
