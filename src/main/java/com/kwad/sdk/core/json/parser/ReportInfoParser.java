/*
 * Converts a ReportInfo to and from a JSONObject: two long fields, two int fields and one string
 * field. parseJson and toJson only cast and pass the model to readFields or writeFields. Reading
 * turns missing values into 0 or "", and a JSON null string into "". Writing omits zero numbers
 * and null or empty strings, so defaults read back unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        readFields((ReportInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeFields((ReportInfo) object, json);
    }

    private static void readFields(ReportInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong keeps the full 64-bit range that these two fields need; optInt would not.
        info.llsid = json.optLong(StringDecoder.decode("", ""));
        info.creativeId = json.optLong(StringDecoder.decode("", ""));
        info.score = json.optInt(StringDecoder.decode("", ""));
        info.level = json.optInt(StringDecoder.decode("", ""));
        info.source = json.optString(StringDecoder.decode("", ""));
        // A JSON null under this key comes back from optString as "null" and is stored as ""
        // instead.
        if (JSONObject.NULL.toString().equals(info.source)) {
            info.source = "";
        }
    }

    private static JSONObject writeFields(ReportInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is treated as unset. A genuine 0 is never written, and a later read restores it as
        // 0 anyway.
        if (info.llsid != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.llsid);
        }
        if (info.creativeId != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.creativeId);
        }
        if (info.score != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.score);
        }
        if (info.level != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.level);
        }
        if (info.source != null && !info.source.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.source);
        }
        return json;
    }
}
