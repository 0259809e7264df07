/*
 * Maps CommercialAdInfo fields to and from a JSONObject: three strings, two flags and a count.
 * Reading takes lenient defaults for absent keys and turns "null" text into "". Writing omits any
 * field equal to those defaults, so the output holds only the values that differ from them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialAdInfoJson implements JsonParser2 {
    /**
     * A null json returns early and leaves the model unchanged. Otherwise all six fields are
     * overwritten.
     */
    private static void fillFromJson(com.kwad.sdk.commercial.adinfo.CommercialAdInfo adInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        adInfo.scene = json.optString(StringDecoder.decode("", ""));
        // optString gives "null" for a JSON null value. Mapping it to "" matches the default for a
        // missing key, and it also clears a string that really is "null".
        if (JSONObject.NULL.toString().equals(adInfo.scene)) {
            adInfo.scene = "";
        }
        adInfo.cached = json.optBoolean(StringDecoder.decode("", ""));
        adInfo.adNum = json.optInt(StringDecoder.decode("", ""));
        adInfo.preloaded = json.optBoolean(StringDecoder.decode("", ""));
        adInfo.extraInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adInfo.extraInfo)) {
            adInfo.extraInfo = "";
        }
        adInfo.adSource = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adInfo.adSource)) {
            adInfo.adSource = "";
        }
    }

    /**
     * Fills the given object, or a new one when it is null, and returns it. Skipped fields add
     * nothing and remove nothing, so a reused object keeps any earlier key for them.
     */
    private static JSONObject toJson(com.kwad.sdk.commercial.adinfo.CommercialAdInfo adInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String scene = adInfo.scene;
        if (scene != null && !scene.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.scene);
        }
        boolean cached = adInfo.cached;
        if (cached) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), cached);
        }
        int adNum = adInfo.adNum;
        // Zero is the value fillFromJson gives for a missing key, so omitting it reads back as 0.
        if (adNum != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adNum);
        }
        boolean preloaded = adInfo.preloaded;
        if (preloaded) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), preloaded);
        }
        String extraInfo = adInfo.extraInfo;
        if (extraInfo != null && !extraInfo.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.extraInfo);
        }
        String adSource = adInfo.adSource;
        if (adSource != null && !adSource.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adInfo.adSource);
        }
        return json;
    }

    /**
     * Casting to CommercialAdInfo routes the call to the private static overload. Any other model
     * type throws ClassCastException.
     */
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((com.kwad.sdk.commercial.adinfo.CommercialAdInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.sdk.commercial.adinfo.CommercialAdInfo) jsonModel, json);
    }
}
