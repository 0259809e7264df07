/*
 * Converts an SdkBasicInfo, which holds an int sdkType and two version strings, to and from a
 * JSONObject; the JsonParser2 methods cast the model and delegate to private static helpers.
 * parseJson maps a JSON null in either string to "" and reads a missing sdkType as 0. toJson skips
 * a zero type and empty or null strings, so fields at those defaults are absent from the output
 * and come back unchanged when it is parsed.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.info.model.SdkBasicInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SdkBasicInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((SdkBasicInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((SdkBasicInfo) jsonModel, jsonObject);
    }

    private static void parseJson(SdkBasicInfo sdkBasicInfo, JSONObject jsonObject) {
        // A null object is ignored and the model keeps its values.
        if (jsonObject != null) {
            sdkBasicInfo.sdkType = jsonObject.optInt(StringDecoder.decode("", ""));
            sdkBasicInfo.sdkVersion = jsonObject.optString(StringDecoder.decode("", ""));
            String sdkVersionNullText = JSONObject.NULL.toString();
            String sdkVersion = sdkBasicInfo.sdkVersion;
            // optString reports a JSON null as "null", the same text as
            // JSONObject.NULL.toString(). It is replaced by "" here, and the same is done for
            // dynamicSdkVersion.
            if (sdkVersionNullText.equals(sdkVersion)) {
                sdkVersion = "";
            }
            sdkBasicInfo.sdkVersion = sdkVersion;
            sdkBasicInfo.dynamicSdkVersion = jsonObject.optString(StringDecoder.decode("", ""));
            String dynamicSdkVersionNullText = JSONObject.NULL.toString();
            String dynamicSdkVersion = sdkBasicInfo.dynamicSdkVersion;
            if (dynamicSdkVersionNullText.equals(dynamicSdkVersion)) {
                dynamicSdkVersion = "";
            }
            sdkBasicInfo.dynamicSdkVersion = dynamicSdkVersion;
        }
    }

    private static JSONObject toJson(SdkBasicInfo sdkBasicInfo, JSONObject jsonObject) {
        // The caller's object, if any, receives the keys and is returned; otherwise a new one is
        // made.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (sdkBasicInfo.sdkType != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkBasicInfo.sdkType);
        }
        String sdkVersion = sdkBasicInfo.sdkVersion;
        if (!(sdkVersion == null || sdkVersion.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkBasicInfo.sdkVersion);
        }
        String dynamicSdkVersion = sdkBasicInfo.dynamicSdkVersion;
        if (!(dynamicSdkVersion == null || dynamicSdkVersion.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkBasicInfo.dynamicSdkVersion);
        }
        return jsonObject;
    }
}
