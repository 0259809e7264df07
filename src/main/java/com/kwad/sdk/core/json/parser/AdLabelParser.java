/*
 * Converts an AdLabelImpl to and from JSON: parseJson and toJson cast the model and hand it to one
 * static reader or writer. The reader fills two ints, five strings and one long with opt getters,
 * so missing keys read as 0 or empty. The writer puts each field only when it is non-zero or
 * non-empty, so its output holds just the set fields, and reading that output back gives the same
 * values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLabelParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      readLabelFields((AdLabelImpl) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeLabelFields((AdLabelImpl) model, json);
   }

   /**
    * A null json leaves obj unchanged; otherwise all eight fields are overwritten, including those
    * whose keys are absent.
    */
   private static void readLabelFields(AdLabelImpl obj, JSONObject json) {
      if (json != null) {
         obj.thirdAge = json.optInt(StringDecoder.decode("", ""));
         obj.thirdGender = json.optInt(StringDecoder.decode("", ""));
         obj.thirdInterest = json.optString(StringDecoder.decode("", ""));
         // A value whose text is null, which is how a JSON null can come back from optString, is
         // stored as empty rather than as a four-letter string. The same check is applied to each
         // string field below.
         if (JSONObject.NULL.toString().equals(obj.thirdInterest)) {
            obj.thirdInterest = "";
         }

         obj.prevTitle = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(obj.prevTitle)) {
            obj.prevTitle = "";
         }

         obj.postTitle = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(obj.postTitle)) {
            obj.postTitle = "";
         }

         obj.historyTitle = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(obj.historyTitle)) {
            obj.historyTitle = "";
         }

         obj.channel = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(obj.channel)) {
            obj.channel = "";
         }

         // A missing bid floor reads as 0L, the same value that the writer leaves out.
         obj.cpmBidFloor = json.optLong(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject writeLabelFields(AdLabelImpl obj, JSONObject json) {
      // With a null json a new object is created and returned; otherwise entries are added to the
      // caller's object, which is then returned.
      if (json == null) {
         json = new JSONObject();
      }

      // Zero ints are skipped because optInt already reads an absent key as 0.
      if (obj.thirdAge != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.thirdAge);
      }

      if (obj.thirdGender != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.thirdGender);
      }

      // Null and empty strings are both left out. Since the reader turns a missing key into empty,
      // a field that was null comes back as empty after a round trip.
      if (obj.thirdInterest != null && !obj.thirdInterest.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.thirdInterest);
      }

      if (obj.prevTitle != null && !obj.prevTitle.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.prevTitle);
      }

      if (obj.postTitle != null && !obj.postTitle.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.postTitle);
      }

      if (obj.historyTitle != null && !obj.historyTitle.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.historyTitle);
      }

      if (obj.channel != null && !obj.channel.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.channel);
      }

      if (obj.cpmBidFloor != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.cpmBidFloor);
      }

      return json;
   }
}
