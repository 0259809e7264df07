package unnamed

import android.app.Activity
import android.webkit.WebView

/**
 * The object the app's web pages reach as their JavaScript interface. The pages' scripts are not
 * part of the app, so it offers them nothing beyond the page and the screen it belongs to.
 */
class JsBridge(val activity: Activity, val webView: WebView)
