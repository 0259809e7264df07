// Stand-in for the Kuaishou ad SDK's controller through which the host app limits what the SDK may read from the device.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public abstract boolean canUsePhoneState();

    public abstract String getImei();

    public abstract boolean canUseOaid();

    public abstract String getOaid();

    public abstract boolean canReadInstalledPackages();

    public abstract String getAndroidId();
}
