// Stand-in for the Kuaishou ad SDK's AdRequestItem data model: the fields its JSON parsers read and write.
package com.kwad.sdk.adrequest.item;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AdRequestItem extends ParseableModel {
}
