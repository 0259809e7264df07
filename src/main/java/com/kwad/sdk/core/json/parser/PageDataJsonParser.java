/*
 * Copies the data string of PageDataHandler.PageDataParams to and from a JSONObject; parseJson and
 * toJson cast the model and call the private helpers. The reader always assigns data, giving ""
 * for an absent key. The writer adds the entry only for non-empty text, extending the passed
 * object or a new one when that is null.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PageDataHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PageDataJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        applyFields((PageDataHandler.PageDataParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildJson((PageDataHandler.PageDataParams) model, json);
    }

    private static void applyFields(PageDataHandler.PageDataParams pageDataParams, JSONObject json) {
        if (json == null) {
            return;
        }
        pageDataParams.data = json.optString(StringDecoder.decode("", ""));
        // optString reports a JSON null as the text "null", which is mapped here to "", so data is
        // not null after parsing a non-null object.
        if (JSONObject.NULL.toString().equals(pageDataParams.data)) {
            pageDataParams.data = "";
        }
    }

    private static JSONObject buildJson(PageDataHandler.PageDataParams pageDataParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(pageDataParams.data == null || pageDataParams.data.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), pageDataParams.data);
        }
        return json;
    }
}
