// Stand-in for the Kuaishou ad SDK's CrashInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class CrashInfo extends ParseableModel {
    public String crashDevice;
    public String crashModel;
    public String crashMsg;
    public String crashThread;
    public String crashTrace;
    public int crashType;
    public int sdkType;
    public String version;
}
