// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): its web page screen, showing the page its intent names.
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class YGSdkWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("htmlUrl");
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }
}
