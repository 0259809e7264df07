// Stand-in for the Kuaishou ad SDK's SmallAppInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.smallApp;

import com.kwad.sdk.core.response.model.ParseableModel;

public class SmallAppInfo extends ParseableModel {
    public String appExtra;
    public String appIcon;
    public String appId;
    public String appName;
    public String appPath;
    public int status;
    public String url;
}
