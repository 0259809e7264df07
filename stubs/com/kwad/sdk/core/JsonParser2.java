// Stand-in for the Kuaishou ad SDK's JSON parser of one model class: fills the model from JSON and writes it back.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface JsonParser2 {
    void parseJson(JsonModel model, JSONObject json);

    JSONObject toJson(JsonModel model, JSONObject json);
}
