/*
 * Maps a FeedPageInfo record of int, long and string values plus a list of MaterialInfo entries to
 * and from JSON. parseJson overwrites the scalar fields in place, turns the literal text "null"
 * into an empty string, and rebuilds the list from a JSON array. It passes each element to
 * MaterialInfo.parseJson. toJson writes each scalar only when it is non-zero or non-empty, but
 * always writes the list, so a parse followed by a write keeps every non-default value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedPageInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        FeedPageInfo feedPageInfo = (FeedPageInfo) jsonModel;
        // A null json leaves every field, including materialInfoList, exactly as it was before the
        // call.
        if (json == null) {
            return;
        }
        feedPageInfo.status = json.optInt(StringDecoder.RYJD1("", ""));
        feedPageInfo.loadStatus = json.optInt(StringDecoder.RYJD1("", ""));
        feedPageInfo.adNum = json.optInt(StringDecoder.RYJD1("", ""));
        feedPageInfo.type = json.optInt(StringDecoder.RYJD1("", ""));
        // loadType and the duration fields are read as long, while the status-like fields are read
        // as int; changing a field's type in the model means changing the opt call here too.
        feedPageInfo.loadType = json.optLong(StringDecoder.RYJD1("", ""));
        feedPageInfo.loadDataDuration = json.optLong(StringDecoder.RYJD1("", ""));
        feedPageInfo.resourceLoadDuration = json.optLong(StringDecoder.RYJD1("", ""));
        feedPageInfo.materialType = json.optInt(StringDecoder.RYJD1("", ""));
        // On Android, optString gives the text "null" for a JSON null value, so the check below
        // turns it into "", which is the value toJson treats as absent.
        feedPageInfo.materialUrl = json.optString(StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(feedPageInfo.materialUrl)) {
            feedPageInfo.materialUrl = "";
        }
        feedPageInfo.renderDuration = json.optLong(StringDecoder.RYJD1("", ""));
        feedPageInfo.renderType = json.optInt(StringDecoder.RYJD1("", ""));
        feedPageInfo.expectedRenderType = json.optInt(StringDecoder.RYJD1("", ""));
        feedPageInfo.convertDuration = json.optLong(StringDecoder.RYJD1("", ""));
        feedPageInfo.extMsg = json.optString(StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(feedPageInfo.extMsg)) {
            feedPageInfo.extMsg = "";
        }
        feedPageInfo.abParams = json.optString(StringDecoder.RYJD1("", ""));
        if (JSONObject.NULL.toString().equals(feedPageInfo.abParams)) {
            feedPageInfo.abParams = "";
        }
        feedPageInfo.callbackType = json.optInt(StringDecoder.RYJD1("", ""));
        // The list is replaced with a new, empty one on each non-null parse, so earlier entries
        // never carry over, even when the array key is missing.
        feedPageInfo.materialInfoList = new ArrayList();
        JSONArray array = json.optJSONArray(StringDecoder.RYJD1("", ""));
        if (array != null) {
            // Each array slot becomes one MaterialInfo in the same order; an element that is not
            // an object reaches parseJson as null from optJSONObject but still adds an entry.
            for (int i = 0; i < array.length(); i++) {
                FeedPageInfo.MaterialInfo materialInfo = new FeedPageInfo.MaterialInfo();
                materialInfo.parseJson(array.optJSONObject(i));
                feedPageInfo.materialInfoList.add(materialInfo);
            }
        }
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        // The caller may pass an existing object to add to, and the same instance is returned.
        if (json == null) {
            json = new JSONObject();
        }
        FeedPageInfo feedPageInfo = (FeedPageInfo) jsonModel;
        // Zero ints and longs are skipped, for example adNum 0 adds no key, and parseJson reads
        // that missing key back as 0.
        if (feedPageInfo.status != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.status);
        }
        if (feedPageInfo.loadStatus != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.loadStatus);
        }
        if (feedPageInfo.adNum != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.adNum);
        }
        if (feedPageInfo.type != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.type);
        }
        if (feedPageInfo.loadType != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.loadType);
        }
        if (feedPageInfo.loadDataDuration != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.loadDataDuration);
        }
        if (feedPageInfo.resourceLoadDuration != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.resourceLoadDuration);
        }
        if (feedPageInfo.materialType != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.materialType);
        }
        // Null and empty strings are both left out, so the "null"-to-"" mapping in parseJson keeps
        // a JSON null from coming back as the text "null".
        if (feedPageInfo.materialUrl != null && !feedPageInfo.materialUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.materialUrl);
        }
        if (feedPageInfo.renderDuration != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.renderDuration);
        }
        if (feedPageInfo.renderType != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.renderType);
        }
        if (feedPageInfo.expectedRenderType != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.expectedRenderType);
        }
        if (feedPageInfo.convertDuration != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.convertDuration);
        }
        if (feedPageInfo.extMsg != null && !feedPageInfo.extMsg.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.extMsg);
        }
        if (feedPageInfo.abParams != null && !feedPageInfo.abParams.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.abParams);
        }
        if (feedPageInfo.callbackType != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.callbackType);
        }
        // The list is written with no empty or null check, unlike every scalar above it.
        JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), feedPageInfo.materialInfoList);
        return json;
    }
}
