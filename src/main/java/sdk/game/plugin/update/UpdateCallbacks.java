/*
 * Turns update outcomes into WLPluginUpdateResult objects and hands each to an optional listener;
 * with a null listener the result is built and dropped. newResult fills the shared fields, the
 * notify methods add outcome fields on top, and every failure entry point funnels into
 * notifyFailure.
 */
package sdk.game.plugin.update;

import android.util.Log;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import plugin.util.LogTag;

/**
 * Builds update results and hands them to the update listener: 210 for a finished update, 220 for
 * a failed one (the listener of a patch update turns them into 260/270), 225 for a skipped one.
 */
public final class UpdateCallbacks {
    public static final String TAG = LogTag.wrapTag("PluginUpdate");

    private UpdateCallbacks() {
    }

    /**
     * With a null plugin the from-version fields stay as the result's constructor left them;
     * toVersionCode is the update's numeric code as text, so 6 becomes "6".
     */
    public static WLPluginUpdateResult newResult(WLUpdateBase update, AgilePlugin plugin, int resultCode) {
        WLPluginUpdateResult result = new WLPluginUpdateResult(update.getPluginName(), resultCode);
        if (plugin != null) {
            result.fromVersionCode = plugin.getVersionCode();
            result.fromVersionName = plugin.getVersionName();
        }
        result.toVersionCode = String.valueOf(update.getVersionCode());
        return result;
    }

    /**
     * Overwrites the from-version fields newResult read from the plugin with the caller's values,
     * which the caller takes before installing.
     */
    public static void notifySuccess(WLUpdateBase update, AgilePlugin plugin, String fromVersionCode, String fromVersionName, WLPluginUpdateListener listener) {
        WLPluginUpdateResult result = newResult(update, plugin, 210);
        result.fromVersionCode = fromVersionCode;
        result.fromVersionName = fromVersionName;
        result.extraMsg = "update success";
        if (listener != null) {
            listener.onUpdateResult(result);
        }
    }

    public static void notifyFailure(WLUpdateBase update, AgilePlugin plugin, int errorCode, String message, WLPluginUpdateListener listener) {
        // Logged at error level before the listener check, so a failure is in the log even when
        // there is no listener.
        Log.e(TAG, "update " + update.getPluginName() + " fail, errorCode=" + errorCode + ", " + message);
        WLPluginUpdateResult result = newResult(update, plugin, 220);
        result.errorCode = errorCode;
        result.extraMsg = message;
        if (listener != null) {
            listener.onUpdateResult(result);
        }
    }

    /**
     * Same outcome as notifyFailure: code 220 carrying the given error code.
     */
    public static void notifyError(WLUpdateBase update, AgilePlugin plugin, int errorCode, String message, WLPluginUpdateListener listener) {
        notifyFailure(update, plugin, errorCode, message, listener);
    }

    public static void reportFailure(WLUpdateBase update, AgilePlugin plugin, int errorCode, String message, WLPluginUpdateListener listener) {
        notifyFailure(update, plugin, errorCode, message, listener);
    }

    /**
     * Like notifyFailure, with the error code fixed at -3002.
     */
    public static void reportError(WLUpdateBase update, AgilePlugin plugin, String message, WLPluginUpdateListener listener) {
        notifyFailure(update, plugin, -3002, message, listener);
    }

    public static void notifyUpdateSkipped(WLUpdateBase update, AgilePlugin plugin, String message, WLPluginUpdateListener listener) {
        // Skips log at warning level; the result gets code 225 and no error code.
        Log.w(TAG, "update " + update.getPluginName() + " skipped, " + message);
        WLPluginUpdateResult result = newResult(update, plugin, 225);
        result.extraMsg = message;
        if (listener != null) {
            listener.onUpdateResult(result);
        }
    }
}
