// Stand-in for the Kuaishou ad SDK's TachikomaStateResult data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaStateResult extends ParseableModel {
    public boolean isHidden;
    public boolean isShown;
    public int resultCode;
}
