/*
 * Relays Android activity callbacks for lifecycle, results, permissions, configuration, intents
 * and focus to the static ActivityManager, after logging each one under the shared Tag. The host
 * Activity is expected to call the matching method from each of its own overrides. onKeyDown is
 * the only relay that skips logging, and it hands back ActivityManager's boolean unchanged.
 * dispatchKeyEvent only logs and never forwards anything. manualResumeOasisActivity replays
 * onResume outside the normal lifecycle order.
 */
package com.lannorio.unreal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.lannorio.android.ActivityManager;

public class OasisPlayerManager {
    /**
     * Public, static and not final, so any code can change the tag for every instance. logMessage
     * reads it again on each call.
     */
    public static String Tag = "OasisPlayerManager";

    protected void logMessage(String message)
    {
        // Logs at info level, wrapping the text in star-and-equals markers so the lines stand out
        // in logcat.
        Log.i(Tag, "*=======" + message + "=======*");
    }

    public void dispatchKeyEvent(KeyEvent event)
    {
        // Action 0 is KeyEvent.ACTION_DOWN, so only presses are logged; key-up and other actions
        // produce no output.
        if (event.getAction() == 0)
        {
            String str = "";
            // The cases are the Android KeyEvent codes named in each label: 24 volume up, 25
            // volume down, 26 power, 82 menu, 3 home, 4 back, 164 mute.
            switch (event.getKeyCode())
            {
                case 24:
                    str = str + "dispatchKeyEvent: KEYCODE_VOLUME_UP_";
                    break;
                case 25:
                    str = str + "dispatchKeyEvent: KEYCODE_VOLUME_DOWN_";
                    break;
                case 26:
                    str = str + "dispatchKeyEvent: KEYCODE_POWER_";
                    break;
                case 82:
                    str = str + "dispatchKeyEvent: KEYCODE_MENU_";
                    break;
                case 3:
                    str = str + "dispatchKeyEvent: KEYCODE_HOME_";
                    break;
                case 4:
                    str = str + "dispatchKeyEvent: KEYCODE_BACK_";
                    break;
                case 164:
                    str = str + "dispatchKeyEvent: KEYCODE_VOLUME_MUTE_";
                    break;
                default:
                    // Any other key returns here, so no log line is written for it.
                    return;
            }

            // The code number is appended to the label; for example, pressing volume up logs
            // "dispatchKeyEvent: KEYCODE_VOLUME_UP_24".
            logMessage(str + event.getKeyCode());
        }
    }

    public void manualResumeOasisActivity()
    {
        logMessage("manualResumeOasisActivity");

        // Goes through this class's own onResume, so it logs "onResume" too and reaches
        // ActivityManager.onResume; a subclass override of onResume would also run here.
        onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logMessage("onActivityResult(requestCode: " + requestCode + ", resultCode: " + resultCode);

        ActivityManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed()
    {
        logMessage("onBackPressed");
        ActivityManager.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        logMessage("onConfigurationChanged: configuration == " + newConfig);
        ActivityManager.onConfigurationChanged(newConfig);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState){
        logMessage("onCreate: activity == " + activity);
        ActivityManager.onCreate(activity, savedInstanceState);
    }

    public void onDestroy()
    {
        logMessage("onDestroy");

        ActivityManager.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

       // The event is passed on unlogged, and its result is returned as given.
       return ActivityManager.onKeyDown(keyCode, event);
    }

    public void onNewIntent(Intent intent) {
        logMessage("onNewIntent: intent == " + intent);
        ActivityManager.onNewIntent(intent);
    }

    public void onPause()
    {
        logMessage("onPause");

        ActivityManager.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        logMessage("onRequestPermissionsResult: requestCode == " + requestCode);

        // Only requestCode is logged, while both arrays are passed on as the same references.
        ActivityManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart()
    {
        logMessage("onRestart");

        ActivityManager.onRestart();

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        logMessage("onRestoreInstanceState");

        ActivityManager.onRestoreInstanceState(savedInstanceState);

    }

    public void onResume()
    {
        logMessage("onResume");

        ActivityManager.onResume();

    }

    public void onSaveInstanceState(Bundle outState) {
        logMessage("onSaveInstanceState");

        ActivityManager.onSaveInstanceState(outState);
    }

    public void onStart()
    {
        logMessage("onStart");

        ActivityManager.onStart();

    }

    public void onStop()
    {
        logMessage("onStop");

        ActivityManager.onStop();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        logMessage("onWindowFocusChanged: hasFocus: " + hasFocus);

        ActivityManager.onWindowFocusChanged(hasFocus);
    }

}
