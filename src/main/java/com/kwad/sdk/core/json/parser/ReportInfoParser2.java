/*
 * Reads and writes the reportDesc string of a ReportInfo2 under a key from StringDecoder, with the
 * public methods casting the model and delegating to readFields and writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportInfo2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportInfoParser2 implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((ReportInfo2) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((ReportInfo2) model, jSONObject);
    }

    private static void readFields(ReportInfo2 reportInfo2, JSONObject jSONObject) {
        // A null source leaves reportDesc as it was.
        if (jSONObject == null) {
            return;
        }
        reportInfo2.reportDesc = jSONObject.optString(StringDecoder.decode("", ""));
        // optString shows a JSON null as "null", which is cleared to "".
        if (JSONObject.NULL.toString().equals(reportInfo2.reportDesc)) {
            reportInfo2.reportDesc = "";
        }
    }

    private static JSONObject writeFields(ReportInfo2 reportInfo2, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String reportDesc = reportInfo2.reportDesc;
        // Null and "" are not written, and both read back as "".
        if (reportDesc != null && !reportDesc.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), reportInfo2.reportDesc);
        }
        return jSONObject;
    }
}
