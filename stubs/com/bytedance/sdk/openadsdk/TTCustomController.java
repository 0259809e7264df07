// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): what device data the app lets the SDK read.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUsePhoneState() { return true; }
    public String getDevImei() { return null; }
    public String getDevOaid() { return null; }
    public boolean alist() { return true; }
}
