/*
 * Converts a WebViewCommercialMsg to and from a JSONObject, one field at a time. parseJson and
 * toJson cast the generic model and pass it to readFields or writeFields, and those two methods
 * use matching keys, so a key changed in one must be changed in the other. Writing leaves out
 * empty strings and a zero rate, and reading turns a missing string into an empty one, so an empty
 * string keeps its value through a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebViewCommercialMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewCommercialMsgParser implements JsonParser2 {
   /**
    * Passing a model of any other class throws ClassCastException at the cast.
    */
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      readFields((WebViewCommercialMsg) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeFields((WebViewCommercialMsg) model, json);
   }

   private static void readFields(WebViewCommercialMsg msg, JSONObject json) {
      // A null object leaves every field of the message as it was.
      if (json != null) {
         // optString yields the text "null" for JSON null values; store those as empty
         msg.category = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(msg.category)) {
            msg.category = "";
         }

         msg.tag = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(msg.tag)) {
            msg.tag = "";
         }

         msg.primaryKey = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(msg.primaryKey)) {
            msg.primaryKey = "";
         }

         // optJSONObject gives null when the key is missing or its value is not an object, so both
         // nested fields can be null after reading.
         msg.msg = json.optJSONObject(StringDecoder.decode("", ""));
         msg.extraParam = json.optJSONObject(StringDecoder.decode("", ""));

         msg.eventId = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(msg.eventId)) {
            msg.eventId = "";
         }

         // optDouble gives NaN, not zero, when the key is missing or its value is not numeric.
         msg.rate = json.optDouble(StringDecoder.decode("", ""));
         msg.suffixRatio = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(msg.suffixRatio)) {
            msg.suffixRatio = "";
         }
      }
   }

   /**
    * Adds keys to the given object, or to a new one if it is null, and returns that same object.
    */
   private static JSONObject writeFields(WebViewCommercialMsg msg, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      // An empty or null category is skipped, and reading the result back gives an empty string
      // again because optString defaults to empty.
      if (msg.category != null && !msg.category.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.category);
      }

      if (msg.tag != null && !msg.tag.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.tag);
      }

      if (msg.primaryKey != null && !msg.primaryKey.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.primaryKey);
      }

      JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.msg);
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.extraParam);
      if (msg.eventId != null && !msg.eventId.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.eventId);
      }

      // Only an exact 0.0 is left out, so a rate of 0.25 is written.
      if (msg.rate != 0.0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.rate);
      }

      if (msg.suffixRatio != null && !msg.suffixRatio.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.suffixRatio);
      }

      return json;
   }
}
