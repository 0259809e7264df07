/*
 * Converts a FeedSlideConf with two int bounds to and from JSON. parseJson reads both with optInt,
 * and toJson writes each one only when it is non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.FeedSlideConf;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedSlideConfConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        FeedSlideConf feedSlideConf = (FeedSlideConf) jsonModel;
        if (json == null) {
            return;
        }
        // A missing or non-numeric key gives 0, and nothing here checks that minRange stays at or
        // below maxRange.
        feedSlideConf.maxRange = json.optInt(StringDecoder.RYJD1("", ""));
        feedSlideConf.minRange = json.optInt(StringDecoder.RYJD1("", ""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        FeedSlideConf feedSlideConf = (FeedSlideConf) jsonModel;
        // A bound of 0 is dropped, for example maxRange 0 with minRange 5 writes only minRange,
        // and both values parse back the same.
        if (feedSlideConf.maxRange != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedSlideConf.maxRange);
        }
        if (feedSlideConf.minRange != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedSlideConf.minRange);
        }
        return json;
    }
}
