/*
 * Reads and writes an AdWebCardInfo's card type, content and timing fields as JSON. The interface
 * methods cast the model and hand it to stateless static helpers. Numbers are read with optLong or
 * optInt, which give 0 when a key is missing. Strings become "" when absent or null. On output,
 * zero and empty values are omitted.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdWebCardInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseWebCardInfo((AdStyleInfo.PlayEndInfo.AdWebCardInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toWebCardInfoJson((AdStyleInfo.PlayEndInfo.AdWebCardInfo) jsonModel, json);
    }

    // optString returns the text "null" for JSON null; such values are stored as empty strings.
    private static void parseWebCardInfo(AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo, JSONObject json) {
        // A null source leaves all seven fields as they were.
        if (json == null) {
            return;
        }
        // Both orientation types use optLong, so each gives 0 when its key is missing or not
        // numeric.
        adWebCardInfo.typeLandscape = json.optLong(StringDecoder.decode("", ""));
        adWebCardInfo.typePortrait = json.optLong(StringDecoder.decode("", ""));
        // cardUrl and cardData are never null after a non-null object has been parsed.
        adWebCardInfo.cardUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adWebCardInfo.cardUrl)) {
            adWebCardInfo.cardUrl = "";
        }
        adWebCardInfo.cardData = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adWebCardInfo.cardData)) {
            adWebCardInfo.cardData = "";
        }
        // The play count is an int, while the two times are longs, so a time above the int range
        // is still read whole.
        adWebCardInfo.cardShowPlayCount = json.optInt(StringDecoder.decode("", ""));
        adWebCardInfo.cardShowTime = json.optLong(StringDecoder.decode("", ""));
        adWebCardInfo.cardDelayTime = json.optLong(StringDecoder.decode("", ""));
    }

    // Only non-default values are written.
    private static JSONObject toWebCardInfoJson(AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo, JSONObject json) {
        // Keys go into the caller's object when one is given; otherwise a new one is returned.
        if (json == null) {
            json = new JSONObject();
        }
        // Any nonzero long, negatives included, is written.
        if (adWebCardInfo.typeLandscape != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.typeLandscape);
        }
        if (adWebCardInfo.typePortrait != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.typePortrait);
        }
        // A null cardUrl is omitted and becomes "" when read back.
        if (adWebCardInfo.cardUrl != null && !adWebCardInfo.cardUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.cardUrl);
        }
        if (adWebCardInfo.cardData != null && !adWebCardInfo.cardData.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.cardData);
        }
        if (adWebCardInfo.cardShowPlayCount != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.cardShowPlayCount);
        }
        if (adWebCardInfo.cardShowTime != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.cardShowTime);
        }
        // As with the other numbers, a 0 delay is not written and reads back as 0.
        if (adWebCardInfo.cardDelayTime != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.cardDelayTime);
        }
        return json;
    }
}
