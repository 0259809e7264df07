/*
 * Converts a FeedErrorInfo to and from a flat JSONObject holding four long values. parseJson fills
 * the model in place from the object, and toJson writes only the non-zero fields into the caller's
 * object or a new one. A zero field is therefore left out and reads back as zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedErrorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedErrorInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast happens before the null check, so passing the wrong model type fails even when
        // json is null.
        FeedErrorInfo feedErrorInfo = (FeedErrorInfo) jsonModel;
        if (json == null) {
            return;
        }
        // optLong returns 0 for a missing or non-numeric key, so an absent key yields the same 0
        // that toJson leaves out.
        feedErrorInfo.materialType = json.optLong(StringDecoder.RYJD1("", ""));
        feedErrorInfo.width = json.optLong(StringDecoder.RYJD1("", ""));
        feedErrorInfo.feedType = json.optLong(StringDecoder.RYJD1("", ""));
        feedErrorInfo.errorType = json.optLong(StringDecoder.RYJD1("", ""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        FeedErrorInfo feedErrorInfo = (FeedErrorInfo) jsonModel;
        // Zero is skipped; for example, errorType 0 adds no key, and parsing that output gives
        // errorType 0 again.
        if (feedErrorInfo.materialType != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedErrorInfo.materialType);
        }
        if (feedErrorInfo.width != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedErrorInfo.width);
        }
        if (feedErrorInfo.feedType != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedErrorInfo.feedType);
        }
        if (feedErrorInfo.errorType != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedErrorInfo.errorType);
        }
        return json;
    }
}
