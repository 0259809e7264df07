/*
 * Converts a SplashMonitorInfo model to and from a JSONObject. The JsonParser2 entry points
 * parseJson and toJson cast the generic JsonModel and pass it to a private static reader and
 * writer. The reader fills every field through the opt* getters, so a missing key gives 0, false
 * or an empty string rather than an exception. The writer puts only scalar fields that differ from
 * those defaults, but puts the four list fields every time. Every key comes from
 * StringDecoder.decode, so the reader and writer must stay paired key for key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Holds no fields of its own, so one instance can serve any number of models in turn.
 */
public final class SplashMonitorInfoParser implements JsonParser2 {
    /**
     * Casts without a check, so a JsonModel that is not a SplashMonitorInfo throws
     * ClassCastException before any field is read.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((SplashMonitorInfo) jsonModel, jsonObject);
    }

    /**
     * Returns the object it was given when that is non-null, or a new one, after this model's
     * fields are added.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((SplashMonitorInfo) jsonModel, jsonObject);
    }

    /**
     * Leaves the model untouched when jsonObject is null. Otherwise it overwrites every field
     * listed here, so earlier values do not survive, even for keys absent from the JSON.
     */
    private static void readFromJson(SplashMonitorInfo splashMonitorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt gives 0 when the key is missing or cannot be read as a number, which is the same
        // value the writer treats as unset and skips.
        splashMonitorInfo.status = jsonObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.type = jsonObject.optInt(StringDecoder.decode("", ""));
        // optString returns an empty string for a missing key but the text "null" for an explicit
        // JSON null, and the check below turns that text into an empty string. A real string value
        // of "null" is turned into an empty string the same way.
        splashMonitorInfo.preloadId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.preloadId)) {
            splashMonitorInfo.preloadId = "";
        }
        splashMonitorInfo.checkStatus = jsonObject.optInt(StringDecoder.decode("", ""));
        // Timing fields are read with optLong, so values beyond the int range stay whole, and a
        // missing key still reads as 0.
        splashMonitorInfo.loadDataTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.beforeLoadDataTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.checkDataTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.loadAndCheckDataTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.costTime = jsonObject.optLong(StringDecoder.decode("", ""));
        // A new list is made on every read, even when the key is absent, so the field is not left
        // null and keeps no entries from an earlier parse.
        splashMonitorInfo.ids = new ArrayList();
        JSONArray idsArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
        if (idsArray != null) {
            for (int i = 0; i < idsArray.length(); i++) {
                // The cast needs each element to be a String. A number, nested object or JSON null
                // in the array throws ClassCastException and stops the read part-way, so the
                // fields below keep their old values.
                splashMonitorInfo.ids.add((String) idsArray.opt(i));
            }
        }
        splashMonitorInfo.count = jsonObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.cacheValidTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.size = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.url = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.url)) {
            splashMonitorInfo.url = "";
        }
        splashMonitorInfo.creativeId = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.materialType = jsonObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.totalCount = jsonObject.optInt(StringDecoder.decode("", ""));
        // Same pattern as ids: the list is replaced and then filled in array order.
        splashMonitorInfo.creativeIds = new ArrayList();
        JSONArray creativeIdsArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
        if (creativeIdsArray != null) {
            for (int i2 = 0; i2 < creativeIdsArray.length(); i2++) {
                splashMonitorInfo.creativeIds.add((String) creativeIdsArray.opt(i2));
            }
        }
        // Same pattern again, with the same String requirement on each element.
        splashMonitorInfo.preloadIds = new ArrayList();
        JSONArray preloadIdsArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
        if (preloadIdsArray != null) {
            for (int i3 = 0; i3 < preloadIdsArray.length(); i3++) {
                splashMonitorInfo.preloadIds.add((String) preloadIdsArray.opt(i3));
            }
        }
        splashMonitorInfo.posId = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.viewSource = jsonObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.elementTypes = new ArrayList();
        JSONArray elementTypesArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
        if (elementTypesArray != null) {
            for (int i4 = 0; i4 < elementTypesArray.length(); i4++) {
                // Here the cast is to Integer, so each element must be held as an Integer by the
                // JSON library. A decimal, or an integer too large for int, is stored as another
                // Number type, and the cast then throws.
                splashMonitorInfo.elementTypes.add((Integer) elementTypesArray.opt(i4));
            }
        }
        splashMonitorInfo.interactiveStyle = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.interactiveStyle)) {
            splashMonitorInfo.interactiveStyle = "";
        }
        splashMonitorInfo.interactivityDefaultStyle = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.interactivityDefaultStyle)) {
            splashMonitorInfo.interactivityDefaultStyle = "";
        }
        splashMonitorInfo.showEndTime = jsonObject.optLong(StringDecoder.decode("", ""));
        // optBoolean gives false for a missing key, which matches the writer putting this flag
        // only when it is true.
        splashMonitorInfo.isRotateComposeTimeout = jsonObject.optBoolean(StringDecoder.decode("", ""));
        splashMonitorInfo.tkDefaultTimeout = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.soSource = jsonObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.soLoadTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.offlineSource = jsonObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.offlineLoadTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.tkFileLoadTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.tkInitTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.tkRenderTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.nativeLoadTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.isWebTimeout = jsonObject.optBoolean(StringDecoder.decode("", ""));
        splashMonitorInfo.webLoadTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.templateId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.templateId)) {
            splashMonitorInfo.templateId = "";
        }
        splashMonitorInfo.templateVersionCode = jsonObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.tkTotalTime = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.actionType = jsonObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.callbackType = jsonObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.tkRenderType = jsonObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.loadProcessType = jsonObject.optLong(StringDecoder.decode("", ""));
    }

    /**
     * Fills jsonObject, or a new object when it is null. Keys the caller already placed there and
     * that are not written here stay as they were.
     */
    private static JSONObject writeToJson(SplashMonitorInfo splashMonitorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero counts as unset and is left out, and reading the absent key back with optInt gives
        // 0 again. For example, status 0 writes no key and still parses back to 0.
        if (splashMonitorInfo.status != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.status);
        }
        if (splashMonitorInfo.type != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.type);
        }
        String preloadId = splashMonitorInfo.preloadId;
        // Null and empty strings are both skipped, and the reader turns the missing key into an
        // empty string. So a null preloadId comes back as "" after a write and read, not as null.
        if (preloadId != null && !preloadId.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.preloadId);
        }
        if (splashMonitorInfo.checkStatus != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.checkStatus);
        }
        if (splashMonitorInfo.loadDataTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.loadDataTime);
        }
        if (splashMonitorInfo.beforeLoadDataTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.beforeLoadDataTime);
        }
        if (splashMonitorInfo.checkDataTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.checkDataTime);
        }
        if (splashMonitorInfo.loadAndCheckDataTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.loadAndCheckDataTime);
        }
        if (splashMonitorInfo.costTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.costTime);
        }
        // The ids list is put with no null or emptiness check, so an empty list still produces a
        // key, unlike the scalar fields around it. How the list is encoded is left to
        // JsonUtils2.putValue.
        JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.ids);
        if (splashMonitorInfo.count != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.count);
        }
        if (splashMonitorInfo.cacheValidTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.cacheValidTime);
        }
        if (splashMonitorInfo.size != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.size);
        }
        String url = splashMonitorInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.url);
        }
        if (splashMonitorInfo.creativeId != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.creativeId);
        }
        if (splashMonitorInfo.materialType != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.materialType);
        }
        if (splashMonitorInfo.totalCount != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.totalCount);
        }
        // creativeIds and preloadIds are also put unconditionally, as with ids.
        JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.creativeIds);
        JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.preloadIds);
        if (splashMonitorInfo.posId != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.posId);
        }
        if (splashMonitorInfo.viewSource != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.viewSource);
        }
        // elementTypes is written unconditionally too. When it is read back, the reader expects
        // its elements as Integer values.
        JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.elementTypes);
        String interactiveStyle = splashMonitorInfo.interactiveStyle;
        if (interactiveStyle != null && !interactiveStyle.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.interactiveStyle);
        }
        String interactivityDefaultStyle = splashMonitorInfo.interactivityDefaultStyle;
        if (interactivityDefaultStyle != null && !interactivityDefaultStyle.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.interactivityDefaultStyle);
        }
        if (splashMonitorInfo.showEndTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.showEndTime);
        }
        // Booleans are written only when true. False is left out, and optBoolean reads the absent
        // key back as false.
        if (splashMonitorInfo.isRotateComposeTimeout) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.isRotateComposeTimeout);
        }
        if (splashMonitorInfo.tkDefaultTimeout != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.tkDefaultTimeout);
        }
        if (splashMonitorInfo.soSource != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.soSource);
        }
        if (splashMonitorInfo.soLoadTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.soLoadTime);
        }
        if (splashMonitorInfo.offlineSource != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.offlineSource);
        }
        if (splashMonitorInfo.offlineLoadTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.offlineLoadTime);
        }
        if (splashMonitorInfo.tkFileLoadTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.tkFileLoadTime);
        }
        if (splashMonitorInfo.tkInitTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.tkInitTime);
        }
        if (splashMonitorInfo.tkRenderTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.tkRenderTime);
        }
        if (splashMonitorInfo.nativeLoadTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.nativeLoadTime);
        }
        if (splashMonitorInfo.isWebTimeout) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.isWebTimeout);
        }
        if (splashMonitorInfo.webLoadTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.webLoadTime);
        }
        String templateId = splashMonitorInfo.templateId;
        if (templateId != null && !templateId.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.templateId);
        }
        if (splashMonitorInfo.templateVersionCode != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.templateVersionCode);
        }
        if (splashMonitorInfo.tkTotalTime != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.tkTotalTime);
        }
        if (splashMonitorInfo.actionType != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.actionType);
        }
        if (splashMonitorInfo.callbackType != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.callbackType);
        }
        if (splashMonitorInfo.tkRenderType != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.tkRenderType);
        }
        if (splashMonitorInfo.loadProcessType != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashMonitorInfo.loadProcessType);
        }
        // The same instance is returned whether it was passed in or created above. A caller that
        // passed null must use this return value to get the result.
        return jsonObject;
    }
}
