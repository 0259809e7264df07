/*
 * Converts a MonitorInfo2's seven string fields, from appId through networkType, to and from a
 * JSONObject, each under its own key from StringDecoder. parseJson and toJson cast the model and
 * call the static readFields and writeFields. The writer omits any field that is null or "", and
 * the reader turns absent keys and JSON nulls into "", so no field comes back null after a round
 * trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.model.MonitorInfo2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MonitorInfoParser2 implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // A model of any other type makes this cast throw ClassCastException.
        readFields((MonitorInfo2) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((MonitorInfo2) model, jSONObject);
    }

    private static void readFields(MonitorInfo2 monitorInfo2, JSONObject jSONObject) {
        // A null source leaves all seven fields unchanged instead of clearing them.
        if (jSONObject == null) {
            return;
        }
        // optString returns "" for an absent key and converts non-string values to their text, so
        // a numeric 5 becomes "5".
        monitorInfo2.appId = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null arrives as the text "null" and is reset to ""; the same holds for each field
        // below, and a stored string that really is "null" is cleared too.
        if (JSONObject.NULL.toString().equals(monitorInfo2.appId)) {
            monitorInfo2.appId = "";
        }
        monitorInfo2.appName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(monitorInfo2.appName)) {
            monitorInfo2.appName = "";
        }
        monitorInfo2.appVersion = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(monitorInfo2.appVersion)) {
            monitorInfo2.appVersion = "";
        }
        monitorInfo2.sdkVersion = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(monitorInfo2.sdkVersion)) {
            monitorInfo2.sdkVersion = "";
        }
        monitorInfo2.deviceModel = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(monitorInfo2.deviceModel)) {
            monitorInfo2.deviceModel = "";
        }
        monitorInfo2.osVersion = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(monitorInfo2.osVersion)) {
            monitorInfo2.osVersion = "";
        }
        monitorInfo2.networkType = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(monitorInfo2.networkType)) {
            monitorInfo2.networkType = "";
        }
    }

    private static JSONObject writeFields(MonitorInfo2 monitorInfo2, JSONObject jSONObject) {
        if (jSONObject == null) {
            // A null target is replaced by a new object, so the method always returns a non-null
            // object.
            jSONObject = new JSONObject();
        }
        String appId = monitorInfo2.appId;
        // Each field is written only when non-null and non-empty; for example an appName of "" is
        // left out, and readFields later gives it back as "".
        if (appId != null && !appId.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), monitorInfo2.appId);
        }
        String appName = monitorInfo2.appName;
        if (appName != null && !appName.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), monitorInfo2.appName);
        }
        String appVersion = monitorInfo2.appVersion;
        if (appVersion != null && !appVersion.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), monitorInfo2.appVersion);
        }
        String sdkVersion = monitorInfo2.sdkVersion;
        if (sdkVersion != null && !sdkVersion.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), monitorInfo2.sdkVersion);
        }
        String deviceModel = monitorInfo2.deviceModel;
        if (deviceModel != null && !deviceModel.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), monitorInfo2.deviceModel);
        }
        String osVersion = monitorInfo2.osVersion;
        if (osVersion != null && !osVersion.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), monitorInfo2.osVersion);
        }
        String networkType = monitorInfo2.networkType;
        if (networkType != null && !networkType.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), monitorInfo2.networkType);
        }
        return jSONObject;
    }
}
