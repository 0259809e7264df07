// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): one statistics event row waiting for upload.
package com.yao.guang.statistics.cache.repository;

public class Stat {
    public int id;
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
