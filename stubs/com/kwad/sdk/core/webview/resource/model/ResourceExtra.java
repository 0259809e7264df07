// Stand-in for the Kuaishou ad SDK's ResourceExtra data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.webview.resource.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ResourceExtra extends ParseableModel {
}
