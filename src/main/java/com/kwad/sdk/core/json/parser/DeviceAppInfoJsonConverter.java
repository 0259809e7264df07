/*
 * Copies a DeviceAppJsData model (twelve string fields and nine int fields describing the SDK,
 * app, OS, locale and screen) to and from a JSONObject. The keys come from StringDecoder.RYJD1
 * calls. The JsonParser2 entry points cast the generic JsonModel to DeviceAppJsData and hand it to
 * private static overloads; any other model type throws ClassCastException. Parsing turns missing
 * or JSON-null strings into "" and missing ints into 0. Writing leaves out exactly those empty
 * values, so a model holding "" or 0 comes back the same after a write and a parse.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class DeviceAppInfoJsonConverter implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // The cast is unchecked at compile time, so a caller registering this converter for the
        // wrong model fails only here, at run time.
        parseJson((com.kwad.components.core.webview.jshandler.DeviceAppInfoHandler.DeviceAppJsData) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.components.core.webview.jshandler.DeviceAppInfoHandler.DeviceAppJsData) jsonModel, jSONObject);
    }

    /**
     * A null source returns without touching the model, so fields keep whatever values they held
     * before.
     */
    private static void parseJson(com.kwad.components.core.webview.jshandler.DeviceAppInfoHandler.DeviceAppJsData deviceAppJsData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // org.json's optString returns "" for a missing key, but for an explicit JSON null it
        // returns the text "null".
        deviceAppJsData.sdkVersion = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        // Maps the text "null" back to "". For example {key: null} gives "null" from optString and
        // ends as "". A real string value "null" is also turned into "".
        if (JSONObject.NULL.toString().equals(deviceAppJsData.sdkVersion)) {
            deviceAppJsData.sdkVersion = "";
        }
        // optInt yields 0 for a missing key or a value it cannot coerce to a number. No int field
        // in this method has a custom fallback.
        deviceAppJsData.sdkVersionCode = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
        deviceAppJsData.sdkApiVersion = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(deviceAppJsData.sdkApiVersion)) {
            deviceAppJsData.sdkApiVersion = "";
        }
        deviceAppJsData.sdkApiVersionCode = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
        // sdkType is stored as a plain int with no range check, so any number the source holds is
        // kept as is.
        deviceAppJsData.sdkType = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
        deviceAppJsData.appVersion = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(deviceAppJsData.appVersion)) {
            deviceAppJsData.appVersion = "";
        }
        deviceAppJsData.appName = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(deviceAppJsData.appName)) {
            deviceAppJsData.appName = "";
        }
        deviceAppJsData.appId = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(deviceAppJsData.appId)) {
            deviceAppJsData.appId = "";
        }
        // Each string field repeats the same two-step pattern: read with optString, then replace
        // the "null" text with "". A new string field needs both steps to match how toJson filters
        // empties.
        deviceAppJsData.deviceId = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(deviceAppJsData.deviceId)) {
            deviceAppJsData.deviceId = "";
        }
        deviceAppJsData.deviceBrand = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(deviceAppJsData.deviceBrand)) {
            deviceAppJsData.deviceBrand = "";
        }
        deviceAppJsData.model = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(deviceAppJsData.model)) {
            deviceAppJsData.model = "";
        }
        deviceAppJsData.osName = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(deviceAppJsData.osName)) {
            deviceAppJsData.osName = "";
        }
        // osApiLevel sits between the string fields osName and osVersion, but as an int it needs
        // no null-text check.
        deviceAppJsData.osApiLevel = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
        deviceAppJsData.osVersion = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(deviceAppJsData.osVersion)) {
            deviceAppJsData.osVersion = "";
        }
        // networkType is kept as the raw number from the source; this converter maps no number to
        // a meaning.
        deviceAppJsData.networkType = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
        deviceAppJsData.language = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(deviceAppJsData.language)) {
            deviceAppJsData.language = "";
        }
        deviceAppJsData.locale = jSONObject.optString(unnamed.StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(deviceAppJsData.locale)) {
            deviceAppJsData.locale = "";
        }
        // The four size fields (screenWidth, screenHeight, statusBarHeight, titleBarHeight) are
        // read separately, so a source missing one of them leaves only that field at 0.
        deviceAppJsData.screenWidth = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
        deviceAppJsData.screenHeight = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
        deviceAppJsData.statusBarHeight = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
        deviceAppJsData.titleBarHeight = jSONObject.optInt(unnamed.StringDecoder.RYJD1("", ""));
    }

    /**
     * A null target is replaced with a new JSONObject, so callers always get a non-null object
     * back; a supplied object is added to and returned.
     */
    private static JSONObject toJson(com.kwad.components.core.webview.jshandler.DeviceAppInfoHandler.DeviceAppJsData deviceAppJsData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new org.json.JSONObject();
        }
        // String fields are written only when non-null and non-empty. Null and "" both produce no
        // key, and a later parse turns that absent key into "".
        if (deviceAppJsData.sdkVersion != null && !deviceAppJsData.sdkVersion.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.sdkVersion);
        }
        // Int fields are written only when non-zero. A real value of 0 is indistinguishable from
        // an absent key, and both parse back as 0.
        if (deviceAppJsData.sdkVersionCode != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.sdkVersionCode);
        }
        if (deviceAppJsData.sdkApiVersion != null && !deviceAppJsData.sdkApiVersion.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.sdkApiVersion);
        }
        if (deviceAppJsData.sdkApiVersionCode != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.sdkApiVersionCode);
        }
        if (deviceAppJsData.sdkType != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.sdkType);
        }
        if (deviceAppJsData.appVersion != null && !deviceAppJsData.appVersion.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.appVersion);
        }
        if (deviceAppJsData.appName != null && !deviceAppJsData.appName.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.appName);
        }
        if (deviceAppJsData.appId != null && !deviceAppJsData.appId.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.appId);
        }
        // deviceId follows the same empty-string filter as the other strings; a device without an
        // id contributes no key.
        if (deviceAppJsData.deviceId != null && !deviceAppJsData.deviceId.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.deviceId);
        }
        if (deviceAppJsData.deviceBrand != null && !deviceAppJsData.deviceBrand.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.deviceBrand);
        }
        if (deviceAppJsData.model != null && !deviceAppJsData.model.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.model);
        }
        if (deviceAppJsData.osName != null && !deviceAppJsData.osName.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.osName);
        }
        if (deviceAppJsData.osApiLevel != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.osApiLevel);
        }
        if (deviceAppJsData.osVersion != null && !deviceAppJsData.osVersion.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.osVersion);
        }
        if (deviceAppJsData.networkType != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.networkType);
        }
        if (deviceAppJsData.language != null && !deviceAppJsData.language.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.language);
        }
        if (deviceAppJsData.locale != null && !deviceAppJsData.locale.equals("")) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.locale);
        }
        // Screen dimensions of 0 are omitted, so a model whose sizes were never filled adds
        // nothing for them.
        if (deviceAppJsData.screenWidth != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.screenWidth);
        }
        if (deviceAppJsData.screenHeight != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.screenHeight);
        }
        if (deviceAppJsData.statusBarHeight != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.statusBarHeight);
        }
        if (deviceAppJsData.titleBarHeight != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jSONObject, unnamed.StringDecoder.RYJD1("", ""), deviceAppJsData.titleBarHeight);
        }
        // Keys are added in the same order as parseJson reads them, which makes the two methods
        // easy to check against each other when a field is added.
        return jSONObject;
    }
}
