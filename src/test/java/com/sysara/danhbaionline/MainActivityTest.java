/*
 * Robolectric tests that launch the app's launcher activity and call its bridge the way the page
 * would. They check that settings, login fields and resources saved through one call come back
 * through later ones. Before each test, a fixed local mainURI is saved so every start loads a
 * known URL. start() builds and sets up a new activity on each call, so bridge() returns a fresh
 * bridge each time. Stored data outlives each activity within a test, and several tests depend on
 * that.
 */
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
    private static final String[] LOGIN_FIELDS = {"id", "username", "password", "email", "name", "gender",
            "first_name", "last_name", "birthday", "picture", "logintype"};
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtThisMachine() throws Exception {
        SettingsUtils.saveSettings(new JSONObject().put("mainURI", MAIN_URI), context);
    }

    // starts the activity that the launcher intent resolves to, and gives its WebView
    private WebView start() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launcher intent rather than being named directly, so the tests
        // exercise whatever activity the manifest launches. The cast in bridge() then requires
        // that activity to be MainActivity.
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume. The content frame's first
        // child is the view given to setContentView.
        ViewGroup content = Robolectric.buildActivity(activity, launch).setup().get().findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    private MainActivity.WebViewJavaScriptInterface bridge() throws Exception {
        // The WebView's shadow records each object added with addJavascriptInterface under its
        // name.
        return (MainActivity.WebViewJavaScriptInterface) shadowOf(start()).getJavascriptInterface("Android");
    }

    @Test
    public void startLoadsMainUriWithTheBridge() throws Exception {
        WebView webView = start();
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(MAIN_URI, shadowOf(webView).getLastLoadedUrl());
        assertNotNull(SettingsUtils.JavascriptInterface);
        // The bridge in the static field must be the same object the WebView registered, not
        // merely an equal one.
        assertSame(SettingsUtils.JavascriptInterface, shadowOf(webView).getJavascriptInterface("Android"));
    }

    @Test
    public void serverSettingsAreSavedReadAndLoadedNextStart() throws Exception {
        // saveSettings returns the settings after the save, so the new apiVersion is echoed back.
        String saved = bridge().saveSettings("{\"mainURI\":\"http://127.0.0.1:8081/phpserver\",\"apiVersion\":\"2.0\"}");
        assertEquals("2.0", new JSONObject(saved).getString("apiVersion"));
        JSONObject settings = new JSONObject(bridge().getSettings());
        assertEquals("2.0", settings.getString("apiVersion"));
        // socketURI was never saved in this test, yet a fixed value is expected, so getSettings
        // returns more than the saved keys.
        assertEquals("http://203.0.113.10:3000", settings.getString("socketURI"));
        // A new start reads the updated mainURI, so the next launch loads the changed address.
        assertEquals("http://127.0.0.1:8081/phpserver", shadowOf(start()).getLastLoadedUrl());
    }

    @Test
    public void loginIsSavedAndReadBack() throws Exception {
        JSONObject login = new JSONObject();
        for (String field : LOGIN_FIELDS) {
            // Each field gets a value of "<field>-value", e.g. "email" gives "email-value".
            login.put(field, field + "-value");
        }
        MainActivity.WebViewJavaScriptInterface bridge = bridge();
        bridge.saveLoginInfo(login.toString());
        JSONObject read = new JSONObject(bridge.getLoginInfo());
        JSONObject all = new JSONObject(bridge.getAllInfo());
        for (String field : LOGIN_FIELDS) {
            assertEquals(field + "-value", read.getString(field));
            // getAllInfo must carry every login field as well as the settings.
            assertEquals(field + "-value", all.getString(field));
        }
        // Nothing in this test sets the sound flags, so these are the expected values when none
        // are saved.
        assertFalse(all.getBoolean("enableMusic"));
        assertTrue(all.getBoolean("enableSound"));
    }

    @Test
    public void resourcesAreStoredAndReadBack() throws Exception {
        MainActivity.WebViewJavaScriptInterface bridge = bridge();
        bridge.setResource("menu", "<ul></ul>");
        bridge.setResource("style", "body{}");
        assertEquals("<ul></ul>", bridge.getResource("menu"));
        assertEquals("body{}", bridge.getResource("style"));
    }

    @Test
    public void storageRules() throws Exception {
        MainActivity.WebViewJavaScriptInterface bridge = bridge();
        bridge.saveSettings("{\"enableMusic\":true,\"volume\":3,\"ratio\":0.5}");
        JSONObject named = new JSONObject(bridge.getSettingsFromName("[\"enableMusic\",\"volume\",\"ratio\",\"never\"]"));
        assertEquals(Boolean.TRUE, named.get("enableMusic"));
        // The boolean and int keep their types, but the double 0.5 comes back as the string "0.5".
        assertEquals(3, named.get("volume"));
        assertEquals("0.5", named.get("ratio"));
        // A name with no stored value is left out of the result, not returned as null.
        assertFalse(named.has("never"));
        assertTrue(new JSONObject(bridge.getAllInfo()).getBoolean("enableMusic"));

        // A login with only two of the fields is still saved, and the save echoes it back.
        JSONObject saved = new JSONObject(bridge.saveLoginInfo("{\"id\":\"7\",\"username\":\"lan\"}"));
        assertEquals("lan", saved.getString("username"));

        // An unknown resource name reads back as an empty string.
        assertEquals("", bridge.getResource("never"));
    }
}
