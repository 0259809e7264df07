// Stand-in for the Kuaishou ad SDK's environment settings: a release build.
package com.kwad.framework.env;

public final class EnvConfig {
    public static boolean isDebug = false;
}
