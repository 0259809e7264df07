// Stand-in for the Kuaishou ad SDK's KLog, the same logger as Logger under its other name.
package com.kwad.sdk.core.log;

public final class KLog extends Logger {
}
