/*
 * Fills a reusable PluginUpdateAction with device details from Build, the task id and version
 * numbers held in this object's public fields, banner settings from versionBean, and app identity
 * values read from the registered store. Callers set taskId, oldVersion, version and versionBean
 * before calling buildUpdateAction. Versions that were never set are sent as "-1", and a missing
 * versionBean is only logged as an error.
 */
package app.remoteplugin;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.eldanex.gamesdk.WLCGGameService;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.PluginVersionBean;

import plugin.host.ConfigListener;
import plugin.host.ServiceRegistry;
import plugin.host.StoreHost;
import plugin.util.LogTag;

public class PluginUpdateActionProvider implements ConfigListener {
    public static String TAG = LogTag.wrapTag("GetPluginUpdateAction");
    /**
     * Created once and reused, so each build call refills the same object that earlier callers may
     * still hold.
     */
    public PluginUpdateAction updateAction;
    /**
     * Stays null unless a caller sets it, and in that case null is passed to setTaskId.
     */
    public String taskId = null;
    public int oldVersion = -1;
    public int version = -1;
    public PluginVersionBean versionBean;

    public PluginUpdateAction buildUpdateAction(Application context) {
        if (updateAction == null) {
            updateAction = new PluginUpdateAction();
        }
        updateAction.resetAllState();
        updateAction.setEquipment(Build.BRAND);
        updateAction.setModel(Build.MODEL);
        updateAction.setAndroidVersion(Build.VERSION.RELEASE);
        updateAction.setHardware(Build.HARDWARE);
        updateAction.setTaskId(taskId);
        // Versions are sent as strings, so the default -1 becomes "-1".
        updateAction.setOldVersion(String.valueOf(oldVersion));
        updateAction.setVersion(String.valueOf(version));
        // Without versionBean the banner setters are skipped, and the build still completes.
        if (versionBean != null) {
            updateAction.setBannerStatus(versionBean.getBannerStatus());
            updateAction.setBannerDay(versionBean.getBannerDay());
            updateAction.setBannerNum(versionBean.getBannerNum());
            updateAction.setBannerMsg(versionBean.getBannerMsg());
        } else {
            Log.e(TAG, "------没有调用updatePluginVersionBean()！！！------");
        }
        StoreHost hostStore = ServiceRegistry.get(StoreHost.class);
        if (hostStore != null) {
            // The cast expects the registered StoreHost to be a HotfixStorage, and any other
            // implementation throws ClassCastException here.
            HotfixStorage hostStoreWrapper = (HotfixStorage) hostStore;
            // A key that is missing from storage yields an empty string rather than null.
            String packageName = hostStoreWrapper.getStorage(context).getString("app_packagename", "");
            String appDeviceId = hostStoreWrapper.getStorage(context).getString("app_device_id", "");
            String appEnvironment = hostStoreWrapper.getStorage(context).getString("app_environment", "");
            String userId = hostStoreWrapper.getStorage(context).getString("userId", "");
            // The tenant key comes from the game service singleton rather than from storage, but
            // it is set only when a store is registered.
            String tenantId = WLCGGameService.getInstance().getTenantKey();

            updateAction.setAppPackName(packageName);
            updateAction.setDeviceId(appDeviceId);
            updateAction.setAppEnv(appEnvironment);
            updateAction.setUserId(userId);
            updateAction.setTenantId(tenantId);
        } else {
            Log.w(TAG, "WLCGStoreProtocol is null!!!");
        }

        return updateAction;
    }

}
