/*
 * Converts an AdInfo.SmallAppJumpInfo's three string fields to and from a JSONObject. The
 * JsonParser2 methods cast the generic model and delegate to the private helpers. These treat
 * null, empty and the text of JSONObject.NULL alike: each reads back as "" and none is written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SmallAppJumpJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobj) {
        parseSmallAppJump((AdInfo.SmallAppJumpInfo) jsonmodel, jsonobj);
    }

    
    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return buildSmallAppJump((AdInfo.SmallAppJumpInfo) jsonmodel, json);
    }
    private static void parseSmallAppJump(AdInfo.SmallAppJumpInfo model, JSONObject json) {
        // A null object leaves all three fields unchanged.
        if (json == null) {
            return;
        }

        model.smallAppJumpUrl = json.optString(StringDecoder.decode("", ""));
        // optString gives "" for a missing key, and text matching JSONObject.NULL.toString() is
        // cleared to "" too.
        if (JSONObject.NULL.toString().equals(model.smallAppJumpUrl)) {
            model.smallAppJumpUrl = "";
        }

        model.originId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.originId)) {
            model.originId = "";
        }

        model.mediaSmallAppId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.mediaSmallAppId)) {
            model.mediaSmallAppId = "";
        }
    }
    
    private static JSONObject buildSmallAppJump(AdInfo.SmallAppJumpInfo model, JSONObject json) {
        // Writes into the caller's object if one is passed and returns it; otherwise builds and
        // returns a new one.
        if (json == null) {
            json = new JSONObject();
        }

        // Each field is emitted only when non-empty: an originId of "" adds no key and parses back
        // as "".
        if (model.smallAppJumpUrl != null && !model.smallAppJumpUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.smallAppJumpUrl);
        }

        if (model.originId != null && !model.originId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.originId);
        }

        if (model.mediaSmallAppId != null && !model.mediaSmallAppId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.mediaSmallAppId);
        }

        return json;
    }
}
