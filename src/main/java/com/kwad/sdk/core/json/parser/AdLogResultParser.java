/*
 * Maps an AdLog.AdLogResult's code and msg to and from a JSONObject; parseJson and toJson cast the
 * model and hand it to the static readFields and writeFields. Reading takes absent keys as 0 and
 * "", and writing skips 0 and empty or null values, so a round trip keeps both fields except that
 * a null msg comes back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.AdLog;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLogResultParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // The cast throws ClassCastException if the model is any other JsonModel type.
        readFields((AdLog.AdLogResult) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdLog.AdLogResult) model, jSONObject);
    }

    private static void readFields(AdLog.AdLogResult adLogResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adLogResult.code = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogResult.msg = jSONObject.optString(StringDecoder.decode("", ""));
        // optString gives the text "null" for a JSON null value; this maps it, and a stored string
        // that really is "null", to "".
        if (JSONObject.NULL.toString().equals(adLogResult.msg)) {
            adLogResult.msg = "";
        }
    }

    private static JSONObject writeFields(AdLog.AdLogResult adLogResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int code = adLogResult.code;
        if (code != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), code);
        }
        String msg = adLogResult.msg;
        if (msg != null && !msg.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), adLogResult.msg);
        }
        return jSONObject;
    }
}
