// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served): a reward video request; every load ends in "no fill" on a later main-thread turn.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        // Never calls onADLoad here, unlike the SDK, which reports a fetched ad through it.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(5004, "no fill")));
    }

    public void showAD() {
        listener.onError(new AdError(4014, "no ad to show"));
    }

    public boolean hasShown() { return shown; }
    public int getECPM() { return -1; }
    public String getECPMLevel() { return null; }
    public Map<String, Object> getExtraInfo() { return null; }
    public void sendWinNotification(int price) { }
    public void sendLossNotification(int price, int reason, String winner) { }
}
