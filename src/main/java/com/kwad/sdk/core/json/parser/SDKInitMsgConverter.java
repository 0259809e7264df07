/*
 * Maps an SDKInitMsg to and from a JSONObject via the JsonParser2 methods, which cast the model
 * and call private static helpers. parseJson reads two long timings, an init status with an
 * explicit default, an error reason string and five more int fields, and toJson writes the same
 * fields in the same order. Every field except initStatus is written only when non-zero or
 * non-empty. initStatus is always written, so a status of 0 survives a round trip instead of
 * falling back to the parse default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.SDKInitMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SDKInitMsgConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((SDKInitMsg) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((SDKInitMsg) jsonModel, jsonObject);
    }

    private static void parseJson(SDKInitMsg sdkInitMsg, JSONObject jsonObject) {
        if (jsonObject != null) {
            // optLong reads a missing or non-numeric value as 0.
            sdkInitMsg.launchIntervalTime = jsonObject.optLong(StringDecoder.decode("", ""));
            sdkInitMsg.totalDurationTime = jsonObject.optLong(StringDecoder.decode("", ""));
            // The fallback for an absent key comes from new Integer on a decoded string, and it is
            // built on every call whether or not the key exists. If that string is not a decimal
            // int, the constructor throws NumberFormatException.
            sdkInitMsg.initStatus = jsonObject.optInt(StringDecoder.decode("", ""),
                    new Integer(StringDecoder.decode("", "")).intValue());
            sdkInitMsg.errorReason = jsonObject.optString(StringDecoder.decode("", ""));
            String errorReasonNullText = JSONObject.NULL.toString();
            String errorReason = sdkInitMsg.errorReason;
            // optString's text for a JSON null, "null", is stored as "".
            if (errorReasonNullText.equals(errorReason)) {
                errorReason = "";
            }
            sdkInitMsg.errorReason = errorReason;
            // From here on, the five int fields default to 0 when the value is missing or not
            // numeric.
            sdkInitMsg.initCount = jsonObject.optInt(StringDecoder.decode("", ""));
            sdkInitMsg.initProcess = jsonObject.optInt(StringDecoder.decode("", ""));
            sdkInitMsg.initThread = jsonObject.optInt(StringDecoder.decode("", ""));
            sdkInitMsg.intDynamicSDK = jsonObject.optInt(StringDecoder.decode("", ""));
            sdkInitMsg.intBuildNumber = jsonObject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject toJson(SDKInitMsg sdkInitMsg, JSONObject jsonObject) {
        // A given target is filled in place and returned; a null one is replaced by a new object.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (sdkInitMsg.launchIntervalTime != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.launchIntervalTime);
        }
        if (sdkInitMsg.totalDurationTime != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.totalDurationTime);
        }
        // There is no zero check here, so initStatus goes out even when it is 0.
        com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.initStatus);
        String errorReason = sdkInitMsg.errorReason;
        if (!(errorReason == null || errorReason.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.errorReason);
        }
        if (sdkInitMsg.initCount != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.initCount);
        }
        if (sdkInitMsg.initProcess != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.initProcess);
        }
        if (sdkInitMsg.initThread != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.initThread);
        }
        if (sdkInitMsg.intDynamicSDK != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.intDynamicSDK);
        }
        if (sdkInitMsg.intBuildNumber != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkInitMsg.intBuildNumber);
        }
        return jsonObject;
    }
}
