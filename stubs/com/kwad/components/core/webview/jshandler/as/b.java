// Stand-in for the Kuaishou ad SDK's obfuscated data model b: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.as;

import com.kwad.sdk.core.response.model.ParseableModel;

public class b extends ParseableModel {
    public long YA;
    public String appName;
    public String icon;
    public String md5;
    public String pkgName;
    public String qc;
    public String url;
    public String version;
    public int versionCode;
}
