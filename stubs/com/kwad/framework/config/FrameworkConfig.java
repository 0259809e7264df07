// Stand-in for the Kuaishou ad SDK's framework settings: a release build.
package com.kwad.framework.config;

public final class FrameworkConfig {
    public static boolean isDebug = false;
}
