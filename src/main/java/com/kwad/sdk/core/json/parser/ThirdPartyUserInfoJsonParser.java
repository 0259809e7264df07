/*
 * Maps a ThirdPartyUserInfo between its fields and a JSONObject. parseJson casts the model and
 * fills user id, nickname, age, gender and interest using opt* lookups with default fallbacks.
 * toJson writes back only non-empty strings and non-zero numbers, into the given object or a new
 * one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.ThirdPartyUserInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ThirdPartyUserInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        ThirdPartyUserInfo info = (ThirdPartyUserInfo) model;
        fillThirdPartyUserInfo(info, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        ThirdPartyUserInfo info = (ThirdPartyUserInfo) model;
        return buildThirdPartyUserInfoJson(info, jsonObject);
    }

    private static void fillThirdPartyUserInfo(final ThirdPartyUserInfo info,
            final JSONObject jsonObject) {
        // Null input is a no-op, and existing values in info survive.
        if (jsonObject == null) {
            return;
        }

        info.thirdUserId = jsonObject.optString(StringDecoder
                .decode("", ""));
        // Turns the "null" text that optString returns for a JSON null into empty, which keeps it
        // out of toJson's output.
        if (JSONObject.NULL.toString().equals(info.thirdUserId)) {
            info.thirdUserId = "";
        }
        info.thirdNickname = jsonObject.optString(
                StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.thirdNickname)) {
            info.thirdNickname = "";
        }
        // An absent or non-numeric age or gender becomes 0, which toJson then omits, so an actual
        // value of 0 is never sent.
        info.thirdAge = jsonObject.optInt(StringDecoder.decode("", ""));
        info.thirdGender = jsonObject.optInt(StringDecoder.decode("", ""));
        info.thirdInterest = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.thirdInterest)) {
            info.thirdInterest = "";
        }
        return;
    }

    private static JSONObject buildThirdPartyUserInfoJson(
            final ThirdPartyUserInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each string is skipped when null or empty. A user with only thirdUserId set yields a
        // one-key object.
        if (info.thirdUserId != null && !info.thirdUserId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.thirdUserId);
        }
        if (info.thirdNickname != null && !info.thirdNickname.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.thirdNickname);
        }
        if (info.thirdAge != 0) {
            JsonUtils2
                    .putValue(json, StringDecoder.decode("", ""), info.thirdAge);
        }
        if (info.thirdGender != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.thirdGender);
        }
        if (info.thirdInterest != null && !info.thirdInterest.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""),
                    info.thirdInterest);
        }
        return json;
    }
}
