// Stand-in for the Kuaishou ad SDK's WebViewConfig data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.webview.handler.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebViewConfig extends ParseableModel {
    public int adStyle;
    public int closeType;
    public long creativeId;
    public boolean hideNav;
    public boolean hideTitle;
    public int interactType;
    public boolean jsEnabled;
    public int loadType;
    public int pageType;
    public String pageUrl;
    public boolean showFullScreen;
    public WebViewBeanParser webViewBean;
}
