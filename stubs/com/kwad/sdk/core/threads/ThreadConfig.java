// Stand-in for the Kuaishou ad SDK's ThreadConfig data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.threads;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ThreadConfig extends ParseableModel {
    public long delayTime;
    public int enabled;
    public long interval;
    public long keepAliveTime;
    public String name;
    public int priority;
    public int queueSize;
    public int retryCount;
    public int stackSize;
    public int threadCount;
    public long timeout;
}
