// Stand-in for the Kuaishou ad SDK's BlockMonitorInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.response.model.ParseableModel;

public class BlockMonitorInfo extends ParseableModel {
    public String blockType;
    public String errorMsg;
    public boolean isForeground;
    public boolean isMainProcess;
}
