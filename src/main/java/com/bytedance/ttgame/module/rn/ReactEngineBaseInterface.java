/*
 * Declares the operations an RN engine implementation exposes: setup with an Application and
 * RnConfig, bundle and package management, page and window handling, prefetching, and sending
 * events to RN pages. The interface defines only signatures; behavior, call order and threading
 * belong to each implementation.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.ttgame.module.rn.listener.GumihoPageListener;
import com.bytedance.ttgame.module.rn.listener.GumihoWindowListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface  ReactEngineBaseInterface {
    /**
     * init takes the application-wide context and an RnConfig and reports its outcome as a
     * boolean. Most other methods take an Activity or Context per call instead.
     */
    public boolean init(Application application, RnConfig rnConfig);

    public void openPage(Activity activity, Bundle bundle);

    public void updateLocalBundleVersion(VersionCheckCallBack callBack);

    public void copyCommonBundle(Context context);

    public void setCommonPackage(String packages);

    /**
     * Preload packages are passed as a list of names, while setCommonPackage takes a single
     * string.
     */
    public void setPrelodPackage(ArrayList<String> packages);

    /**
     * Bundle mode is a plain int with a matching getter; no named values for it are defined here.
     */
    public void setBundleMode(int mode);

    public int getBundleMode();

    public void setDeviceLevel(String deviceLevel);

    public boolean jsFileExits(String jsName);

    public void initBundlePackages(Activity activity);

    public void preFetchData(int moduleId, String paramsJson);

    public void preFetchImage(int source, String uri);

    public void checkupdate(String channel, boolean checkupdate, boolean showcheckupdate);

    public boolean isRNSupported ();

    public void setFreshMode (boolean inFreshMode);

    public void showTestPage(Activity activity);

    /**
     * An event is addressed by page name and method name, with its whole payload as one string.
     */
    public void sendEventToRN(Activity activity, String pageName, String methodName, String param);

    public void startByteSync();

    public List<IBRNWindow> getOpenWindowList();

    /**
     * closeRNWindow returns a boolean and reports through GumihoWindowListener, whereas
     * showRNWindow and hideRNWindow return nothing and report through
     * BRNWindowManager.IOperationWindowListener.
     */
    public boolean closeRNWindow(Activity activity, String windowName, GumihoWindowListener gumihoWindowListener);

    public void popAllWindow(Activity activity);

    public void showRNWindow(final Activity activity, final String windowName, BRNWindowManager.IOperationWindowListener listener);

    public void hideRNWindow(final Activity activity, final String windowName, BRNWindowManager.IOperationWindowListener listener);

    /**
     * The query map uses a wildcard value type, so callers can pass a map with any value type.
     */
    public boolean appOpenMarketUrl(final Activity activity, final String windowName, final String url, Map<String, ?> queryMap, GumihoPageListener pageListener);
}
