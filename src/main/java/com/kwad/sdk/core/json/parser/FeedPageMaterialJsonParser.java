/*
 * Converts a FeedPageInfo.MaterialInfo to and from JSON for JsonParser2: an int type code, a
 * string and a long id. The public methods cast the model and call private static helpers. Reading
 * fills defaults for missing keys, and writing skips default values, so a field absent on input
 * stays absent on output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedPageMaterialJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        // The cast throws ClassCastException when another JsonModel type is passed in.
        parseFields((FeedPageInfo.MaterialInfo) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return buildJson((FeedPageInfo.MaterialInfo) model, object);
    }

    private static void parseFields(FeedPageInfo.MaterialInfo feedPageMaterialInfo, JSONObject json) {
        // A null object leaves every field of the model as it was.
        if (json == null) {
            return;
        }
        // optString yields "null" for JSON null values; those are stored as empty strings
        feedPageMaterialInfo.materialType = json.optInt(StringDecoder.decode("", ""));
        feedPageMaterialInfo.materialUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(feedPageMaterialInfo.materialUrl)) {
            feedPageMaterialInfo.materialUrl = "";
        }
        feedPageMaterialInfo.creativeId = json.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(FeedPageInfo.MaterialInfo feedPageMaterialInfo, JSONObject json) {
        // With no target object a new one is created; otherwise keys are added to the caller's
        // object, which is also the one returned.
        if (json == null) {
            json = new JSONObject();
        }
        // Zero, null and empty values are left out; for example, a materialType of 0 writes no key
        // and reads back as optInt's default 0.
        if (feedPageMaterialInfo.materialType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), feedPageMaterialInfo.materialType);
        }
        if (feedPageMaterialInfo.materialUrl != null && !feedPageMaterialInfo.materialUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), feedPageMaterialInfo.materialUrl);
        }
        if (feedPageMaterialInfo.creativeId != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), feedPageMaterialInfo.creativeId);
        }
        return json;
    }
}
