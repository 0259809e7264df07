// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): the progress listener of an ad's app download.
package com.bytedance.sdk.openadsdk;

/**
 * Declares no callbacks, unlike the SDK's listener for download progress states.
 */
public interface TTAppDownloadListener {
}
