/*
 * Converts an AdInfo.ComplianceInfo to and from a JSONObject: parseJson and toJson cast the
 * generic model and pass it to readFields or writeFields. Reading fills four int fields with
 * optInt, so a missing or non-numeric key yields 0. Writing leaves out every field equal to 0, so
 * writing and then reading gives back the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ComplianceInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        // Passing any other model type throws ClassCastException at this cast.
        readFields((AdInfo.ComplianceInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeFields((AdInfo.ComplianceInfo) object, json);
    }

    private static void readFields(AdInfo.ComplianceInfo info, JSONObject json) {
        // A null source returns at once and leaves all four fields as they were.
        if (json == null) {
            return;
        }
        info.materialJumpType = json.optInt(StringDecoder.decode("", ""));
        info.actionBarType = json.optInt(StringDecoder.decode("", ""));
        info.describeBarType = json.optInt(StringDecoder.decode("", ""));
        info.titleBarTextSwitch = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdInfo.ComplianceInfo info, JSONObject json) {
        if (json == null) {
            // With no target a fresh object is built; otherwise keys are added to the caller's
            // object, and that same instance is returned.
            json = new JSONObject();
        }
        if (info.materialJumpType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.materialJumpType);
        }
        if (info.actionBarType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.actionBarType);
        }
        if (info.describeBarType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.describeBarType);
        }
        if (info.titleBarTextSwitch != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.titleBarTextSwitch);
        }
        return json;
    }
}
