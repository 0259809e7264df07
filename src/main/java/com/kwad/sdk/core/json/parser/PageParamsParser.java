/*
 * Moves the four string fields of PageParams between the model and a JSONObject. The reader
 * replaces every field, turning a missing key or a JSON null into "". The writer skips null and
 * empty strings. Because of this pairing, null fields come back as "" after a round trip, and
 * every other value comes back as it was.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.page.params.PageParams;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PageParamsParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((PageParams) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((PageParams) jsonModel, json);
    }

    /**
     * A null json returns without touching pageParams. Otherwise all four fields are overwritten,
     * even when their keys are absent.
     */
    private static void fillFromJson(PageParams pageParams, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null read through optString comes back as "null"; it is stored as empty.
        pageParams.pageUrl = json.optString(StringDecoder.decode("", ""));
        // Because the check compares text, a page value that is literally the string "null" is
        // also emptied.
        if (JSONObject.NULL.toString().equals(pageParams.pageUrl)) {
            pageParams.pageUrl = "";
        }
        pageParams.pageTitle = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(pageParams.pageTitle)) {
            pageParams.pageTitle = "";
        }
        pageParams.pageName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(pageParams.pageName)) {
            pageParams.pageName = "";
        }
        pageParams.pageId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(pageParams.pageId)) {
            pageParams.pageId = "";
        }
    }

    /**
     * Fields are added to the caller's object when one is given, so existing keys for skipped
     * fields stay as they were. A null json gets a fresh JSONObject.
     */
    private static JSONObject toJson(PageParams pageParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (pageParams.pageUrl != null && !pageParams.pageUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), pageParams.pageUrl);
        }
        if (pageParams.pageTitle != null && !pageParams.pageTitle.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), pageParams.pageTitle);
        }
        if (pageParams.pageName != null && !pageParams.pageName.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), pageParams.pageName);
        }
        if (pageParams.pageId != null && !pageParams.pageId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), pageParams.pageId);
        }
        // An all-empty PageParams returns an object with no keys added.
        return json;
    }
}
