package com.sysara.danhbaionline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sysara.danhbaionline.utils.SettingsUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String MAIN_URI = "http://127.0.0.1:8080/phpserver";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtThisMachine() throws Exception {
        SettingsUtils.saveSettings(new JSONObject().put("mainURI", MAIN_URI), context);
    }

    // starts the activity that the launcher intent resolves to, and gives its WebView
    private WebView start() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ViewGroup content = Robolectric.buildActivity(activity, launch).setup().get().findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    @Test
    public void startLoadsMainUriWithTheBridge() throws Exception {
        WebView webView = start();
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(MAIN_URI, shadowOf(webView).getLastLoadedUrl());
        assertNotNull(SettingsUtils.JavascriptInterface);
        assertSame(SettingsUtils.JavascriptInterface, shadowOf(webView).getJavascriptInterface("Android"));
    }
}
