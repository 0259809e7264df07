/*
 * Converts an AdMatrixInfo.MerchantLiveReservationInfo to and from JSON for JsonParser2. It
 * handles four strings, an int count, two booleans, a list of strings and a nested
 * LiveReservationPlayEndInfo. The nested object delegates to its own parseJson and to
 * JsonUtils2.putJsonModel. Scalars are written only when non-default, while the list and the
 * nested object are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MerchantLiveReservationInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        // The cast throws ClassCastException when another JsonModel type is passed.
        parseFields((AdMatrixInfo.MerchantLiveReservationInfo) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return buildJson((AdMatrixInfo.MerchantLiveReservationInfo) model, object);
    }

    private static void parseFields(AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo, JSONObject json) {
        // A null object returns early, so the list and nested card keep their earlier instances.
        if (json == null) {
            return;
        }
        // optString yields "null" for JSON null values; those are stored as empty strings
        merchantLiveReservationInfo.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(merchantLiveReservationInfo.title)) {
            merchantLiveReservationInfo.title = "";
        }
        merchantLiveReservationInfo.userHeadUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(merchantLiveReservationInfo.userHeadUrl)) {
            merchantLiveReservationInfo.userHeadUrl = "";
        }
        merchantLiveReservationInfo.bookUserCount = json.optInt(StringDecoder.decode("", ""));
        merchantLiveReservationInfo.liveStartTime = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(merchantLiveReservationInfo.liveStartTime)) {
            merchantLiveReservationInfo.liveStartTime = "";
        }
        // optBoolean gives false for a missing key or a value other than a boolean or a
        // "true"/"false" string.
        merchantLiveReservationInfo.displayWeakCard = json.optBoolean(StringDecoder.decode("", ""));
        // The list is replaced on every non-null parse, so a missing array key leaves an empty
        // list, not null.
        merchantLiveReservationInfo.bookUserUrlList = new ArrayList<>();
        JSONArray jsonArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be a JSON string; any other element, including JSON null,
                // makes the cast throw ClassCastException. That aborts parsing and leaves
                // displayBookCount and playEndCard unchanged.
                merchantLiveReservationInfo.bookUserUrlList.add((String) jsonArray.opt(i));
            }
        }
        merchantLiveReservationInfo.displayBookCount = json.optBoolean(StringDecoder.decode("", ""));
        // A fresh play-end card is created even when the key is absent, and optJSONObject then
        // passes null to its parseJson.
        merchantLiveReservationInfo.playEndCard = new AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo();
        merchantLiveReservationInfo.playEndCard.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject buildJson(AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo, JSONObject json) {
        // Without a target object a new one is created; otherwise keys go into the caller's
        // object, which is returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (merchantLiveReservationInfo.title != null && !merchantLiveReservationInfo.title.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), merchantLiveReservationInfo.title);
        }
        if (merchantLiveReservationInfo.userHeadUrl != null && !merchantLiveReservationInfo.userHeadUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), merchantLiveReservationInfo.userHeadUrl);
        }
        if (merchantLiveReservationInfo.bookUserCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), merchantLiveReservationInfo.bookUserCount);
        }
        if (merchantLiveReservationInfo.liveStartTime != null && !merchantLiveReservationInfo.liveStartTime.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), merchantLiveReservationInfo.liveStartTime);
        }
        // displayWeakCard and displayBookCount are written only when true, so false and absent
        // read back alike.
        if (merchantLiveReservationInfo.displayWeakCard) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), merchantLiveReservationInfo.displayWeakCard);
        }
        // The list is passed on without an empty check, unlike the strings and the int above it.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), merchantLiveReservationInfo.bookUserUrlList);
        if (merchantLiveReservationInfo.displayBookCount) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), merchantLiveReservationInfo.displayBookCount);
        }
        // The play-end card is written unconditionally as well, through putJsonModel rather than
        // putValue.
        JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), merchantLiveReservationInfo.playEndCard);
        return json;
    }
}
