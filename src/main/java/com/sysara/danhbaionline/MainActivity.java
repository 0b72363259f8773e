/*
 * Hosts one full-screen WebView page and gives it a JavaScript bridge named "Android" for reading
 * and writing settings, login data and named text resources, all kept by SettingsUtils. onCreate
 * enables JavaScript and registers the bridge before loading the page, so the page's scripts can
 * call it. The bridge is also stored in a static field on SettingsUtils. The start URL is read
 * from the saved "mainURI" setting. Bridge methods take and return JSON as strings.
 */
package com.sysara.danhbaionline;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sysara.danhbaionline.utils.SettingsUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Static field, so each new activity replaces the bridge object that SettingsUtils holds.
        SettingsUtils.JavascriptInterface = new WebViewJavaScriptInterface();
        webView.addJavascriptInterface(SettingsUtils.JavascriptInterface, "Android");
        setContentView(webView);
        // optString gives an empty string when "mainURI" is missing, so loadUrl is never handed
        // null.
        webView.loadUrl(SettingsUtils.getSettings(this).optString("mainURI"));
    }

    // the page's bridge: JSON passes as strings both ways
    public class WebViewJavaScriptInterface {

        @JavascriptInterface
        public String getSettings() {
            return SettingsUtils.getSettings(MainActivity.this).toString();
        }

        @JavascriptInterface
        public String saveSettings(String settings) {
            // Bad JSON or a failed save is caught below and returns this empty string, so no
            // exception reaches the page's JavaScript.
            String result = "";
            try {
                result = SettingsUtils.saveSettings(new JSONObject(settings), MainActivity.this).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @JavascriptInterface
        public String getSettingsFromName(String namesArray) {
            String result = "";
            try {
                // The page passes a JSON array of setting names, e.g. "[\"volume\",\"ratio\"]".
                result = SettingsUtils.getSettingsFromName(MainActivity.this, new JSONArray(namesArray)).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @JavascriptInterface
        public String getLoginInfo() {
            return SettingsUtils.getLoginInfo(MainActivity.this).toString();
        }

        @JavascriptInterface
        public String saveLoginInfo(String login) {
            String result = "";
            try {
                result = SettingsUtils.saveLoginInfo(new JSONObject(login), MainActivity.this).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @JavascriptInterface
        public String getAllInfo() {
            return SettingsUtils.getAllInfo(MainActivity.this).toString();
        }

        @JavascriptInterface
        public String getResource(String name) {
            // Resources pass through as plain strings with no JSON wrapping.
            return SettingsUtils.getResource(MainActivity.this, name);
        }

        @JavascriptInterface
        public String setResource(String name, String content) {
            return SettingsUtils.setResource(MainActivity.this, name, content);
        }
    }
}
