/*
 * Converts an AdUrlList between JSON and its two lists: one of URL strings and one of Entry models
 * that parse themselves. Parsing replaces both lists each time, and writing puts both lists under
 * their keys with no emptiness check.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdUrlListJson implements JsonParser2 {
    /**
     * A null json leaves both lists as they were. Otherwise each list is replaced, and it is empty
     * when its key is missing or is not an array.
     */
    private static void fillFromJson(com.kwad.sdk.adlist.model.AdUrlList urlList, JSONObject json) {
        if (json == null) {
            return;
        }
        urlList.urls = new ArrayList<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode("", ""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is cast straight to String. A number, an object or a JSON null in
                // the array throws ClassCastException and stops the parse partway.
                urlList.urls.add((String) array.opt(i));
            }
        }
        urlList.entries = new ArrayList<>();
        JSONArray entryArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (entryArray != null) {
            for (int i = 0; i < entryArray.length(); i++) {
                com.kwad.sdk.adlist.model.AdUrlList.Entry entry = new com.kwad.sdk.adlist.model.AdUrlList.Entry();
                // A slot that is not an object gives parseJson a null, and the entry is still
                // added.
                entry.parseJson(entryArray.optJSONObject(i));
                urlList.entries.add(entry);
            }
        }
    }

    private static JSONObject toJson(com.kwad.sdk.adlist.model.AdUrlList urlList, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), urlList.urls);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), urlList.entries);
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((com.kwad.sdk.adlist.model.AdUrlList) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.sdk.adlist.model.AdUrlList) jsonModel, json);
    }
}
