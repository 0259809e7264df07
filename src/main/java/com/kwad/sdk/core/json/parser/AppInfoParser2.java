/*
 * Copies the app and device fields of an AppInfoHandler.AppInfo between that model and a
 * JSONObject, in both directions. parseJson reads every field from JSON and overwrites the model,
 * using org.json defaults for missing keys. toJson writes only the fields that differ from those
 * defaults. Because the writer leaves out exactly the values the reader would produce for a
 * missing key, a model that is written and then read back ends with the same field values. The one
 * exception is a string field that held null, which comes back as an empty string.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.AppInfoHandler;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoParser2 implements JsonParser2 {
    /**
     * Casts the generic model to AppInfo before anything is read, so passing another JsonModel
     * type fails with ClassCastException and leaves the JSON untouched.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((AppInfoHandler.AppInfo) jsonModel, json);
    }

    /**
     * Same cast as parseJson. The result is whatever the private toJson returns: either the
     * caller's object or a new one.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AppInfoHandler.AppInfo) jsonModel, json);
    }

    /**
     * Overwrites every field in a fixed order, including fields whose keys are missing. Missing
     * string keys give "", missing int keys give 0 and a missing boolean gives false, so earlier
     * values in appInfo do not survive. A null json returns at once and leaves appInfo exactly as
     * it was.
     */
    private static void fillFromJson(AppInfoHandler.AppInfo appInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null read through optString comes back as "null"; it is stored as empty.
        appInfo.osName = json.optString(StringDecoder.decode("", ""));
        // The test compares text, so a genuine string value "null" is emptied in the same way as a
        // JSON null.
        if (JSONObject.NULL.toString().equals(appInfo.osName)) {
            appInfo.osName = "";
        }
        // optInt gives 0 for a missing key or a value it cannot read as a number, and converts
        // numeric text, so "2" becomes 2.
        appInfo.osType = json.optInt(StringDecoder.decode("", ""));
        appInfo.sdkVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.sdkVersion)) {
            appInfo.sdkVersion = "";
        }
        appInfo.manufacturer = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.manufacturer)) {
            appInfo.manufacturer = "";
        }
        appInfo.screenWidth = json.optInt(StringDecoder.decode("", ""));
        appInfo.sdkType = json.optInt(StringDecoder.decode("", ""));
        appInfo.appVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.appVersion)) {
            appInfo.appVersion = "";
        }
        appInfo.appName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.appName)) {
            appInfo.appName = "";
        }
        appInfo.appId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.appId)) {
            appInfo.appId = "";
        }
        appInfo.packageName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.packageName)) {
            appInfo.packageName = "";
        }
        appInfo.imei = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.imei)) {
            appInfo.imei = "";
        }
        appInfo.oaid = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.oaid)) {
            appInfo.oaid = "";
        }
        appInfo.androidId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.androidId)) {
            appInfo.androidId = "";
        }
        appInfo.brand = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.brand)) {
            appInfo.brand = "";
        }
        appInfo.model = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.model)) {
            appInfo.model = "";
        }
        appInfo.romVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.romVersion)) {
            appInfo.romVersion = "";
        }
        // Like the other int fields, a value too large for int is narrowed by optInt rather than
        // rejected.
        appInfo.sdkVersionCode = json.optInt(StringDecoder.decode("", ""));
        appInfo.language = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.language)) {
            appInfo.language = "";
        }
        appInfo.networkType = json.optInt(StringDecoder.decode("", ""));
        appInfo.networkOperator = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.networkOperator)) {
            appInfo.networkOperator = "";
        }
        appInfo.ipAddress = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.ipAddress)) {
            appInfo.ipAddress = "";
        }
        appInfo.userAgent = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.userAgent)) {
            appInfo.userAgent = "";
        }
        // optBoolean gives false when the key is missing, and also accepts the text "true" as
        // true.
        appInfo.rooted = json.optBoolean(StringDecoder.decode("", ""));
        appInfo.screenHeight = json.optInt(StringDecoder.decode("", ""));
        appInfo.statusBarHeight = json.optInt(StringDecoder.decode("", ""));
        appInfo.locale = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.locale)) {
            appInfo.locale = "";
        }
        appInfo.timezone = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.timezone)) {
            appInfo.timezone = "";
        }
        appInfo.daid = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.daid)) {
            appInfo.daid = "";
        }
        appInfo.imsi = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.imsi)) {
            appInfo.imsi = "";
        }
        // Read as int, so a fractional value is truncated: 2.75 is stored as 2.
        appInfo.density = json.optInt(StringDecoder.decode("", ""));
        appInfo.dpi = json.optInt(StringDecoder.decode("", ""));
        // If this key holds a nested object or array, optString returns its JSON text rather than
        // failing.
        appInfo.extra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.extra)) {
            appInfo.extra = "";
        }
    }

    /**
     * Adds keys to the given object, or to a new one when json is null. Keys already in a
     * caller-supplied object are kept when the matching field is skipped, so a stale value can
     * remain beside the new ones.
     */
    private static JSONObject toJson(AppInfoHandler.AppInfo appInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // String fields are written only when non-null and non-empty. A field that was parsed from
        // a JSON null, and so became "", is therefore left out of the output.
        if (appInfo.osName != null && !appInfo.osName.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.osName);
        }
        // Zero is skipped because optInt would produce 0 for the missing key anyway. For example,
        // osType 0 is not written and reads back as 0, while a negative value such as -1 is
        // written.
        if (appInfo.osType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.osType);
        }
        if (appInfo.sdkVersion != null && !appInfo.sdkVersion.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.sdkVersion);
        }
        if (appInfo.manufacturer != null && !appInfo.manufacturer.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.manufacturer);
        }
        if (appInfo.screenWidth != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.screenWidth);
        }
        if (appInfo.sdkType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.sdkType);
        }
        if (appInfo.appVersion != null && !appInfo.appVersion.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.appVersion);
        }
        if (appInfo.appName != null && !appInfo.appName.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.appName);
        }
        if (appInfo.appId != null && !appInfo.appId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.appId);
        }
        if (appInfo.packageName != null && !appInfo.packageName.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.packageName);
        }
        if (appInfo.imei != null && !appInfo.imei.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.imei);
        }
        if (appInfo.oaid != null && !appInfo.oaid.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.oaid);
        }
        if (appInfo.androidId != null && !appInfo.androidId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.androidId);
        }
        if (appInfo.brand != null && !appInfo.brand.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.brand);
        }
        if (appInfo.model != null && !appInfo.model.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.model);
        }
        if (appInfo.romVersion != null && !appInfo.romVersion.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.romVersion);
        }
        if (appInfo.sdkVersionCode != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.sdkVersionCode);
        }
        if (appInfo.language != null && !appInfo.language.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.language);
        }
        if (appInfo.networkType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.networkType);
        }
        if (appInfo.networkOperator != null && !appInfo.networkOperator.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.networkOperator);
        }
        if (appInfo.ipAddress != null && !appInfo.ipAddress.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.ipAddress);
        }
        if (appInfo.userAgent != null && !appInfo.userAgent.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.userAgent);
        }
        // Only true is written. False matches the optBoolean default for a missing key, so leaving
        // it out loses nothing on a later read.
        if (appInfo.rooted) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.rooted);
        }
        if (appInfo.screenHeight != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.screenHeight);
        }
        if (appInfo.statusBarHeight != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.statusBarHeight);
        }
        if (appInfo.locale != null && !appInfo.locale.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.locale);
        }
        if (appInfo.timezone != null && !appInfo.timezone.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.timezone);
        }
        if (appInfo.daid != null && !appInfo.daid.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.daid);
        }
        if (appInfo.imsi != null && !appInfo.imsi.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.imsi);
        }
        if (appInfo.density != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.density);
        }
        if (appInfo.dpi != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.dpi);
        }
        if (appInfo.extra != null && !appInfo.extra.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), appInfo.extra);
        }
        // Returns the same instance the caller passed when it was non-null, so several parsers can
        // fill one shared object in turn.
        return json;
    }
}
