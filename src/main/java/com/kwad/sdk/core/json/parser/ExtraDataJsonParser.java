/*
 * Reads and writes a report record of an id, start and end times, a duration and an extra string
 * between AdReportInfo and a JSONObject via JsonParser2. Parsing fills each field from json and
 * substitutes defaults for absent keys. Writing skips zero and empty values except duration, which
 * is always emitted.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.report.model.AdReportInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ExtraDataJsonParser implements JsonParser2 {
    /**
     * A null json returns early and keeps the model's current values; any other object overwrites
     * all five fields.
     */
    private static void parseFrom(AdReportInfo adReportInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        adReportInfo.reportId = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null"; keep it empty instead
        if (JSONObject.NULL.toString().equals(adReportInfo.reportId)) {
            adReportInfo.reportId = "";
        }
        adReportInfo.startTime = json.optLong(StringDecoder.decode("", ""));
        adReportInfo.endTime = json.optLong(StringDecoder.decode("", ""));
        // The fallback for a missing duration comes from parsing a decoded string with new Long,
        // which is done on every call and throws NumberFormatException if that text is not a whole
        // number.
        adReportInfo.duration = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        adReportInfo.extra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adReportInfo.extra)) {
            adReportInfo.extra = "";
        }
    }

    private static JSONObject writeTo(AdReportInfo adReportInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String reportId = adReportInfo.reportId;
        if (reportId != null && !reportId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adReportInfo.reportId);
        }
        long startTime = adReportInfo.startTime;
        if (startTime != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), startTime);
        }
        long endTime = adReportInfo.endTime;
        if (endTime != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), endTime);
        }
        // Duration is written even when zero: if it were skipped like the others, reading the
        // object back would give the optLong fallback instead of 0.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), adReportInfo.duration);
        String extra = adReportInfo.extra;
        if (extra != null && !extra.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adReportInfo.extra);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeTo((AdReportInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFrom((AdReportInfo) model, json);
    }
}
