/*
 * Converts a web resource response model to and from a JSON object. The model holds a status code,
 * a content encoding, two texts and a nested extra model. The public interface methods cast to the
 * response type and delegate to private static helpers. Scalar fields are omitted when they hold
 * defaults on write, and the opt getters restore those defaults on read. The nested extra is
 * handled by its own parseJson and by JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.resource.model.ResourceExtra;
import com.kwad.sdk.core.webview.resource.model.ResourceResponse;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewResourceJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        parseJson((ResourceResponse) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((ResourceResponse) model, jsonObject);
    }

    private static void parseJson(ResourceResponse response, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        response.status = jsonObject.optInt(StringDecoder.decode("", ""));
        response.contentEncoding = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(response.contentEncoding)) {
            response.contentEncoding = "";
        }
        response.firstText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(response.firstText)) {
            response.firstText = "";
        }
        response.secondText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(response.secondText)) {
            response.secondText = "";
        }
        // A new ResourceExtra replaces any previous one on each parse. optJSONObject gives null
        // when the key is missing or holds something other than an object, and that null is passed
        // to the extra's parseJson as is.
        response.extra = new ResourceExtra();
        response.extra.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson(ResourceResponse response, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (response.status != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), response.status);
        }
        if (response.contentEncoding != null && !response.contentEncoding.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), response.contentEncoding);
        }
        if (response.firstText != null && !response.firstText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), response.firstText);
        }
        if (response.secondText != null && !response.secondText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), response.secondText);
        }
        // The extra is handed to putModel without the null check that guards the scalar fields.
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), response.extra);
        return jsonObject;
    }
}
