/*
 * Maps the event and total counts of a ReportEvent.ReportCount to and from a JSONObject keyed by
 * StringDecoder.decode results. parseJson and toJson cast the model and delegate to readFields and
 * writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportEvent;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportCountJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((ReportEvent.ReportCount) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((ReportEvent.ReportCount) model, json);
    }

    private static void readFields(ReportEvent.ReportCount reportCount, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each count is 0 when its key is missing. The two are read independently, so nothing here
        // ties eventCount to totalCount.
        reportCount.eventCount = json.optInt(StringDecoder.decode("", ""));
        reportCount.totalCount = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(ReportEvent.ReportCount reportCount, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero counts are skipped: eventCount 0 with totalCount 7 writes one key.
        if (reportCount.eventCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), reportCount.eventCount);
        }
        if (reportCount.totalCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), reportCount.totalCount);
        }
        return json;
    }
}
