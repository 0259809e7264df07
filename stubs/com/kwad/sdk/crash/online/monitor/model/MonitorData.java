// Stand-in for the Kuaishou ad SDK's MonitorData data model: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class MonitorData extends ParseableModel {
    public MonitorInfo monitorInfo;
}
