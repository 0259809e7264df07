/*
 * Maps the three long timing fields of an ActionBarInfo to and from a JSONObject, each key coming
 * from StringDecoder.decode. parseJson and toJson cast the model and delegate to readFields and
 * writeFields, which mirror each other: a zero is left out on write and read back as zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActionBarInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((AdStyleInfo.PlayDetailInfo.ActionBarInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdStyleInfo.PlayDetailInfo.ActionBarInfo) model, json);
    }

    private static void readFields(AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong gives 0 for a missing or non-numeric key, so absent fields are reset rather than
        // kept.
        actionBarInfo.translateBtnShowTime = json.optLong(StringDecoder.decode("", ""));
        actionBarInfo.lightBtnShowTime = json.optLong(StringDecoder.decode("", ""));
        actionBarInfo.cardShowTime = json.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is skipped: values 0, 1500 and 3000 yield only the last two keys.
        if (actionBarInfo.translateBtnShowTime != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), actionBarInfo.translateBtnShowTime);
        }
        if (actionBarInfo.lightBtnShowTime != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), actionBarInfo.lightBtnShowTime);
        }
        if (actionBarInfo.cardShowTime != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), actionBarInfo.cardShowTime);
        }
        return json;
    }
}
