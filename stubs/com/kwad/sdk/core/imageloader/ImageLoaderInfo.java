// Stand-in for the Kuaishou ad SDK's ImageLoaderInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.imageloader;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ImageLoaderInfo extends ParseableModel {
    public double duration;
    public int failedCount;
    public int successCount;
    public int totalCount;
}
