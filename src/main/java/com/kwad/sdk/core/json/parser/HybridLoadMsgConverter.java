/*
 * Converts a HybridLoadMsg, a record of six strings and three integers, to and from a JSONObject.
 * parseJson and toJson cast the model and delegate to the private helpers. Reading uses optString
 * and optInt, so absent keys give "" and 0. Writing leaves out null or empty strings and zero
 * integers, so those same defaults come back after a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import com.kwad.sdk.utils.JsonUtils2;
import unnamed.StringDecoder;

public final class HybridLoadMsgConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fillFromJson((HybridLoadMsg) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJsonObject((HybridLoadMsg) jsonModel, jsonObject);
    }

    private static void fillFromJson(HybridLoadMsg hybridLoadMsg, JSONObject jsonObject) {
        // With a null source the model keeps whatever values it already had.
        if (jsonObject != null) {
            hybridLoadMsg.sceneId = jsonObject.optString(StringDecoder.decrypt("", ""));
            // optString returns the text "null" when the key maps to JSON null; each string field
            // maps that text to "" so callers see a single empty value.
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.sceneId)) {
                hybridLoadMsg.sceneId = "";
            }
            hybridLoadMsg.h5Version = jsonObject.optString(StringDecoder.decrypt("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.h5Version)) {
                hybridLoadMsg.h5Version = "";
            }
            // optInt also accepts numeric strings, so "3" reads as 3, while anything it cannot
            // parse reads as 0.
            hybridLoadMsg.loadType = jsonObject.optInt(StringDecoder.decrypt("", ""));
            hybridLoadMsg.state = jsonObject.optInt(StringDecoder.decrypt("", ""));
            // interval is kept as a string, so a JSON number here is read in its text form; 250
            // becomes "250".
            hybridLoadMsg.interval = jsonObject.optString(StringDecoder.decrypt("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.interval)) {
                hybridLoadMsg.interval = "";
            }
            hybridLoadMsg.failState = jsonObject.optInt(StringDecoder.decrypt("", ""));
            hybridLoadMsg.failReason = jsonObject.optString(StringDecoder.decrypt("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.failReason)) {
                hybridLoadMsg.failReason = "";
            }
            hybridLoadMsg.url = jsonObject.optString(StringDecoder.decrypt("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.url)) {
                hybridLoadMsg.url = "";
            }
            hybridLoadMsg.packageUrl = jsonObject.optString(StringDecoder.decrypt("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.packageUrl)) {
                hybridLoadMsg.packageUrl = "";
            }
        }
    }

    private static JSONObject toJsonObject(HybridLoadMsg hybridLoadMsg, JSONObject jsonObject) {
        // A null target gets a fresh object; otherwise fields are added to the caller's object and
        // that same instance is returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String sceneId = hybridLoadMsg.sceneId;
        if (sceneId != null && !sceneId.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), hybridLoadMsg.sceneId);
        }
        String h5Version = hybridLoadMsg.h5Version;
        if (h5Version != null && !h5Version.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), hybridLoadMsg.h5Version);
        }
        int loadType = hybridLoadMsg.loadType;
        // A zero integer is skipped, so a loadType of 0 leaves no key and parses back as 0 through
        // optInt's default.
        if (loadType != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), loadType);
        }
        int state = hybridLoadMsg.state;
        if (state != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), state);
        }
        String interval = hybridLoadMsg.interval;
        if (interval != null && !interval.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), hybridLoadMsg.interval);
        }
        int failState = hybridLoadMsg.failState;
        if (failState != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), failState);
        }
        String failReason = hybridLoadMsg.failReason;
        // A null failReason and an empty one both produce no key, and both read back as "".
        if (failReason != null && !failReason.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), hybridLoadMsg.failReason);
        }
        String url = hybridLoadMsg.url;
        if (url != null && !url.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), hybridLoadMsg.url);
        }
        String packageUrl = hybridLoadMsg.packageUrl;
        if (packageUrl != null && !packageUrl.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), hybridLoadMsg.packageUrl);
        }
        return jsonObject;
    }
}
