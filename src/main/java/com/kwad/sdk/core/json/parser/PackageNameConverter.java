/*
 * Converts the single packageName string of a PackageNameInfo to and from a JSONObject, with
 * parseJson and toJson only casting the model and delegating to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import com.kwad.components.core.webview.jshandler.model.PackageNameInfo;
import com.kwad.sdk.utils.JsonUtils2;
import unnamed.StringDecoder;

public final class PackageNameConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fillFromJson((PackageNameInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJsonObject((PackageNameInfo) jsonModel, jsonObject);
    }

    private static void fillFromJson(PackageNameInfo packageNameInfo, JSONObject jsonObject) {
        // With a null source packageName is left unchanged; a missing key gives "", and a JSON
        // null, which optString reports as "null", is also turned into "".
        if (jsonObject != null) {
            packageNameInfo.packageName = jsonObject.optString(StringDecoder.decrypt("", ""));
            if (JSONObject.NULL.toString().equals(packageNameInfo.packageName)) {
                packageNameInfo.packageName = "";
            }
        }
    }

    private static JSONObject toJsonObject(PackageNameInfo packageNameInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String packageName = packageNameInfo.packageName;
        // A null or empty name writes no key, so both read back as "".
        if (packageName != null && !packageName.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), packageNameInfo.packageName);
        }
        return jsonObject;
    }
}
