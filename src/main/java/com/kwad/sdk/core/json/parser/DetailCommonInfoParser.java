/*
 * Reads and writes three integer settings of AdStyleInfo.PlayDetailInfo.DetailCommonInfo.
 * parseJson and toJson cast the model and delegate to private static helpers. optInt makes a
 * missing or non-numeric key read as 0. The writer leaves out any setting equal to 0, so 0 also
 * acts as the unset value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DetailCommonInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readDetailCommonInfo((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeDetailCommonInfo((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) jsonModel, jSONObject);
    }

    private static void readDetailCommonInfo(AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailCommonInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // Early return: with no source object, the three settings keep their current values
            // instead of being zeroed.
            return;
        }
        // optInt also coerces numeric strings and truncates doubles. For example, 2.9 becomes 2
        // and "5" becomes 5.
        detailCommonInfo.middleEndcardShowTime = jSONObject.optInt(StringDecoder.decode("", ""));
        detailCommonInfo.rewardFullClickSwitch = jSONObject.optInt(StringDecoder.decode("", ""));
        detailCommonInfo.rewardInteractionType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeDetailCommonInfo(AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailCommonInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // A non-null target is filled in place and returned, so callers may chain several
            // parsers into one object.
            jSONObject = new JSONObject();
        }
        // A setting of 0 is not emitted. A reader then gets 0 back from optInt, so the value
        // survives a round trip.
        if (detailCommonInfo.middleEndcardShowTime != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), detailCommonInfo.middleEndcardShowTime);
        }
        if (detailCommonInfo.rewardFullClickSwitch != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), detailCommonInfo.rewardFullClickSwitch);
        }
        if (detailCommonInfo.rewardInteractionType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), detailCommonInfo.rewardInteractionType);
        }
        return jSONObject;
    }
}
