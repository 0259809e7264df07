// Stand-in for the Kuaishou ad SDK's obfuscated model marker, which JsonModel carries.
package com.kwad.sdk.core;

public interface b_2 {
}
