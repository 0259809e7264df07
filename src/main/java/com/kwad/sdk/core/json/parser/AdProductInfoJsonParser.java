/*
 * Reads and writes an ad's product description: six text fields (icon, name, price, origin price,
 * volume, rating), a coupon list and a nested seckillInfo model. Each text field follows one rule
 * both ways: readFields maps a missing key or a JSON null to "", and writeFields leaves out any
 * value that is null or "". Coupons are parsed one by one into CouponInfo objects. The nested
 * model is always recreated and parses its own object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdProductInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject dstObject) {
        readFields((AdProductInfo) jsonModel, dstObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject dstObject) {
        return writeFields((AdProductInfo) jsonModel, dstObject);
    }

    private static void readFields(AdProductInfo baseAdTemplate, JSONObject json) {
        // With no source object nothing is reset, so the model keeps whatever values and list it
        // had.
        if (json == null) {
            return;
        }
        baseAdTemplate.icon = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text null. This check converts it back to "", along
        // with any string literally equal to that text.
        if (JSONObject.NULL.toString().equals(baseAdTemplate.icon)) {
            baseAdTemplate.icon = "";
        }
        baseAdTemplate.name = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseAdTemplate.name)) {
            baseAdTemplate.name = "";
        }
        baseAdTemplate.price = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseAdTemplate.price)) {
            baseAdTemplate.price = "";
        }
        // originPrice is read and written independently of price, and nothing here checks whether
        // both are present.
        baseAdTemplate.originPrice = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseAdTemplate.originPrice)) {
            baseAdTemplate.originPrice = "";
        }
        // A new list is assigned on every read. Coupons from an earlier parse never carry over,
        // and an absent array gives an empty list.
        baseAdTemplate.couponList = new ArrayList();
        JSONArray couponListArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (couponListArray != null) {
            for (int i = 0; i < couponListArray.length(); i++) {
                CouponInfo data = new CouponInfo();
                // A non-object entry yields null from optJSONObject but still adds a CouponInfo,
                // which keeps indices aligned with the array.
                data.parseJson(couponListArray.optJSONObject(i));
                baseAdTemplate.couponList.add(data);
            }
        }
        baseAdTemplate.volume = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseAdTemplate.volume)) {
            baseAdTemplate.volume = "";
        }
        baseAdTemplate.rating = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseAdTemplate.rating)) {
            baseAdTemplate.rating = "";
        }
        // seckillInfo is never left null after a read, even when its key is missing.
        baseAdTemplate.seckillInfo = new AdProductInfo.SpikeInfo();
        baseAdTemplate.seckillInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(AdProductInfo baseAdTemplate, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Example: a name of "Shoes" with a price of "" writes only the name key of those two.
        // Reading that output back gives a price of "".
        if (baseAdTemplate.icon != null && !baseAdTemplate.icon.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.icon);
        }
        if (baseAdTemplate.name != null && !baseAdTemplate.name.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.name);
        }
        if (baseAdTemplate.price != null && !baseAdTemplate.price.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.price);
        }
        if (baseAdTemplate.originPrice != null && !baseAdTemplate.originPrice.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.originPrice);
        }
        // The coupon list is passed as it is, with no null or empty check, unlike the text fields
        // around it.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.couponList);
        if (baseAdTemplate.volume != null && !baseAdTemplate.volume.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.volume);
        }
        if (baseAdTemplate.rating != null && !baseAdTemplate.rating.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), baseAdTemplate.rating);
        }
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), baseAdTemplate.seckillInfo);
        return json;
    }
}
