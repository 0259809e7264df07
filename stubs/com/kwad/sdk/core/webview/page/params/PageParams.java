// Stand-in for the Kuaishou ad SDK's PageParams data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.webview.page.params;

import com.kwad.sdk.core.response.model.ParseableModel;

public class PageParams extends ParseableModel {
    public String pageId;
    public String pageName;
    public String pageTitle;
    public String pageUrl;
}
