// Stand-in for the Kuaishou ad SDK's TKAdLiveShopItemInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

public class TKAdLiveShopItemInfo extends ParseableModel {
    public String imageUrl;
    public String itemId;
    public String price;
    public String title;
}
