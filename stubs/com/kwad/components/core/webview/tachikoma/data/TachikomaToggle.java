// Stand-in for the Kuaishou ad SDK's TachikomaToggle data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.data;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaToggle extends ParseableModel {
    public boolean enabled;
}
