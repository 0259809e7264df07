// Stand-in for the Kuaishou ad SDK's handler setting, kept under the SDK's own key; the model of its value is nested in it.
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.model.ParseableModel;

public class HandlerConfigItem {
    public static class Item extends ParseableModel {
        public String firstValue;
        public String secondValue;
    }
}
