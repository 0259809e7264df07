// Stand-in for Huawei HiAnalytics: the kinds of device id (the class keeps the SDK's own short name).
package com.huawei.hianalytics.c;

public enum b {
    UDID, IMEI, SN, EMPTY
}
