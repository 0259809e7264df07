/*
 * Maps a live-shop item's status, title, url and price between JSON and
 * WebCardRegisterLiveShopListener.AdLiveItemShopInfo. parseJson and toJson cast the model and
 * delegate to a static reader and writer. The reader turns missing keys into 0 or empty, and the
 * writer leaves out exactly those zero and empty values, so a written object reads back to the
 * same fields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveShopListener;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLiveItemShopInfoParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      readShopInfo((WebCardRegisterLiveShopListener.AdLiveItemShopInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeShopInfo((WebCardRegisterLiveShopListener.AdLiveItemShopInfo) model, json);
   }

   private static void readShopInfo(WebCardRegisterLiveShopListener.AdLiveItemShopInfo obj, JSONObject json) {
      // A null json leaves every field of obj untouched.
      if (json != null) {
         obj.status = json.optInt(StringDecoder.decode("", ""));
         obj.title = json.optString(StringDecoder.decode("", ""));
         // Text equal to null, as a JSON null can read, is kept as empty so that the writer later
         // skips it; url and price get the same treatment.
         if (JSONObject.NULL.toString().equals(obj.title)) {
            obj.title = "";
         }

         obj.url = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(obj.url)) {
            obj.url = "";
         }

         obj.price = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(obj.price)) {
            obj.price = "";
         }
      }
   }

   private static JSONObject writeShopInfo(WebCardRegisterLiveShopListener.AdLiveItemShopInfo obj, JSONObject json) {
      // Creates a new object when json is null; otherwise adds entries to the caller's object and
      // returns it.
      if (json == null) {
         json = new JSONObject();
      }

      if (obj.status != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.status);
      }

      // A null title and an empty title are both left out, and both read back as empty.
      if (obj.title != null && !obj.title.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.title);
      }

      if (obj.url != null && !obj.url.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.url);
      }

      if (obj.price != null && !obj.price.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.price);
      }

      return json;
   }
}
