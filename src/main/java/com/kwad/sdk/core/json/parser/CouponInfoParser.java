/*
 * Copies the seven display strings of a CouponInfo between the model and a JSONObject. parseJson
 * and toJson cast the model and delegate to the private static read and write helpers. Each field
 * follows the same pattern in both directions. On read, a missing key gives "" and a JSON null is
 * also stored as "". On write, a null or empty field is left out. A coupon parsed from JSON
 * without a field therefore serialises back without that key. Field order matters only for
 * readability, since each key is read and written on its own.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CouponInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readCouponInfo((CouponInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeCouponInfo((CouponInfo) jsonModel, jSONObject);
    }

    private static void readCouponInfo(CouponInfo couponInfo, JSONObject jSONObject) {
        // A null source is a no-op: the model keeps whatever values it already had, including
        // nulls from construction.
        if (jSONObject == null) {
            return;
        }
        // After this and the following null check, each display field is never null once a
        // non-null object has been parsed, so later code may call String methods on it.
        couponInfo.displayName = jSONObject.optString(StringDecoder.decode("", ""));
        // JSONObject.NULL.toString() is "null", which is what optString returns for an explicit
        // JSON null. For example, {key: null} ends up as "" rather than the four-letter text.
        if (JSONObject.NULL.toString().equals(couponInfo.displayName)) {
            couponInfo.displayName = "";
        }
        couponInfo.displayTitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayTitle)) {
            couponInfo.displayTitle = "";
        }
        couponInfo.displayValue = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayValue)) {
            couponInfo.displayValue = "";
        }
        couponInfo.displayBase = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayBase)) {
            couponInfo.displayBase = "";
        }
        couponInfo.displayType = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayType)) {
            couponInfo.displayType = "";
        }
        couponInfo.displayActionWords = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayActionWords)) {
            couponInfo.displayActionWords = "";
        }
        couponInfo.displayDiscount = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayDiscount)) {
            couponInfo.displayDiscount = "";
        }
    }

    private static JSONObject writeCouponInfo(CouponInfo couponInfo, JSONObject jSONObject) {
        // Passing null here asks the writer to allocate the result; passing an object merges
        // coupon keys into it and may overwrite keys that are already there.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both checks are needed: null fails the first test, and "" fails the second. Only text
        // with at least one character is emitted.
        if (couponInfo.displayName != null && !couponInfo.displayName.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), couponInfo.displayName);
        }
        if (couponInfo.displayTitle != null && !couponInfo.displayTitle.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), couponInfo.displayTitle);
        }
        if (couponInfo.displayValue != null && !couponInfo.displayValue.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), couponInfo.displayValue);
        }
        if (couponInfo.displayBase != null && !couponInfo.displayBase.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), couponInfo.displayBase);
        }
        if (couponInfo.displayType != null && !couponInfo.displayType.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), couponInfo.displayType);
        }
        if (couponInfo.displayActionWords != null && !couponInfo.displayActionWords.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), couponInfo.displayActionWords);
        }
        if (couponInfo.displayDiscount != null && !couponInfo.displayDiscount.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), couponInfo.displayDiscount);
        }
        return jSONObject;
    }
}
