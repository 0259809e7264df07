/*
 * Extends AdPlatform with calls that initialize the SDK, fetch a token, and request an ad reported
 * through a RewardCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AdPlatformApi extends AdPlatform {


    void requestAd(Activity host, String covertScene, String payload, RewardCallback callback);

    void requestToken(Activity host, boolean forceUpdate, StringAndResultListener callback);

    void initSdk(Context context, String preCache);

}
