/*
 * Converts the two button titles of a live-reservation play-end model to and from JSON. The public
 * interface methods cast the model and delegate to private static helpers. Unlike the other
 * parsers of this kind, both titles are read with a fallback string and are written back without
 * any emptiness check.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LiveReservationPlayEndInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        parseJson((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) model, jsonObject);
    }

    private static void parseJson(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo liveReservationPlayEndInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The second argument is used only when the key is absent. new String wraps the decoded
        // fallback text in a fresh String instance.
        liveReservationPlayEndInfo.detailBtnTitle = jsonObject.optString(StringDecoder.decode("", ""),
                new String(StringDecoder.decode("", "")));
        liveReservationPlayEndInfo.reservationBtnTitle = jsonObject.optString(StringDecoder.decode("", ""),
                new String(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo liveReservationPlayEndInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // No null or empty check guards these writes, so both keys are passed to putValue whatever
        // the titles hold.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), liveReservationPlayEndInfo.detailBtnTitle);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), liveReservationPlayEndInfo.reservationBtnTitle);
        return jsonObject;
    }
}
