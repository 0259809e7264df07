// Stand-in for the Kuaishou ad SDK's PackageInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.packages.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class PackageInfo extends ParseableModel {
    public String appId;
    public String appName;
    public boolean autoInstall;
    public String iconUrl;
    public int loadType;
    public String md5;
    public int packageType;
    public String packageUrl;
    public String version;
}
