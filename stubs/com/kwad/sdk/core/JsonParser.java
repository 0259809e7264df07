// Stand-in for the Kuaishou ad SDK's JsonParser, the same parser type as JsonParser2 under its other name.
package com.kwad.sdk.core;

public interface JsonParser extends JsonParser2 {
}
