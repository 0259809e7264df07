// Stand-in for the Kuaishou ad SDK's AdRequestConfig data model: the fields its JSON parsers read and write.
package com.kwad.sdk.adrequest;

import com.kwad.sdk.adrequest.item.AdRequestItem;
import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class AdRequestConfig extends ParseableModel {
    public long byteCount;
    public long funcSwitch;
    public List<AdRequestConfig.AdRequestConfigItem> itemList;
    public List<String> nameList;
    public List<AdRequestItem> requestItems;
    public double sampleRate;

    public static class AdRequestConfigItem extends ParseableModel {
    }
}
