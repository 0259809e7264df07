// Stand-in for the Kuaishou ad SDK's obfuscated JSON helper: JsonUtils2, with a() putting a model.
package com.kwad.sdk.utils;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONObject;

public final class t extends JsonUtils2 {
    public static void a(JSONObject json, String key, JsonModel model) {
        putModel(json, key, model);
    }
}
