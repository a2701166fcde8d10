/*
 * Covers the dynamic-page module: fetching module lists through ModulesCallBack, opening a module
 * by id, name or url with its events going to an IDynamicListener, and showing, hiding, closing or
 * messaging open RN windows, which are picked by the instant string.
 */
package com.bytedance.ttgame.module.dynamic.api;

import android.app.Activity;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.RNAPICallback;
import java.util.List;
import java.util.Map;

/**
 * Module API of DynamicService; the methods are those that Proxy__DynamicService forwards.
 */
public interface IDynamicService extends IModuleApi {

    boolean closeRNWindow(Activity activity, String instant, WindowListener listener);

    void getLatestModuleLists(Activity activity, ModulesCallBack callback);

    void getModuleLists(Activity activity, ModulesCallBack callback);

    List<IDynamicWindow> getOpenWindowList();

    void hideRNWindow(Activity activity, String instant, IWindowOperationListener listener);

    void initBundlePackages(Activity activity);

    /**
     * The three open calls differ only in how the module is named; each takes the same params map
     * and listener.
     */
    void openModuleByID(Activity activity, String module_id, Map<String, ?> params, IDynamicListener listener);

    void openModuleByName(Activity activity, String module_name, Map<String, ?> params, IDynamicListener listener);

    void openModuleByUrl(Activity activity, String url, Map<String, ?> params, IDynamicListener listener);

    void popAllWindow(Activity activity);

    void registerRNUnityNotificationListener(IUnityNotificationListener listener);

    /**
     * Two forms exist: this one takes the activity and a typed map, and the next takes no activity
     * and a raw Map.
     */
    void runApiWithModuleName(Activity activity, String module_name, String api_name, Map<String, ?> params, RNAPICallback callback);

    void runApiWithModuleName(String module_name, String api_name, Map params, RNAPICallback callback);

    void sendEventToRN(Activity activity, String instant, String eventName, String params);

    void showRNWindow(Activity activity, String instant, IWindowOperationListener listener);

    void updateUserInfo(Activity activity, String userId, String userName, String userExtra);
}
