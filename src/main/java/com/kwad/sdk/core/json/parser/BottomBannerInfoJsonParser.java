/*
 * Maps the two int fields of a BottomBannerInfo to and from a JSONObject keyed by
 * StringDecoder.decode results. parseJson and toJson cast the model and delegate to readFields and
 * writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BottomBannerInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((AdMatrixInfo.BottomBannerInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdMatrixInfo.BottomBannerInfo) model, json);
    }

    private static void readFields(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 for a missing key, and a fractional number is cut to an int, e.g. 2.7
        // becomes 2.
        bottomBannerInfo.bannerSizeType = json.optInt(StringDecoder.decode("", ""));
        bottomBannerInfo.bannerAdType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A 0 is not written, and reads back as 0 through optInt.
        if (bottomBannerInfo.bannerSizeType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), bottomBannerInfo.bannerSizeType);
        }
        if (bottomBannerInfo.bannerAdType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), bottomBannerInfo.bannerAdType);
        }
        return json;
    }
}
