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

    boolean closeRNWindow(Activity activity, String s, WindowListener windowListener);

    void getLatestModuleLists(Activity activity, ModulesCallBack modulesCallBack);

    void getModuleLists(Activity activity, ModulesCallBack modulesCallBack);

    List getOpenWindowList();

    void hideRNWindow(Activity activity, String s, IWindowOperationListener iWindowOperationListener);

    void initBundlePackages(Activity activity);

    void openModuleByID(Activity activity, String s, Map map, IDynamicListener iDynamicListener);

    void openModuleByName(Activity activity, String s, Map map, IDynamicListener iDynamicListener);

    void openModuleByUrl(Activity activity, String s, Map map, IDynamicListener iDynamicListener);

    void popAllWindow(Activity activity);

    void registerRNUnityNotificationListener(IUnityNotificationListener iUnityNotificationListener);

    void runApiWithModuleName(Activity activity, String s, String s1, Map map, RNAPICallback apiCallback);

    void runApiWithModuleName(String s, String s1, Map map, RNAPICallback apiCallback);

    void sendEventToRN(Activity activity, String s, String s1, String s2);

    void showRNWindow(Activity activity, String s, IWindowOperationListener iWindowOperationListener);

    void updateUserInfo(Activity activity, String s, String s1, String s2);
}
