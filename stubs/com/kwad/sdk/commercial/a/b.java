// Stand-in for the Kuaishou ad SDK's obfuscated data model b: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.a;

import com.kwad.sdk.core.response.model.ParseableModel;

public class b extends ParseableModel {
    public String apj;
    public String apk;
    public String apl;
    public long apm;
    public long apn;
    public int apo;
    public int app;
    public String downloadId;
    public long downloadTime;
    public int status;
    public String url;
}
