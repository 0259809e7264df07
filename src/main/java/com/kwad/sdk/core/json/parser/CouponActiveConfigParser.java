/*
 * Converts an SdkConfigData.CouponActiveConfig to and from a JSONObject. Its three int fields and
 * three string fields are read and written directly, and its three nested models are delegated to
 * their own parseJson and to JsonUtils2.putModel. On read, missing ints become 0 and missing
 * strings become "". On write, zero ints and null or empty strings are left out, so they read back
 * as the same defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CouponActiveConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        // Any model that is not a CouponActiveConfig makes this cast throw ClassCastException.
        readFields((SdkConfigData.CouponActiveConfig) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeFields((SdkConfigData.CouponActiveConfig) object, json);
    }

    private static void readFields(SdkConfigData.CouponActiveConfig info, JSONObject json) {
        // A null source returns before any field, nested models included, is touched.
        if (json == null) {
            return;
        }
        info.popUpShowTimeSeconds = json.optInt(StringDecoder.decode("", ""));
        info.title = json.optString(StringDecoder.decode("", ""));
        // optString returns the text "null" when the key holds JSON null, and
        // JSONObject.NULL.toString() is that same text. Replacing it with "" means a null value
        // and an absent key both read as an empty title. A real string "null" is emptied too.
        if (JSONObject.NULL.toString().equals(info.title)) {
            info.title = "";
        }
        info.secondTitle = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.secondTitle)) {
            info.secondTitle = "";
        }
        info.bottomTitle = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.bottomTitle)) {
            info.bottomTitle = "";
        }
        info.videoThreshold = json.optInt(StringDecoder.decode("", ""));
        info.videoSeconds = json.optInt(StringDecoder.decode("", ""));
        // Each nested model is replaced by a new instance on every read, even when the key is
        // absent or not an object and optJSONObject passes null. Nothing from an earlier read is
        // kept.
        info.couponOpenConfig = new TemplateConfig();
        info.couponOpenConfig.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        info.couponInfoConfig = new TemplateConfig();
        info.couponInfoConfig.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        info.activityInfo = new ActivityInfo();
        info.activityInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(SdkConfigData.CouponActiveConfig info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (info.popUpShowTimeSeconds != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.popUpShowTimeSeconds);
        }
        // Null and "" are both skipped, matching the "" that readFields produces for an absent
        // key.
        if (info.title != null && !info.title.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.title);
        }
        if (info.secondTitle != null && !info.secondTitle.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.secondTitle);
        }
        if (info.bottomTitle != null && !info.bottomTitle.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.bottomTitle);
        }
        if (info.videoThreshold != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.videoThreshold);
        }
        if (info.videoSeconds != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.videoSeconds);
        }
        // Unlike the scalar fields, the nested models get no emptiness check here; putModel is
        // called for each one.
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), info.couponOpenConfig);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), info.couponInfoConfig);
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), info.activityInfo);
        return json;
    }
}
