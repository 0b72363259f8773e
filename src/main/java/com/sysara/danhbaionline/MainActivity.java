package com.sysara.danhbaionline;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.sysara.danhbaionline.utils.SettingsUtils;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        SettingsUtils.JavascriptInterface = new WebViewJavaScriptInterface();
        webView.addJavascriptInterface(SettingsUtils.JavascriptInterface, "Android");
        setContentView(webView);
        webView.loadUrl(SettingsUtils.getSettings(this).optString("mainURI"));
    }

    public class WebViewJavaScriptInterface {
    }
}
