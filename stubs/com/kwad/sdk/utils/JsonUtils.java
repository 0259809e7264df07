// Stand-in for the Kuaishou ad SDK's JsonUtils, the same helpers as JsonUtils2 under its other name.
package com.kwad.sdk.utils;

public final class JsonUtils extends JsonUtils2 {
}
