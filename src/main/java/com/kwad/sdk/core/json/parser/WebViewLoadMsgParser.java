/*
 * Converts a WebViewLoadMsg between its fields and a JSONObject. parseJson casts the model and
 * calls readFields, toJson casts it and calls writeFields, and both methods use matching keys.
 * Reading fills url, state, interval, failReason and costTime. Writing emits only the non-empty
 * strings and a non-zero state.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewLoadMsgParser implements JsonParser2 {
   /**
    * A model of any other class makes the cast throw ClassCastException.
    */
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      readFields((WebViewLoadMsg) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeFields((WebViewLoadMsg) model, json);
   }

   private static void readFields(WebViewLoadMsg msg, JSONObject json) {
      if (json != null) {
         // optString yields the text "null" for JSON null values; store those as empty
         msg.url = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(msg.url)) {
            msg.url = "";
         }

         // optInt gives 0 when the key is missing or its value is not a number, the same zero that
         // writeFields leaves out.
         msg.state = json.optInt(StringDecoder.decode("", ""));
         msg.interval = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(msg.interval)) {
            msg.interval = "";
         }

         msg.failReason = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(msg.failReason)) {
            msg.failReason = "";
         }

         msg.costTime = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(msg.costTime)) {
            msg.costTime = "";
         }
      }
   }

   /**
    * Works on the passed object in place, so any keys already in it that this method does not set
    * are kept.
    */
   private static JSONObject writeFields(WebViewLoadMsg msg, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      if (msg.url != null && !msg.url.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.url);
      }

      // A state of 0 is omitted, and reading that JSON back with optInt restores it. For example,
      // state 0 writes no key, and the missing key reads back as 0.
      if (msg.state != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.state);
      }

      if (msg.interval != null && !msg.interval.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.interval);
      }

      if (msg.failReason != null && !msg.failReason.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.failReason);
      }

      if (msg.costTime != null && !msg.costTime.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), msg.costTime);
      }

      return json;
   }
}
