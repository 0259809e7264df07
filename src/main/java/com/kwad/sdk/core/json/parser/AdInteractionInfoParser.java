/*
 * Copies an ad's interaction settings between a JSONObject and an AdMatrixInfo.AdInteractionInfo.
 * parseJson and toJson cast the model and delegate to one static reader and one static writer. The
 * reader fills the scalar fields with opt getters, so a missing key never throws, and fills the
 * four nested infos through their own parseJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdInteractionInfoParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      readInteractionInfo((AdMatrixInfo.AdInteractionInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeInteractionInfo((AdMatrixInfo.AdInteractionInfo) model, json);
   }

   /**
    * A null json leaves every field of obj as it was; otherwise all ten fields are overwritten.
    */
   private static void readInteractionInfo(AdMatrixInfo.AdInteractionInfo obj, JSONObject json) {
      if (json != null) {
         obj.interactiveStyle = json.optInt(StringDecoder.decode("", ""));
         // When the key is missing, the fallback is parsed from decoded text on every call rather
         // than being the 0 that optInt would give; switchDefaultTime and tkDefaultTimeout work
         // the same way.
         obj.interactivityDefaultStyle = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
         obj.isMediaDisable = json.optBoolean(StringDecoder.decode("", ""));
         obj.switchDefaultTime = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")));
         // Each nested info is always a new instance, even when its key is absent, and is filled
         // from whatever optJSONObject returns for that key.
         obj.shakeInfo = new AdMatrixInfo.ShakeInfo();
         obj.shakeInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         obj.rotateInfo = new AdMatrixInfo.RotateInfo();
         obj.rotateInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         obj.slideInfo = new AdMatrixInfo.SplashSlideInfo();
         obj.slideInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         obj.splashActionBarInfo = new AdMatrixInfo.SplashActionBarInfo();
         obj.splashActionBarInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         obj.tkDefaultTimeout = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")));
      }
   }

   private static JSONObject writeInteractionInfo(AdMatrixInfo.AdInteractionInfo obj, JSONObject json) {
      // With a null json a new object is built and returned; otherwise entries are added to the
      // caller's object.
      if (json == null) {
         json = new JSONObject();
      }

      // A zero style is left out because optInt reads a missing key as 0, so the value still
      // survives a round trip.
      if (obj.interactiveStyle != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.interactiveStyle);
      }

      // Always written, because reading a missing key would give the parsed fallback instead of
      // the stored value.
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.interactivityDefaultStyle);
      if (obj.isMediaDisable) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.isMediaDisable);
      }

      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.switchDefaultTime);
      JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), obj.shakeInfo);
      JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), obj.rotateInfo);
      JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), obj.slideInfo);
      JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), obj.splashActionBarInfo);
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), obj.tkDefaultTimeout);
      return json;
   }
}
