/*
 * Holds four process-wide switches (debug, BOE, sandbox and RN debug) in atomic booleans on one
 * shared instance reached through get(), and copies each change into DebugSwitchInfo storage so
 * that init can restore them later. init must run before startBoe, stopBoe or setBoeflag, because
 * those read mContext and only init assigns it. Turning debug on or off also swaps the installed
 * Timber trees and rewrites the event_send_host preference. The BOE methods manage a marker file
 * in the files directory and clear cached applog_stats data and device_parameters.dat files, while
 * the static is...Active methods read the shared flags.
 */
package com.bytedance.ttgame.channel.debugflag;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.channel.utils.DataCleanCustomUtil;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.ReleaseTree;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class DebugFlagManager {

    /**
     * Name of the marker file that startBoe creates and stopBoe deletes directly under the app's
     * files directory.
     */
    private static final String MELVEREN_BOE_FLAG = "melveren_boe.flag";

    /**
     * Robust redirect hook: every method first passes its arguments to PatchProxy.proxy, and a
     * non-null result makes the method return early, giving back that result where the method
     * returns a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * In-memory switch states, set from storage by init and changed by the start/stop methods;
     * they stay false until one of those runs.
     */
    private final AtomicBoolean mIsDebugActive = new AtomicBoolean(false);
    private final AtomicBoolean mIsBoeActive = new AtomicBoolean(false);
    private final AtomicBoolean mIsSandBoxActive = new AtomicBoolean(false);
    private final AtomicBoolean mIsRnDebugActive = new AtomicBoolean(false);

    /**
     * Application context stored by init; it stays null until init is called, so startBoe, stopBoe
     * and setBoeflag depend on init having run.
     */
    private Context mContext;

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "b5ebcc50e4c49e780fefa6638e105a53") != null) {
            return;
        }
        // Keeps the application context rather than the caller's, so this long-lived singleton
        // does not hold on to an Activity.
        mContext = context.getApplicationContext();
        // Restores each switch from what DebugSwitchInfo persisted, so a state set earlier takes
        // effect again after a restart.
        mIsDebugActive.set(DebugSwitchInfo.isDebugFlagOpen(context));
        mIsBoeActive.set(DebugSwitchInfo.isBoeFlagOpen(context));
        mIsSandBoxActive.set(DebugSwitchInfo.isSandBoxFlagOpen(context));
        mIsRnDebugActive.set(DebugSwitchInfo.isRnDebugFlagOpen(context));
    }

    /**
     * Returns the instance in Holder, which the JVM creates once, on first access to Holder, with
     * thread-safe class initialization.
     */
    public static DebugFlagManager get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "d763f17f44c8b2c9b9deaed21cbfcdd6");
        if (result != null) {
            return (DebugFlagManager) result.result;
        }
        return Holder.INSTANCE;
    }

    public void startDebug(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "f92ce42210fdb5c3161cbd1491f8b21a") != null) {
            return;
        }

        // A null context leaves both the flags and the stored state unchanged.
        if (context == null) {
            return;
        }

        mIsDebugActive.set(true);
        DebugSwitchInfo.setDebugFlagOpen(context, true);
        DebugSwitchInfo.setAppLogFlagOpen(context, true);

        // Removes every installed tree so that the debug tree planted below becomes the only one
        // and log lines are not written twice.
        if (Timber.treeCount() > 0) {
            Timber.uprootAll();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "tt_game", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply() writes asynchronously; the debug send host is stored under the shared tt_game
        // preferences.
        editor.putString("event_send_host", "https://events.example").apply();

        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // Installs the thread-aware debug tree supplied by the main internal service, which
        // ModuleManager must already have registered.
        Timber.plant(mainInternalService.newThreadAwareDebugTree());
    }

    public void stopDebug(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "ce597d35e0106b4006afd376a04b878c") != null) {
            return;
        }

        if (context == null) {
            return;
        }

        // Runs in the reverse order from startDebug: uproot the trees, clear both persisted flags,
        // blank the send host, then plant a ReleaseTree.
        if (Timber.treeCount() > 0) {
            Timber.uprootAll();
        }
        mIsDebugActive.set(false);
        DebugSwitchInfo.setDebugFlagOpen(context, false);
        DebugSwitchInfo.setAppLogFlagOpen(context, false);

        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(
                "tt_game", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("event_send_host", "").apply();

        Timber.plant(new ReleaseTree());
    }

    /**
     * 在 files 目录下创建 melveren_boe.flag
     */
    public void startBoe() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e84fda48d6521c8e0c6b003c7cc3f260")
                != null) {
            return;
        }

        // Dereferences mContext, so calling this before init throws outside the try block.
        String path = mContext.getFilesDir().getAbsolutePath();
        try {
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path + "/" + MELVEREN_BOE_FLAG);
                Log.v("DebugFlagManager", "exit=" + f.exists());
                if (!f.exists()) {
                    // The file is created only when absent, so repeated calls do nothing; any
                    // Throwable from file access is printed and otherwise ignored.
                    f.createNewFile();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setBoeflag(Context context, boolean isOpen, String boeHeader) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isOpen ? (byte) 1 : (byte) 0), boeHeader}, this,
                changeQuickRedirect, false, "22def3c9d74cdd908c14f1603f602ca1") != null) {
            return;
        }

        if (context == null) {
            return;
        }

        // Unlike startBoe and stopBoe, this only updates the flag, the stored state and the
        // caches; it does not touch the marker file.
        mIsBoeActive.set(isOpen);
        DebugSwitchInfo.setBoeFlagOpen(context, isOpen);
        if (isOpen) {
            // The header is stored only when opening, so closing leaves the last stored header in
            // place.
            DebugSwitchInfo.setBoeHeader(context, boeHeader);
        }

        // 清除 applog_stats 缓存
        SharedPreferences preferences = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        // commit() writes synchronously, so the cache is already empty before the device files
        // below are deleted.
        editor.commit();

        // 删除各位置的 device_parameters.dat
        String packageName = mContext.getPackageName();
        // Removes device_parameters.dat from four external storage locations, two of them built
        // from the package name; for a package "a.b" these are under Android/data/a.b/bytedance
        // and Android/data/a.b/device_id.
        DataCleanCustomUtil.cleanApplicationData(
                "/storage/emulated/0/Android/data/com.snssdk.api/bytedance/device_parameters.dat",
                "/storage/emulated/0/bytedance/device_parameters.dat",
                "/storage/emulated/0/Android/data/" + packageName + "/bytedance/device_parameters.dat",
                "/storage/emulated/0/Android/data/" + packageName + "/device_id/device_parameters.dat");
    }

    /**
     * 删除 files 目录下的 melveren_boe.flag
     */
    public void stopBoe() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1dafb55888fe0613845ac433933ea9e5")
                != null) {
            return;
        }

        // Mirrors startBoe: the marker file is deleted only if it exists, and errors are printed
        // and ignored.
        String path = mContext.getFilesDir().getAbsolutePath();
        try {
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path + "/" + MELVEREN_BOE_FLAG);
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入沙盒模式
     */
    public void startSandBox(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "fbc135352f351976d9bd1b534df7306f") != null) {
            return;
        }
        // Writes only on a real change, so a second call while active, or a null context, does
        // nothing.
        if (!mIsSandBoxActive.get() && context != null) {
            mIsSandBoxActive.set(true);
            DebugSwitchInfo.setSandBoxFlagOpen(context, true);
        }
    }

    /**
     * 退出沙盒模式
     */
    public void stopSandBox(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "60c989ab67aa074b63d20b3945f162d9") != null) {
            return;
        }
        // Clears the switch only when it is active and a context is given; otherwise the call does
        // nothing.
        if (mIsSandBoxActive.get() && context != null) {
            mIsSandBoxActive.set(false);
            DebugSwitchInfo.setSandBoxFlagOpen(context, false);
        }
    }

    /**
     * 进入RN调试模式
     */
    public void startRnDebug(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "3819e3efdbb59a47ef1aa25b77dda3d9") != null) {
            return;
        }
        // Same guard as startSandBox, applied to the RN debug switch.
        if (!mIsRnDebugActive.get() && context != null) {
            mIsRnDebugActive.set(true);
            DebugSwitchInfo.setRnFlagOpen(context, true);
        }
    }

    /**
     * 退出RN调试模式
     */
    public void stopRnDebug(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "14cfd881708cb004353d1c647bdfd09c") != null) {
            return;
        }
        // Same guard as stopSandBox, applied to the RN debug switch.
        if (mIsRnDebugActive.get() && context != null) {
            mIsRnDebugActive.set(false);
            DebugSwitchInfo.setRnFlagOpen(context, false);
        }
    }

    /**
     * These static accessors report the in-memory state of the shared instance, not a fresh read
     * from DebugSwitchInfo.
     */
    public static boolean isBoeActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "e98516428dbe0006b1ce9331ffbaa2a2");
        if (result != null) {
            return (Boolean) result.result;
        }
        return get().mIsBoeActive.get();
    }

    public static boolean isSandBoxActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "899addc41061056fa5b8ee140cd1879d");
        if (result != null) {
            return (Boolean) result.result;
        }
        return get().mIsSandBoxActive.get();
    }

    public static boolean isRNDebugActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "697a58afcb8b77cb37699efc43b2b733");
        if (result != null) {
            return (Boolean) result.result;
        }
        return get().mIsRnDebugActive.get();
    }

    /**
     * Lazy-holder singleton: INSTANCE is built when get() first touches this class, and the
     * private constructor stops Holder itself from being instantiated.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static DebugFlagManager INSTANCE = new DebugFlagManager();

        private Holder() {
        }
    }
}
