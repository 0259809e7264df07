/*
 * Moves a SmallAppInfo between its object form and JSON: an integer status and six strings for
 * URL, app id, path, name, icon and extra. parseJson casts the model and fills it field by field,
 * while toJson casts it and writes only the fields that hold a value. Because absent keys read
 * back as 0 or "", dropping those values on write loses nothing when the JSON is parsed again.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.smallApp.SmallAppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SmallAppInfoParser implements JsonParser2 {

    /**
     * With a null object nothing is changed, so the fields keep whatever the model already held.
     */
    private static void fillFields(SmallAppInfo smallAppInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt yields 0 when the key is missing or its value cannot be read as a number.
        smallAppInfo.status = jsonObject.optInt(StringDecoder.decode("", ""));
        smallAppInfo.url = jsonObject.optString(StringDecoder.decode("", ""));
        // Each string gets the same step: optString reports a JSON null as the text "null", which
        // is turned back into "" here.
        if (JSONObject.NULL.toString().equals(smallAppInfo.url)) {
            smallAppInfo.url = "";
        }
        smallAppInfo.appId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(smallAppInfo.appId)) {
            smallAppInfo.appId = "";
        }
        smallAppInfo.appPath = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(smallAppInfo.appPath)) {
            smallAppInfo.appPath = "";
        }
        smallAppInfo.appName = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(smallAppInfo.appName)) {
            smallAppInfo.appName = "";
        }
        smallAppInfo.appIcon = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(smallAppInfo.appIcon)) {
            smallAppInfo.appIcon = "";
        }
        smallAppInfo.appExtra = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(smallAppInfo.appExtra)) {
            smallAppInfo.appExtra = "";
        }
    }

    /**
     * Uses the given object or a new one, adds entries through JsonUtils2.putValue and returns it.
     */
    private static JSONObject buildJson(SmallAppInfo smallAppInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A status of 0 is the same as absent on read, so it is not written.
        if (smallAppInfo.status != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), smallAppInfo.status);
        }
        String url = smallAppInfo.url;
        // Strings that are null or "" are skipped; for example appId "" and appName "demo" give
        // only the name entry.
        if (url != null && !url.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), smallAppInfo.url);
        }
        String appId = smallAppInfo.appId;
        if (appId != null && !appId.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), smallAppInfo.appId);
        }
        String appPath = smallAppInfo.appPath;
        if (appPath != null && !appPath.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), smallAppInfo.appPath);
        }
        String appName = smallAppInfo.appName;
        if (appName != null && !appName.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), smallAppInfo.appName);
        }
        String appIcon = smallAppInfo.appIcon;
        if (appIcon != null && !appIcon.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), smallAppInfo.appIcon);
        }
        String appExtra = smallAppInfo.appExtra;
        if (appExtra != null && !appExtra.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), smallAppInfo.appExtra);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        fillFields((SmallAppInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return buildJson((SmallAppInfo) model, jsonObject);
    }
}
