/*
 * Keeps app settings and login details in the private SharedPreferences file "Settings", and named
 * text resources in a separate private file. Getters build a new JSONObject from stored values and
 * fill in defaults for keys that are missing. Save methods write through one Editor, call commit,
 * and then return getAllInfo, so the caller gets the full stored state. Every method catches and
 * prints its exceptions, so a failure gives back a partly filled or empty object instead of
 * throwing.
 */
package com.sysara.danhbaionline.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysara.danhbaionline.MainActivity;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsUtils {

    /**
     * Shared static state; nothing in this class assigns or reads these two fields, and the
     * interface stays null until something else sets it.
     */
    public static MainActivity.WebViewJavaScriptInterface JavascriptInterface = null;
    public static boolean HasInitJS = false;
    /**
     * Base for the connection defaults: mainURI adds the "/phpserver" path and socketURI adds port
     * ":3000"; getAllInfo uses the same defaults, so change both together.
     */
    private static String _defaultURL = "http://203.0.113.10";

    /**
     * Returns just the three connection keys, each taken from storage or its default, with
     * apiVersion defaulting to "1.0".
     */
    public static JSONObject getSettings(Context context) {
        JSONObject loginModel = new JSONObject();
        try {
            SharedPreferences pre = context.getSharedPreferences("Settings", context.MODE_PRIVATE);
            loginModel.put("mainURI", pre.getString("mainURI", _defaultURL+"/phpserver"));
            loginModel.put("socketURI", pre.getString("socketURI", _defaultURL+":3000"));
            loginModel.put("apiVersion", pre.getString("apiVersion", "1.0"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginModel;
    }

    /**
     * Unlike getSettings, keys that were never stored are left out rather than defaulted, and
     * values keep the type they were stored with. Example: ["mainURI","foo"] with only mainURI
     * stored gives {"mainURI": value}.
     */
    public static JSONObject getSettingsFromName(Context context, JSONArray jsonList) {
        JSONObject jsonModel = new JSONObject();
        try {
            SharedPreferences pre = context.getSharedPreferences("Settings", context.MODE_PRIVATE);
            Map<String,?> allValue = pre.getAll();
            for (int i = 0; i < jsonList.length(); i++) {
                // A non-String element throws ClassCastException, which is caught below, so keys
                // copied before it are kept and the rest are dropped.
                String key = (String) jsonList.get(i);
                if(allValue.containsKey(key)){
                    jsonModel.put(key, allValue.get(key));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonModel;
    }
    /**
     * Reads from its own preferences file, so resource names cannot clash with settings keys;
     * returns "" when the name is absent or the read fails.
     */
    public static String getResource(Context context, String name){
        String result = "";
        try {
            SharedPreferences pre = context.getSharedPreferences("AssetsResrouce", context.MODE_PRIVATE);
            result = pre.getString(name, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Always returns ""; commit writes synchronously before the method returns.
     */
    public static String setResource(Context context, String name, String content){
        String result = "";
        try {
            SharedPreferences pre = context.getSharedPreferences("AssetsResrouce", context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pre.edit();
            edit.putString(name, content);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Strings, Booleans and Integers are stored in their own types, and any other value (Long,
     * Double, nested object) is stored as its text, so 2.5 becomes "2.5". Keys that are later read
     * with getBoolean, such as enableMusic, must arrive as JSON booleans, because a stored string
     * makes that read throw.
     */
    public static JSONObject saveSettings(JSONObject settingModel, Context context) {
        try {
            SharedPreferences pre = context.getSharedPreferences("Settings", context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pre.edit();
            Iterator<?> keys = settingModel.keys();
            while( keys.hasNext() ) {
                String key = (String)keys.next();
                if(settingModel.get(key) instanceof String){
                    edit.putString(key, settingModel.getString(key));
                }
                else if(settingModel.get(key) instanceof Boolean){
                    edit.putBoolean(key, settingModel.getBoolean(key));
                }
                else if(settingModel.get(key) instanceof Integer){
                    edit.putInt(key, settingModel.getInt(key));
                }
                else{
                    edit.putString(key, settingModel.getString(key));
                }
            }
            // A single commit after the loop means an exception partway through skips it, so
            // nothing from this call is saved.
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getAllInfo(context);
    }

    /**
     * Eleven login fields, each defaulting to "" when never saved.
     */
    public static JSONObject getLoginInfo(Context context) {
        JSONObject loginModel = new JSONObject();
        try {
            SharedPreferences pre = context.getSharedPreferences("Settings", context.MODE_PRIVATE);
            loginModel.put("id", pre.getString("id", ""));
            loginModel.put("username", pre.getString("username", ""));
            loginModel.put("password", pre.getString("password", ""));
            loginModel.put("email", pre.getString("email", ""));
            loginModel.put("name", pre.getString("name", ""));
            loginModel.put("gender", pre.getString("gender", ""));
            loginModel.put("first_name", pre.getString("first_name", ""));
            loginModel.put("last_name", pre.getString("last_name", ""));
            loginModel.put("birthday", pre.getString("birthday", ""));
            loginModel.put("picture", pre.getString("picture", ""));
            loginModel.put("logintype", pre.getString("logintype", ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginModel;
    }

    /**
     * optString gives "" for a missing key, so every login field is overwritten; fields absent
     * from loginModel are cleared rather than kept.
     */
    public static JSONObject saveLoginInfo(JSONObject loginModel, Context context) {
        try {
            SharedPreferences pre = context.getSharedPreferences("Settings", context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pre.edit();
            edit.putString("id", loginModel.optString("id"));
            edit.putString("username", loginModel.optString("username"));
            edit.putString("password", loginModel.optString("password"));
            edit.putString("email", loginModel.optString("email"));
            edit.putString("name", loginModel.optString("name"));
            edit.putString("gender", loginModel.optString("gender"));
            edit.putString("first_name", loginModel.optString("first_name"));
            edit.putString("last_name", loginModel.optString("last_name"));
            edit.putString("birthday", loginModel.optString("birthday"));
            edit.putString("picture", loginModel.optString("picture"));
            edit.putString("logintype", loginModel.optString("logintype"));

            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getAllInfo(context);
    }

    /**
     * Combines getSettings and getLoginInfo and adds two flags: enableMusic defaults to false and
     * enableSound to true. enableMusic is read first, so a type mismatch there leaves the returned
     * object empty.
     */
    public static JSONObject getAllInfo(Context context) {
        JSONObject loginModel = new JSONObject();
        try {
            SharedPreferences pre = context.getSharedPreferences("Settings", context.MODE_PRIVATE);
            loginModel.put("enableMusic", pre.getBoolean("enableMusic", false));
            loginModel.put("enableSound", pre.getBoolean("enableSound", true));
            loginModel.put("mainURI", pre.getString("mainURI", _defaultURL+"/phpserver"));
            loginModel.put("socketURI", pre.getString("socketURI", _defaultURL+":3000"));
            loginModel.put("apiVersion", pre.getString("apiVersion", "1.0"));
            loginModel.put("id", pre.getString("id", ""));
            loginModel.put("username", pre.getString("username", ""));
            loginModel.put("password", pre.getString("password", ""));
            loginModel.put("email", pre.getString("email", ""));
            loginModel.put("name", pre.getString("name", ""));
            loginModel.put("gender", pre.getString("gender", ""));
            loginModel.put("first_name", pre.getString("first_name", ""));
            loginModel.put("last_name", pre.getString("last_name", ""));
            loginModel.put("birthday", pre.getString("birthday", ""));
            loginModel.put("picture", pre.getString("picture", ""));
            loginModel.put("logintype", pre.getString("logintype", ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginModel;
    }
}
