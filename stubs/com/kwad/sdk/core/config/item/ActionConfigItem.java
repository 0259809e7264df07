// Stand-in for the Kuaishou ad SDK's action setting, kept under the SDK's own key.
package com.kwad.sdk.core.config.item;

public class ActionConfigItem {
}
