// Stand-in for the Kuaishou ad SDK's BlockEvent data model: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class BlockEvent extends ParseableModel {
    public long blockDuration;
    public long blockLoopInterval;
    public long blockTimeThreshold;
    public long calcBlockOverhead;
    public String currentActivity;
    public String processName;
    public List<BlockEvent.BlockEventInfo> stackTraceSample;

    public static class BlockEventInfo extends ParseableModel {
        public long blockTime;
        public long duration;
        public boolean foreground;
        public int repeatCount;
        public String stackTrace;
    }
}
