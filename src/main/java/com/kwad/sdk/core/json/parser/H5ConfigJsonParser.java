/*
 * Converts AdInfo.H5Config, which holds three int switches, a tag tip string and a boolean, to and
 * from a JSONObject. parseJson and toJson cast the model and hand it to the private static
 * helpers. The reader overwrites every field from the object. The writer adds entries to the
 * passed object, or to a new one when that is null, but only for fields that differ from their
 * read-back defaults of 0, "" and false, so parsing a written object gives back the same field
 * values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class H5ConfigJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        applyFields((AdInfo.H5Config) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildJson((AdInfo.H5Config) model, json);
    }

    private static void applyFields(AdInfo.H5Config h5Config, JSONObject json) {
        if (json == null) {
            return;
        }
        h5Config.apiMisTouch = json.optInt(StringDecoder.decode("", ""));
        h5Config.apiAdTag = json.optInt(StringDecoder.decode("", ""));
        h5Config.apiBreathLamp = json.optInt(StringDecoder.decode("", ""));
        h5Config.tagTip = json.optString(StringDecoder.decode("", ""));
        // optString returns "" for an absent key but the text "null" for a JSON null, so that text
        // is also folded to ""; a real tip of "null" becomes "" too.
        if (JSONObject.NULL.toString().equals(h5Config.tagTip)) {
            h5Config.tagTip = "";
        }
        h5Config.aggregateMiddlePageShowPathSwitch = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(AdInfo.H5Config h5Config, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (h5Config.apiMisTouch != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), h5Config.apiMisTouch);
        }
        if (h5Config.apiAdTag != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), h5Config.apiAdTag);
        }
        if (h5Config.apiBreathLamp != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), h5Config.apiBreathLamp);
        }
        // A null or empty tip is omitted, since both read back as "".
        if (!(h5Config.tagTip == null || h5Config.tagTip.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), h5Config.tagTip);
        }
        if (h5Config.aggregateMiddlePageShowPathSwitch) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), h5Config.aggregateMiddlePageShowPathSwitch);
        }
        return json;
    }
}
