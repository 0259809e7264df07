/*
 * Converts a WebViewConfig of booleans, ints, a long, a string and a nested WebViewBeanParser to
 * and from JSON. Some reads supply a fallback parsed from a decoded string rather than the usual
 * zero or false. In toJson, those same fields and the nested bean are always written, while the
 * others are written only when they are true, non-zero or non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.model.WebViewBeanParser;
import com.kwad.sdk.core.webview.handler.model.WebViewConfig;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewConfigConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        WebViewConfig config = (WebViewConfig) jsonModel;
        if (json == null) {
            return;
        }
        // optBoolean without a fallback gives false for a missing or non-boolean key, matching the
        // true-only write in toJson.
        config.jsEnabled = json.optBoolean(StringDecoder.RYJD1("", ""));
        config.pageType = json.optInt(StringDecoder.RYJD1("", ""));
        config.loadType = json.optInt(StringDecoder.RYJD1("", ""));
        // The fallback is built by parsing a decoded string with the Integer constructor, so it
        // applies only when the key is missing or not numeric.
        config.interactType = json.optInt(StringDecoder.RYJD1("", ""), new Integer(StringDecoder.RYJD1("", "")).intValue());
        // A new bean replaces any earlier one on each non-null parse, and the sub-object, possibly
        // null, goes to its own parseJson.
        config.webViewBean = new WebViewBeanParser();
        config.webViewBean.parseJson(json.optJSONObject(StringDecoder.RYJD1("", "")));
        config.showFullScreen = json.optBoolean(StringDecoder.RYJD1("", ""), new Boolean(StringDecoder.RYJD1("", "")).booleanValue());
        // creativeId, like showFullScreen and adStyle, uses a fallback parsed from a decoded
        // string instead of 0.
        config.creativeId = json.optLong(StringDecoder.RYJD1("", ""), new Long(StringDecoder.RYJD1("", "")).longValue());
        config.pageUrl = json.optString(StringDecoder.RYJD1("", ""));
        // Turns the text "null" that Android's optString gives for a JSON null into "", which
        // toJson then leaves out.
        if (JSONObject.NULL.toString().equals(config.pageUrl)) {
            config.pageUrl = "";
        }
        config.closeType = json.optInt(StringDecoder.RYJD1("", ""));
        config.adStyle = json.optInt(StringDecoder.RYJD1("", ""), new Integer(StringDecoder.RYJD1("", "")).intValue());
        config.hideNav = json.optBoolean(StringDecoder.RYJD1("", ""));
        config.hideTitle = json.optBoolean(StringDecoder.RYJD1("", ""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        WebViewConfig config = (WebViewConfig) jsonModel;
        // Only true is written; false is left out, and parseJson's optBoolean reads the missing
        // key as false again.
        if (config.jsEnabled) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), config.jsEnabled);
        }
        if (config.pageType != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), config.pageType);
        }
        if (config.loadType != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), config.loadType);
        }
        // Fields with a parse fallback are written without a check, so a stored 0 or false
        // survives a round trip instead of being replaced by the fallback when the key is missing.
        JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), config.interactType);
        JsonUtils2.putModel(json, StringDecoder.RYJD1("", ""), config.webViewBean);
        JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), config.showFullScreen);
        JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), config.creativeId);
        if (config.pageUrl != null && !config.pageUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), config.pageUrl);
        }
        if (config.closeType != 0) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), config.closeType);
        }
        JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), config.adStyle);
        if (config.hideNav) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), config.hideNav);
        }
        if (config.hideTitle) {
            JsonUtils2.putValue(json, StringDecoder.RYJD1("", ""), config.hideTitle);
        }
        return json;
    }
}
