// Stand-in for the Kuaishou ad SDK's JsonModel: a model that reads itself from JSON and writes itself back.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface JsonModel extends b_2 {
    void parseJson(JSONObject json);

    JSONObject toJson();
}
