/*
 * Gives the host app a singleton facade whose instance and static methods forward to a
 * ByteZennoRioSdkApi implementation living in a plugin managed by Zeus. The host calls initPlugin
 * to start Zeus, then loadPlugin, which drives install, fetch and load. Once the plugin reports
 * state 9, the implementation is taken by reflection from the plugin's class loader and stored in
 * the static api field. Every forwarding method dereferences that field, so these methods work
 * only after the LoadCallback has reported success. All callers of inst share the same static api.
 */
package com.bytedance.cloudplay.gamesdk.api;

import android.app.Application;
import android.content.Context;

import com.bytedance.cloudplay.gamesdk.api.base.InitCallBack;
import com.bytedance.cloudplay.gamesdk.api.base.Result;
import com.bytedance.cloudplay.gamesdk.api.model.RoomInfo;
import com.bytedance.cloudplay.gamesdk.api.model.SdkConfig;
import com.bytedance.cloudplay.gamesdk.api.scene.Scene;
import com.bytedance.cloudplay.gamesdk.debug.DebugTool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.Zeus;
import com.volcengine.zeus.ZeusPluginStateListener;

import org.json.JSONObject;

public class ByteZennoRioSdk {
    public static final String PLUGIN_PACKAGE_NAME = "com.bytedance.cloudplay.gamesdk.plugin";
    public static final String TAG = "ByteZennoRioSdk";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every forwarding method; it is assigned only inside the loadPlugin listener and
     * stays null until then.
     */
    private static ByteZennoRioSdkApi api;
    private static ByteZennoRioSdk sInstance;

    public void init(Context context, String str, String str2, InitCallBack initCallBack) {
        if (PatchProxy.proxy(new Object[]{context, str, str2, initCallBack}, this, changeQuickRedirect, false, "786fbf06e3a51f0292b6117079554d5d") == null) {
            api.init(context, str, str2, initCallBack);
        }
    }

    public <S extends Scene<? extends Scene.Listener>> S getScene(Class<? extends S> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, "160b0ae1e5fd86beba6853c09c30a7d4");
        if (proxy != null) {
            return (S) ((Scene) proxy.result);
        }
        // The cast to S is unchecked; the implementation decides which Scene subclass comes back
        // for cls.
        return (S) api.getScene(cls);
    }

    public Context getAppContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e1b2bf5567205f98cef56e73290f957e");
        if (proxy != null) {
            return (Context) proxy.result;
        }
        return api.getAppContext();
    }

    public void sendToClient(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "e051d0951bd2f028ccbab8dd288dbf89") == null) {
            api.sendToClient(str);
        }
    }

    public void getRoomInfo(Scene.CallBack<RoomInfo> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, "f001713b3f863118689c4e4423ee955e") == null) {
            api.getRoomInfo(callBack);
        }
    }

    public void getGameExtra(Scene.CallBack<JSONObject> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, "e3d960f9447ea02149deee463485fe6e") == null) {
            api.getGameExtra(callBack);
        }
    }

    public void exitCloud(Scene.CallBack<Result> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, "d1d049aa79b8f0f563a27ef0e317f900") == null) {
            api.exitCloud(callBack);
        }
    }

    public boolean isRunningCloud() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e087efb3cf11202600560d834a78e619");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return api.isRunningCloud();
    }

    /**
     * Only forwards the call; api stays set afterwards, so later calls still reach the same
     * implementation.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5b1c9d32435bf9000105e9ceedd23bf9") == null) {
            api.destroy();
        }
    }

    public static ByteZennoRioSdk inst() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5c3b2e290084d0020ecee2b7ed8b7ef1");
        if (proxy != null) {
            return (ByteZennoRioSdk) proxy.result;
        }
        // Double-checked lazy creation: the outer check skips the lock once the instance exists,
        // and the inner check stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (ByteZennoRioSdk.class) {
                if (sInstance == null) {
                    sInstance = new ByteZennoRioSdk();
                }
            }
        }
        return sInstance;
    }

    public static void initPlugin(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "bcca7e2ec67bf7da331287da32516c52") == null) {
            // The application context is cast to Application because Zeus.init takes one; a
            // context whose application context is not an Application would throw
            // ClassCastException.
            Zeus.init((Application) context.getApplicationContext(), true);
        }
    }

    /**
     * Asks Zeus directly instead of going through api, so it can be called before loadPlugin
     * finishes.
     */
    public static boolean isPluginLoaded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d3a74edc49797564f2ba9d0408f07088");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return Zeus.isPluginLoaded(PLUGIN_PACKAGE_NAME);
    }

    public static void loadPlugin(final LoadCallback loadCallback) {
        if (PatchProxy.proxy(new Object[]{loadCallback}, null, changeQuickRedirect, true, "5d50e3bddf06dda258406ba8ba382c40") == null) {
            // The listener is registered before the install and fetch calls below, so state
            // changes those calls raise can reach it.
            Zeus.registerPluginStateListener(new ZeusPluginStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.volcengine.zeus.ZeusPluginStateListener
                public void onPluginStateChange(String str, int i, Object... objArr) {
                    if (PatchProxy.proxy(new Object[]{str, new Integer(i), objArr}, this, changeQuickRedirect, false, "70148527948c7285c9f103b39fa88a75") == null) {
                        // States 4, 7 and 10 report failure, 9 binds the implementation, 6 starts
                        // a load unless the plugin is already loaded, 3 installs again from the
                        // download directory, and every other state is ignored.
                        if (i == 4 || i == 7 || i == 10) {
                            DebugTool.e(ByteZennoRioSdk.TAG, "GameSDK load failed, " + str);
                            LoadCallback loadCallback1 = loadCallback;
                            // loadCallback may be null, and every outcome branch checks for that
                            // before calling it.
                            if (loadCallback1 != null) {
                                loadCallback1.onFailure();
                            }
                        } else if (i != 9) {
                            if (i == 6) {
                                // The loaded check keeps a repeated state 6 from starting a second
                                // load.
                                if (!Zeus.isPluginLoaded(ByteZennoRioSdk.PLUGIN_PACKAGE_NAME)) {
                                    Zeus.loadPlugin(ByteZennoRioSdk.PLUGIN_PACKAGE_NAME);
                                }
                            } else if (i == 3) {
                                // Runs installation from the download directory again, the same
                                // call loadPlugin makes at its start.
                                Zeus.installFromDownloadDir();
                            }
                        } else {
                            try {
                                // Loads ByteZennoRioSdkImpl through the plugin's own class loader
                                // and invokes its static inst method with a null receiver. The
                                // result must implement this host's ByteZennoRioSdkApi, or the
                                // cast throws and the catch below handles it as a failure.
                                ByteZennoRioSdk.api = (ByteZennoRioSdkApi) Zeus.getPlugin(ByteZennoRioSdk.PLUGIN_PACKAGE_NAME).mClassLoader.loadClass("com.bytedance.cloudplay.gamesdk.impl.ByteZennoRioSdkImpl").getDeclaredMethod("inst").invoke(null);
                            } catch (Exception e) {
                                DebugTool.e(ByteZennoRioSdk.TAG, "GameSDK load failed", e);
                                LoadCallback loadCallback2 = loadCallback;
                                if (loadCallback2 != null) {
                                    loadCallback2.onFailure();
                                }
                                // Returning here skips the success log and onSuccess, so the
                                // callback sees one outcome for this state change.
                                return;
                            }
                            DebugTool.i(ByteZennoRioSdk.TAG, "GameSDK load success");
                            LoadCallback loadCallback3 = loadCallback;
                            if (loadCallback3 != null) {
                                loadCallback3.onSuccess();
                            }
                        }
                    }
                }
            });
            // Three steps in order: install anything already downloaded, ask Zeus to fetch the
            // plugin, and, if the plugin is installed but not loaded, load it now instead of
            // waiting for a state change.
            Zeus.installFromDownloadDir();
            Zeus.fetchPlugin(PLUGIN_PACKAGE_NAME);
            if (Zeus.isPluginInstalled(PLUGIN_PACKAGE_NAME) && !Zeus.isPluginLoaded(PLUGIN_PACKAGE_NAME)) {
                Zeus.loadPlugin(PLUGIN_PACKAGE_NAME);
            }
        }
    }

    public SdkConfig getSdkConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6ceb12db75b9fcd8e40716455ac56026");
        if (proxy != null) {
            return (SdkConfig) proxy.result;
        }
        return api.getSdkConfig();
    }

    /**
     * Static like the other version getters, yet it still reads api, so it also needs a loaded
     * plugin.
     */
    public static String getBuildVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4a35ea95f4281bc5a95899b80c809101");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return api.getBuildVersion();
    }

    public static String getSdkVersionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "32cc5331712ed6a4d16bf05827ff50ab");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return api.getSdkVersionName();
    }

    public static int getSdkVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "949c8b13c7aa4c19cee53560cd782ff1");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        return api.getSdkVersionCode();
    }

    /**
     * Package-private. Forwards to methods that are deprecated in ByteZennoRioSdkApi.
     */
    static void reportOrderRequest(String str, Result result) {
        if (PatchProxy.proxy(new Object[]{str, result}, null, changeQuickRedirect, true, "f8312ca90c616ebba929fd6c393c8e12") == null) {
            api.reportOrderRequest(str, result);
        }
    }

    static void reportOrderRequest(String str, Result result, String str2) {
        if (PatchProxy.proxy(new Object[]{str, result, str2}, null, changeQuickRedirect, true, "39a7e1c9e2cd222a53dc72c6185e6fa3") == null) {
            api.reportOrderRequest(str, result, str2);
        }
    }

    /**
     * Forwards to the deprecated login report; unlike the two-argument overload below, it is not
     * public.
     */
    static void reportLoginResult(Result result) {
        if (PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, "fdf6e1ac43c3257fe306bc30189e55d6") == null) {
            api.reportLoginResult(result);
        }
    }

    public static void reportLoginResult(Result result, String str) {
        if (PatchProxy.proxy(new Object[]{result, str}, null, changeQuickRedirect, true, "34a493cd2a6e7dbe63ef40402c689e73") == null) {
            api.reportLoginResult(result, str);
        }
    }
}
