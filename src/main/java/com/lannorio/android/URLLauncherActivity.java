/*
 * Receives launches carrying a URI, stores the URI statically and hands it to a
 * URLLauncherListener in whichever order the two arrive. If the activity starts before
 * initLauncherListener, the state becomes InitFromUri. The listener then gets the stored uri as
 * soon as it registers. Once the state is InitFinish, each later onCreate calls the listener
 * directly.
 */
package com.lannorio.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lannorio.Logger.Logger;

public final class URLLauncherActivity extends Activity {
    private Handler handler = new LaunchHandler(this);

    /**
     * None means neither side has arrived, InitFromUri means a URI waits for a listener, and
     * InitFinish means a listener is registered.
     */
    private enum LaunchState {
        None,
        InitFromUri,
        InitFinish
    }
    private static URLLauncherListener launcherListener;
    private static LaunchState launchState = LaunchState.None;
    private static String uri;

    public static String getUri() {
        return uri;
    }

    public static void initLauncherListener(URLLauncherListener launcherListener) {
        Logger.i("URLLauncher", "initLauncherListener");
        URLLauncherActivity.launcherListener = launcherListener;
        if (launchState == LaunchState.InitFromUri) {
            // url launch
            URLLauncherActivity.launcherListener.onLaunch(uri);
        }

        // Set after any pending delivery, so the same URI is not delivered twice.
        launchState = LaunchState.InitFinish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.i("URLLauncher", "URLLauncherActivity onCreate");
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        Uri url = intent.getData();
        // getData must be non-null here, so the launching intent has to carry a data URI.
        uri = url.toString();
        Logger.i("URLLauncher", "uri:" + uri);

        handler.sendEmptyMessageDelayed(0, 10);

        // A launch while the state is InitFromUri only overwrites the stored uri; the listener
        // later receives the newest one.
        if (launchState == LaunchState.None) {
            Logger.i("URLLauncher", "launcherListener is null");
            launchState = LaunchState.InitFromUri;
        } else if (launchState == LaunchState.InitFinish) {
            launcherListener.onLaunch(uri);
        }
    }

    private static class LaunchHandler extends Handler {

        LaunchHandler(URLLauncherActivity launcherActivity) {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
