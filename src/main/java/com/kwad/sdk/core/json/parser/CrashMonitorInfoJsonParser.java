/*
 * Reads and writes a MonitorData through the JsonParser2 interface. The model holds a single
 * nested MonitorInfo. parseJson and toJson cast the generic model and pass it to private static
 * helpers. Those helpers hand the nested object to MonitorInfo's own parseJson and to
 * JsonUtils2.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.model.MonitorData;
import com.kwad.sdk.crash.online.monitor.model.MonitorInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CrashMonitorInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        // The cast throws ClassCastException when any other JsonModel type is passed in.
        parseFields((MonitorData) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return buildJson((MonitorData) model, object);
    }

    private static void parseFields(MonitorData monitorData, JSONObject json) {
        if (json == null) {
            return;
        }
        // Any non-null input replaces monitorInfo with a fresh instance, even when the nested
        // object is absent, in which case optJSONObject hands null to its parseJson.
        monitorData.monitorInfo = new MonitorInfo();
        monitorData.monitorInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject buildJson(MonitorData monitorData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // monitorInfo is passed on without a null or empty check, unlike the scalar fields in the
        // sibling parsers.
        JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), monitorData.monitorInfo);
        return json;
    }
}
