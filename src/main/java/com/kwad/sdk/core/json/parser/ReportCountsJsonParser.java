/*
 * Reads and writes three integer counters of a report-counts model from and to a JSON object. The
 * public interface methods cast the model and delegate to the private static helpers below. A null
 * input object leaves the counters unchanged, and a null output object is replaced by a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.report.ReportCounts;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportCountsJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        parseJson((ReportCounts) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((ReportCounts) model, jsonObject);
    }

    private static void parseJson(ReportCounts counts, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        counts.firstCount = jsonObject.optInt(StringDecoder.decode("", ""));
        counts.secondCount = jsonObject.optInt(StringDecoder.decode("", ""));
        counts.thirdCount = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(ReportCounts counts, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero counters are omitted. Example: counts 5, 0 and 2 write two keys, and parsing them
        // back gives 5, 0 and 2, because optInt returns 0 for the missing key.
        if (counts.firstCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), counts.firstCount);
        }
        if (counts.secondCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), counts.secondCount);
        }
        if (counts.thirdCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), counts.thirdCount);
        }
        return jsonObject;
    }
}
