// Stand-in for the Kuaishou ad SDK's ABParams data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

public class ABParams extends ParseableModel {
}
