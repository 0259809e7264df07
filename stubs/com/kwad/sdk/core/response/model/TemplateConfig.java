// Stand-in for the Kuaishou ad SDK's TemplateConfig data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

public class TemplateConfig extends ParseableModel {
    public String h5Checksum;
    public String h5Url;
    public String h5Version;
}
