/*
 * Converts an SdkExtraInfo, with an int status and five string slots extraInfoOne to
 * extraInfoFive, to and from a JSONObject for the JsonParser2 interface; the public methods cast
 * the model and call private static helpers. parseJson reads each key with optInt or optString, so
 * a missing key gives 0 or "". It rewrites to "" the text "null" that optString yields for a JSON
 * null. toJson follows the parse order, writing the status only when non-zero and each string only
 * when neither null nor empty, so defaults are absent from the output and parse back to the same
 * values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.info.model.SdkExtraInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SdkExtraInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((SdkExtraInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((SdkExtraInfo) jsonModel, jsonObject);
    }

    private static void parseJson(SdkExtraInfo sdkExtraInfo, JSONObject jsonObject) {
        // Nothing happens for a null object. For a non-null one every field is overwritten, even
        // if its key is absent.
        if (jsonObject != null) {
            sdkExtraInfo.status = jsonObject.optInt(StringDecoder.decode("", ""));
            sdkExtraInfo.extraInfoOne = jsonObject.optString(StringDecoder.decode("", ""));
            String extraInfoOneNullText = JSONObject.NULL.toString();
            String extraInfoOne = sdkExtraInfo.extraInfoOne;
            // JSONObject.NULL.toString() is "null", and matching text, whether from a JSON null or
            // a literal string, is stored as "". The four later slots repeat this check.
            if (extraInfoOneNullText.equals(extraInfoOne)) {
                extraInfoOne = "";
            }
            sdkExtraInfo.extraInfoOne = extraInfoOne;
            sdkExtraInfo.extraInfoTwo = jsonObject.optString(StringDecoder.decode("", ""));
            String extraInfoTwoNullText = JSONObject.NULL.toString();
            String extraInfoTwo = sdkExtraInfo.extraInfoTwo;
            if (extraInfoTwoNullText.equals(extraInfoTwo)) {
                extraInfoTwo = "";
            }
            sdkExtraInfo.extraInfoTwo = extraInfoTwo;
            sdkExtraInfo.extraInfoThree = jsonObject.optString(StringDecoder.decode("", ""));
            String extraInfoThreeNullText = JSONObject.NULL.toString();
            String extraInfoThree = sdkExtraInfo.extraInfoThree;
            if (extraInfoThreeNullText.equals(extraInfoThree)) {
                extraInfoThree = "";
            }
            sdkExtraInfo.extraInfoThree = extraInfoThree;
            sdkExtraInfo.extraInfoFour = jsonObject.optString(StringDecoder.decode("", ""));
            String extraInfoFourNullText = JSONObject.NULL.toString();
            String extraInfoFour = sdkExtraInfo.extraInfoFour;
            if (extraInfoFourNullText.equals(extraInfoFour)) {
                extraInfoFour = "";
            }
            sdkExtraInfo.extraInfoFour = extraInfoFour;
            sdkExtraInfo.extraInfoFive = jsonObject.optString(StringDecoder.decode("", ""));
            String extraInfoFiveNullText = JSONObject.NULL.toString();
            String extraInfoFive = sdkExtraInfo.extraInfoFive;
            if (extraInfoFiveNullText.equals(extraInfoFive)) {
                extraInfoFive = "";
            }
            sdkExtraInfo.extraInfoFive = extraInfoFive;
        }
    }

    private static JSONObject toJson(SdkExtraInfo sdkExtraInfo, JSONObject jsonObject) {
        // A null target is swapped for a new object. A given target is filled in place, and keys
        // it already holds are not removed.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A status of 0 is omitted, and parseJson reads it back as 0 anyway.
        if (sdkExtraInfo.status != 0) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkExtraInfo.status);
        }
        String extraInfoOne = sdkExtraInfo.extraInfoOne;
        // The null-or-empty test mirrors what parseJson produces, so an empty slot leaves no key
        // behind. The same test guards the other four slots.
        if (!(extraInfoOne == null || extraInfoOne.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkExtraInfo.extraInfoOne);
        }
        String extraInfoTwo = sdkExtraInfo.extraInfoTwo;
        if (!(extraInfoTwo == null || extraInfoTwo.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkExtraInfo.extraInfoTwo);
        }
        String extraInfoThree = sdkExtraInfo.extraInfoThree;
        if (!(extraInfoThree == null || extraInfoThree.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkExtraInfo.extraInfoThree);
        }
        String extraInfoFour = sdkExtraInfo.extraInfoFour;
        if (!(extraInfoFour == null || extraInfoFour.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkExtraInfo.extraInfoFour);
        }
        String extraInfoFive = sdkExtraInfo.extraInfoFive;
        if (!(extraInfoFive == null || extraInfoFive.equals(""))) {
            com.kwad.sdk.utils.JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), sdkExtraInfo.extraInfoFive);
        }
        return jsonObject;
    }
}
