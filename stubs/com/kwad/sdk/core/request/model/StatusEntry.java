// Stand-in for the Kuaishou ad SDK's StatusEntry data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class StatusEntry extends ParseableModel {
}
