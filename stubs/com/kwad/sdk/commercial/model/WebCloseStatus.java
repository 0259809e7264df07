// Stand-in for the Kuaishou ad SDK's WebCloseStatus data model: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebCloseStatus extends ParseableModel {
    public int closeType;
    public boolean interactSuccess;
}
