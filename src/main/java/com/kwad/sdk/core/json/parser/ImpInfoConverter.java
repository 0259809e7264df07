/*
 * Converts an ImpInfo request model to and from a JSONObject: thirteen long and int fields, five
 * strings and one nested URLPackage. The public methods cast the model and delegate to the private
 * helpers. Reading takes each key with an optLong, optInt or optString default. Writing omits zero
 * numbers and null or empty strings, so those fields read back as 0 or "" after a round trip. The
 * nested URLPackage is handled by its own parseJson and by JsonUtils2.putModel, without the zero
 * or empty checks.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;

import org.json.JSONObject;

import com.kwad.sdk.utils.JsonUtils2;
import unnamed.StringDecoder;

public final class ImpInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fillFromJson((ImpInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJsonObject((ImpInfo) jsonModel, jsonObject);
    }

    private static void fillFromJson(ImpInfo impInfo, JSONObject jsonObject) {
        // A null source leaves every field, urlPackage included, as it was.
        if (jsonObject != null) {
            // optLong parses a numeric string such as "7" to 7 and returns 0 when the key is
            // absent.
            impInfo.pageScene = jsonObject.optLong(StringDecoder.decrypt("", ""));
            impInfo.subPageScene = jsonObject.optLong(StringDecoder.decrypt("", ""));
            impInfo.sdkExtraData = jsonObject.optString(StringDecoder.decrypt("", ""));
            // The text "null" that optString returns for a JSON null becomes "", and each string
            // field below does the same.
            if (JSONObject.NULL.toString().equals(impInfo.sdkExtraData)) {
                impInfo.sdkExtraData = "";
            }
            impInfo.posId = jsonObject.optLong(StringDecoder.decrypt("", ""));
            impInfo.entryScene = jsonObject.optLong(StringDecoder.decrypt("", ""));
            impInfo.adNum = jsonObject.optInt(StringDecoder.decrypt("", ""));
            impInfo.action = jsonObject.optInt(StringDecoder.decrypt("", ""));
            impInfo.width = jsonObject.optInt(StringDecoder.decrypt("", ""));
            impInfo.height = jsonObject.optInt(StringDecoder.decrypt("", ""));
            impInfo.cpmBidFloor = jsonObject.optLong(StringDecoder.decrypt("", ""));
            impInfo.adStyle = jsonObject.optInt(StringDecoder.decrypt("", ""));
            // A new URLPackage is created on every parse, replacing any earlier one; optJSONObject
            // passes it null when the key is missing or not an object.
            impInfo.urlPackage = new URLPackage();
            impInfo.urlPackage.parseJson(jsonObject.optJSONObject(StringDecoder.decrypt("", "")));
            impInfo.promoteId = jsonObject.optString(StringDecoder.decrypt("", ""));
            if (JSONObject.NULL.toString().equals(impInfo.promoteId)) {
                impInfo.promoteId = "";
            }
            impInfo.comment = jsonObject.optString(StringDecoder.decrypt("", ""));
            if (JSONObject.NULL.toString().equals(impInfo.comment)) {
                impInfo.comment = "";
            }
            impInfo.backUrl = jsonObject.optString(StringDecoder.decrypt("", ""));
            if (JSONObject.NULL.toString().equals(impInfo.backUrl)) {
                impInfo.backUrl = "";
            }
            // userCommRateBuying and userCommRateSharing are longs, so optLong truncates a
            // fractional value; 12.9 reads as 12.
            impInfo.userCommRateBuying = jsonObject.optLong(StringDecoder.decrypt("", ""));
            impInfo.userCommRateSharing = jsonObject.optLong(StringDecoder.decrypt("", ""));
            impInfo.screenOrientation = jsonObject.optInt(StringDecoder.decrypt("", ""));
            impInfo.extraData = jsonObject.optString(StringDecoder.decrypt("", ""));
            if (JSONObject.NULL.toString().equals(impInfo.extraData)) {
                impInfo.extraData = "";
            }
        }
    }

    private static JSONObject toJsonObject(ImpInfo impInfo, JSONObject jsonObject) {
        // A null target gets a new object; otherwise keys are added to the caller's object, which
        // is returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long pageScene = impInfo.pageScene;
        // Zero numbers are skipped, so a pageScene of 0 writes no key and reads back as 0.
        if (pageScene != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), pageScene);
        }
        long subPageScene = impInfo.subPageScene;
        if (subPageScene != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), subPageScene);
        }
        String sdkExtraData = impInfo.sdkExtraData;
        if (sdkExtraData != null && !sdkExtraData.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), impInfo.sdkExtraData);
        }
        long posId = impInfo.posId;
        if (posId != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), posId);
        }
        long entryScene = impInfo.entryScene;
        if (entryScene != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), entryScene);
        }
        int adNum = impInfo.adNum;
        if (adNum != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), adNum);
        }
        int action = impInfo.action;
        if (action != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), action);
        }
        int width = impInfo.width;
        if (width != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), width);
        }
        int height = impInfo.height;
        if (height != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), height);
        }
        // cpmBidFloor follows the same rule: a floor of 0 is left out entirely rather than written
        // as 0.
        long cpmBidFloor = impInfo.cpmBidFloor;
        if (cpmBidFloor != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), cpmBidFloor);
        }
        int adStyle = impInfo.adStyle;
        if (adStyle != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), adStyle);
        }
        // urlPackage is handed to putModel with no null or empty check here, so any handling of a
        // null model is left to JsonUtils2.
        JsonUtils2.putModel(jsonObject, StringDecoder.decrypt("", ""), impInfo.urlPackage);
        String promoteId = impInfo.promoteId;
        if (promoteId != null && !promoteId.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), impInfo.promoteId);
        }
        String comment = impInfo.comment;
        if (comment != null && !comment.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), impInfo.comment);
        }
        String backUrl = impInfo.backUrl;
        if (backUrl != null && !backUrl.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), impInfo.backUrl);
        }
        long userCommRateBuying = impInfo.userCommRateBuying;
        if (userCommRateBuying != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), userCommRateBuying);
        }
        long userCommRateSharing = impInfo.userCommRateSharing;
        if (userCommRateSharing != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), userCommRateSharing);
        }
        int screenOrientation = impInfo.screenOrientation;
        if (screenOrientation != 0) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), screenOrientation);
        }
        String extraData = impInfo.extraData;
        // extraData and sdkExtraData are separate keys, and each is written only when non-null and
        // non-empty.
        if (extraData != null && !extraData.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), impInfo.extraData);
        }
        return jsonObject;
    }
}
