/*
 * Decides whether plugin install and update work may run in the current process by comparing its
 * name with process names from host app info held by the storage factory. Both methods pick the
 * rule from the ordinal of the SDK init-process enum, and the update check also tells the listener
 * whenever it refuses to proceed.
 */
package plugin.util;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.aliott.agileplugin.AgilePluginManager;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;
import com.eldanex.gamesdk.utils.WLProcessUtils;
import com.eldanex.storage.WLStorageFactory;
import com.eldanex.storage.entity.HostAppInfo;
import com.eldanex.storage.entity.InitProcessEnum;

import sdk.game.plugin.update.UpdateCallbacks;

/**
 * 插件安装与更新的进程检查工具方法
 */
public class PluginUtils {

    public static final String TAG = LogTag.wrapTag("PluginUtils");

    /**
     * 是否是SDK初始化执行进程，其他初始化类型不限制进程
     *
     * @return true or false
     */
    public static final boolean isInstallProcess(Application hostApplication) {
        // A null application returns false instead of throwing, so no install runs.
        if (hostApplication == null) {
            Log.w(TAG, "check install,hostApplication is null!!!");
            return false;
        }
        HostAppInfo hostAppInfo = WLStorageFactory.getInstance().getStorageHostAppInfo(hostApplication);
        InitProcessEnum processEnum = hostAppInfo.getSdkInitProcessEnum();
        String currentProcessName = WLProcessUtils.getCurrentProcessName(hostApplication);
        Log.v(TAG, "check install,currentProcessName:" + currentProcessName + " sdkInitType=" + processEnum.explain);
        // Starts true, so any init type other than ordinals 0 and 1 allows installing in every
        // process.
        boolean isInstallProcess = true;
        int ordinal = processEnum.ordinal();
        if (ordinal == 0) {//主进程
            // TextUtils.equals also returns true when both names are null.
            isInstallProcess = TextUtils.equals(currentProcessName, hostAppInfo.getAppMainProcessName());
        } else if (ordinal == 1) {//指定进程
            isInstallProcess = TextUtils.equals(currentProcessName, hostAppInfo.getDesignateInitProcessName());
        }
        return isInstallProcess;
    }

    /**
     * 是否符合更新条件
     *
     * @param hostApplication    hostApplication
     * @param wlPluginUpdate     wlPluginUpdate
     * @param pluginUpdateListener pluginUpdateListener
     * @return true or false
     */
    public static final boolean checkUpdateAllowed(Application hostApplication,
                                                   WLUpdateBase wlPluginUpdate,
                                                   WLPluginUpdateListener pluginUpdateListener) {
        if (hostApplication == null) {
            Log.w(TAG, "check update,hostApplication is null!!!");
            return false;
        }
        // Unlike a null application, a missing update object is treated as a caller error and
        // throws IllegalArgumentException after logging.
        if (wlPluginUpdate == null) {
            String errMsg = String.format("when [%s] found [%s] is null", "checkUpdateEnv", "updateBase");
            Log.e(TAG, errMsg);
            throw new IllegalArgumentException("wlPluginUpdate can not be null!");
        }
        HostAppInfo hostAppInfo = WLStorageFactory.getInstance().getStorageHostAppInfo(hostApplication);
        InitProcessEnum processEnum = hostAppInfo.getSdkInitProcessEnum();
        String currentProcessName = WLProcessUtils.getCurrentProcessName(hostApplication);
        Log.v(TAG, "check update,currentProcessName:" + currentProcessName + " sdkInitType=" + processEnum.explain);
        boolean isDesignateProcess;
        // Only ordinal 1 uses the designated process name; every other ordinal, not just 0, must
        // match the main process here, which differs from isInstallProcess where such ordinals
        // allow any process.
        if (processEnum.ordinal() == 1) {//指定进程
            isDesignateProcess = TextUtils.equals(currentProcessName, hostAppInfo.getDesignateInitProcessName());
            if (!isDesignateProcess) {
                // Before returning false, the skip is reported through UpdateCallbacks with the
                // update, the plugin looked up by name from AgilePluginManager, a reason and the
                // listener.
                UpdateCallbacks.notifyUpdateSkipped(wlPluginUpdate, AgilePluginManager.instance().getPlugin(wlPluginUpdate.getPluginName()), "The current process is not the designate process, skip this update", pluginUpdateListener);
            }
        } else {//主进程
            isDesignateProcess = TextUtils.equals(currentProcessName, hostAppInfo.getAppMainProcessName());
            if (!isDesignateProcess) {
                UpdateCallbacks.notifyUpdateSkipped(wlPluginUpdate, AgilePluginManager.instance().getPlugin(wlPluginUpdate.getPluginName()), "The current process is not the main process, skip this update", pluginUpdateListener);
            }
        }
        return isDesignateProcess;
    }
}
