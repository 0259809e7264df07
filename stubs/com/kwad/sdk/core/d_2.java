// Stand-in for the Kuaishou ad SDK's obfuscated JSON parser (a reads, b writes), joined to JsonParser2.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface d_2 extends JsonParser2 {
    void a(b_2 model, JSONObject json);

    JSONObject b(b_2 model, JSONObject json);

    @Override
    default void parseJson(JsonModel model, JSONObject json) {
        a(model, json);
    }

    @Override
    default JSONObject toJson(JsonModel model, JSONObject json) {
        return b(model, json);
    }
}
