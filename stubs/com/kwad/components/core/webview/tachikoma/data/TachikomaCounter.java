// Stand-in for the Kuaishou ad SDK's TachikomaCounter data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.data;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaCounter extends ParseableModel {
    public int count;
}
