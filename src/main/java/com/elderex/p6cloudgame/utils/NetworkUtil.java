/*
 * Network checks and latency and size formatting for the UI. isNetworkAvailable backs both the
 * pre-action check on the main screen and an in-game watcher that polls on a background thread,
 * closing the loading dialog when the network returns or, after every retry fails, ending the game
 * session and showing a confirm dialog. A call returns at once while the static
 * isCheckNetWorkInGame flag is set. The formatters wrap latency text in coloured HTML font tags
 * and turn byte counts into B, KB, MB or GB strings.
 */
package com.elderex.p6cloudgame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.component.LoadingProgressDialog;

public class NetworkUtil {
    private static final String LOG_TAG = TagUtil.buildTag("NetworkUtil");

    /**
     * Set when a watcher starts; cleared when the network returns or when the user confirms the
     * exit dialog, so after a failed run no watcher starts until that confirm.
     */
    private static boolean isCheckNetWorkInGame = false;

    /**
     * check if network connection available
     * @param context Context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == conn) {
            return false;
        }

        // No active network means no default network is up, which counts as unavailable.
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (null == info) {
            return false;
        }

        return info.isAvailable();
    }

    public static boolean checkNetWorkBeforeAction(MainActivity activity) {
        // Shows a short toast and returns false so the caller can skip its action.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.makeText(activity, R.string.text_network_not_available, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * A failed check is followed by a 3-second sleep, so 20 failures take about a minute.
     */
    private static final int RETRY_NET_CHECK = 20;

    public static void checkNetWorkInGame(final GameActivity activity) {
        if (isCheckNetWorkInGame) {
            return;
        }

        isCheckNetWorkInGame = true;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(LOG_TAG, "start checkNetWorkInGame in new thread");
                int count = 0;
                while (count < RETRY_NET_CHECK) {
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        // Network is back: close the loading dialog and clear the flag so a later
                        // call can start a new watcher.
                        LoadingProgressDialog.close();
                        isCheckNetWorkInGame = false;
                        break;
                    }

                    count++;
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts that sleep short; the loop keeps counting.
                        e.printStackTrace();
                    }
                }

                // count reaches the limit only if no check succeeded, since a success breaks out
                // with count below it.
                if (count >= RETRY_NET_CHECK) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingProgressDialog.close();
                            // The game session ends before the dialog appears; confirming closes
                            // the activity's game and clears the flag.
                            WLExitGameUtil.exitGame();
                            AlertDialogUtil.showConfirmCancelAlter(activity, R.string.text_title_remind, R.string.text_network_error_exit, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            activity.exitGame();
                                            isCheckNetWorkInGame = false;
                                        }
                                    },
                                    false, null);
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * whether use Wifi as network or not
     * @param context Context
     * @return boolean
     */
    public static boolean isUseWifi(Context context) {
        // Only the default network's type is checked; no active network gives false.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (null == info) {
            return false;
        }

        return info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * format string
     * @param latencyInMs latency value
     * @param formatString stringFormat
     * @return latency info in html format
     */
    public static String formatNodeLatencyStr(int latencyInMs, String formatString) {
        // formatString must take one integer. Bands are inclusive: up to 50 ms uses #3FCD13, up to
        // 100 ms #E77608, higher #FF4D35; e.g. 100 ms gets #E77608.
        String latencyContent = String.format(formatString, latencyInMs);
        String wrapText = null;
        if (latencyInMs <= 50){
            wrapText = "<font color='#3FCD13'>%s</font>";
        } else if (latencyInMs <= 100) {
            wrapText = "<font color='#E77608'>%s</font>";
        } else {
            wrapText = "<font color='#FF4D35'>%s</font>";
        }
        return String.format(wrapText, latencyContent);
    }

    public static String formatGameMobileNetLatencyStr(int latencyInMs, String formatString) {
        // Adds a band: up to 50, 100, 150 ms, then higher; e.g. 120 ms gets #E77608 here but
        // #FF4D35 in formatNodeLatencyStr.
        String latencyContent = String.format(formatString, latencyInMs);

        String wrapText = null;
        if (latencyInMs <= 50){
            wrapText = "<font color='#3FCD13'>%s</font>";
        }
        else if (latencyInMs <= 100){
            wrapText = "<font color='#F9AA00'>%s</font>";
        }else if (latencyInMs <= 150){
            wrapText = "<font color='#E77608'>%s</font>";
        }
        else {
            wrapText = "<font color='#FF4D35'>%s</font>";
        }

        return String.format(wrapText, latencyContent);
    }

    /**
     * format size string
     * @param size bytesize
     * @return format size string
     */
    public static String formatSizeString(int size) {
        // Each step divides by 1024 and the first level below 1 is multiplied back to print the
        // unit beneath it; e.g. 500 gives "500B", and 1536 gives 1.5 then 0.0015, printed as
        // "1.50KB".
        String result;
        float fSize = size/1024.0f;
        if (fSize < 1.0f) {
            result = String.format("%dB", size);
        } else {
            fSize = fSize/1024.0f;
            if (fSize < 1.0f) {
                result = String.format("%.2fKB", fSize * 1024);
            } else {
                fSize = fSize/1024.0f;
                if (fSize < 1.0f) {
                    result = String.format("%.2fMB", fSize * 1024);
                } else {
                    result = String.format("%.2fGB", fSize);
                }
            }
        }

        return result;
    }
}
