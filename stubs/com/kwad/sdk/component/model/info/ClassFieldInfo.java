// Stand-in for the Kuaishou ad SDK's ClassFieldInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.component.model.info;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ClassFieldInfo extends ParseableModel {
}
