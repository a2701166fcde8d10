/*
 * Provides the process-wide agent for deep-link handling plus a listener hook: createInstance
 * builds the class named by the "ug_agent_class" config entry or falls back to DefaultUGAgent. The
 * deep-link host and scheme sets are static and are filled lazily from the "app.deeplink" section
 * of the config.json asset on the first call to either getter, using the current activity's
 * assets. The class is concrete, with empty defaults for every lifecycle callback and for
 * processDeepLink and checkScheme.
 */
package com.lannorio.ug;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.FileUtil;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UGAgent implements ApplicationListener, ActivityListener {
    private static UGAgent instance = null;
    /**
     * Both sets start null, meaning not yet loaded; after any load attempt they are non-null,
     * though possibly empty.
     */
    private static Set<String> zLinkUrls;
    private static Set<String> schemaUrls;
    /**
     * Static, so setUGListener on any instance replaces the listener for all of them.
     */
    protected static IUGListener ugListener;

    public UGAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    //read zlinks from config.json
    private void loadDeepLinkConfig() {
        try {
            // If getting the activity, its assets or the file throws, the catch at the end leaves
            // both sets empty.
            String bodyString = FileUtil.readToString(ActivityManager.getActivity().getResources().getAssets().open("config.json"));
            if (bodyString == null) {
                zLinkUrls = new HashSet<>();
                schemaUrls = new HashSet<>();
                return;
            }
            JSONObject configObj = new JSONObject(bodyString);
            JSONObject appConfig = configObj.getJSONObject("app");
            JSONObject deepLinkConfig = appConfig.getJSONObject("deeplink");
            // Both arrays must exist: if either key is missing, getJSONArray throws and both sets
            // end up empty, even when the other list was valid.
            JSONArray zLinkConfig = deepLinkConfig.getJSONArray("hostList");
            JSONArray schemaConfig = deepLinkConfig.getJSONArray("schemaList");
            zLinkUrls = new HashSet<>();
            schemaUrls = new HashSet<>();
            for (int i = 0; i < zLinkConfig.length(); i++) {
                // Entries are stored in their string form and repeats collapse, so hostList
                // ["h1","h1","h2"] yields the two-member set {"h1","h2"}.
                zLinkUrls.add(zLinkConfig.optString(i, ""));
            }

            for (int i = 0; i < schemaConfig.length(); i++) {
                schemaUrls.add(schemaConfig.optString(i, ""));
            }
        } catch (Exception e) {
            zLinkUrls = new HashSet<>();
            schemaUrls = new HashSet<>();
        }
    }

    public static UGAgent createInstance(Context context) {

        assert (instance == null);

        try {
            String className = OasisUtilHelp.getConfigClassName("ug_agent_class");
            if (className.length() > 0) {
                Class cz = Class.forName(className);
                Logger.i("UGAgent", "Create the UGAgent:" + className);
                // Any failure here, including a class that is not a UGAgent or a null config name,
                // is logged and leaves instance null for the default below.
                instance = (UGAgent) cz.newInstance();
            }
        } catch (Exception e) {
            Logger.e("UGAgent", "Create ug agent failed.", e);
        }

        if (instance == null) {
            Logger.i("UGAgent", "Create default UGAgent.");
            instance = new DefaultUGAgent();
        }

        return instance;
    }

    public static UGAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    public void setUGListener(IUGListener _listener) {
        ugListener = _listener;
    }

    /**
     * Empty hooks for subclasses; the base class does nothing with deep links or schemes itself.
     */
    public void processDeepLink() {
    }

    public void checkScheme() {
    }

    /**
     * The first call loads both sets, so a later getSchemaUrls call does not reread the file; a
     * failed load is not retried, because the sets are then empty rather than null.
     */
    public Set<String> getZLinkUrls() {
        if (zLinkUrls == null) {
            loadDeepLinkConfig();
        }
        return zLinkUrls;
    }

    /**
     * Returns the same static set every time, so a caller that modifies it changes what every
     * later caller sees.
     */
    public Set<String> getSchemaUrls() {
        if (schemaUrls == null) {
            loadDeepLinkConfig();
        }
        return schemaUrls;
    }

    @Override
    protected void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    @Override
    public void onApplicationCreate(Application App) {

    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onTerminate(Application App) {

    }

    @Override
    public void onLowMemory(Application App) {

    }

    @Override
    public void onTrimMemory(Application App, int level) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
