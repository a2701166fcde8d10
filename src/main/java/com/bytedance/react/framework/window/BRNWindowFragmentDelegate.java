/*
 * Shared logic for a React Native window hosted in one of two fragment types, whichever one the
 * constructor received. setArguments packs the launch values into the fragment's arguments.
 * onCreateDialog reads them back, builds a BRNLayoutInit and a BRNWindowDialog, registers the
 * fragment with BRNWindowManager and attaches a floating debug view. Lifecycle callbacks forward
 * to the dialog and report resume and pause to RN through WindowStateManager, and onDestroy undoes
 * the registration. Most members do nothing or return null until onCreateDialog has created the
 * dialog, so setArguments must come first and the dialog must exist before show, hide or messaging
 * have any effect.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.react.framework.core.BRNLayoutInit;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.DebugOptionsDialog;
import com.bytedance.react.framework.core.FloatingViewManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.WindowStateManager;
import com.bytedance.react.framework.floatingview.FloatingMagnetView;
import com.bytedance.react.framework.floatingview.MagnetViewListener;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BRNWindowFragmentDelegate {
    /**
     * Static redirect handed to the PatchProxy calls below; each hooked method first asks
     * PatchProxy and returns early, or returns the hook's result, when it answers non-null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onCreateDialog runs, which is why every user of this field checks it first.
     */
    private BRNWindowDialog mBRNWindowDialog;
    /**
     * Only the fragment passed to the constructor is set; the other stays null, and every dispatch
     * below picks whichever one is non-null.
     */
    private BRNWindowFragment mBRNWindowFragment;
    private BRNWindowSupportFragment mBRNWindowSupportFragment;
    private String mModuleName;
    private String mModule;
    private String mBundleName;
    private String mCommonBundle;
    private Bundle mCommonInfo;
    private int mMode;
    private Bundle mParams;
    private String mRNUrl;
    private String mWindowToken;
    private BRNLayoutInit mBRNLayoutInit;
    /**
     * Created with the Looper of the thread that constructs the delegate, so construction must
     * happen on a thread that has one.
     */
    Handler handler = new Handler();

    public BRNWindowFragmentDelegate(BRNWindowFragment fragment) {
        this.mBRNWindowFragment = fragment;
    }

    public BRNWindowFragmentDelegate(BRNWindowSupportFragment fragment) {
        this.mBRNWindowSupportFragment = fragment;
    }

    /**
     * The keys written here must match those read back in onCreateDialog; params and commonInfo go
     * in as Bundles and are read back with getParcelable, which works because Bundle is
     * Parcelable.
     */
    public void setArguments(String url, String module, String moduleName, String bundleName, String commonBundleName,Bundle commonInfo, int mode, Bundle params,String windowId) {
        if (PatchProxy.proxy(new Object[]{url, module, moduleName, bundleName, commonBundleName, commonInfo, mode, params, windowId}, this, changeQuickRedirect, false, "dfd557dc0f1a7667122deaf811850d59") != null) {
            return;
        }
        this.mWindowToken = windowId;
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", moduleName);
        bundle.putString("module", module);
        bundle.putString("bundleName", bundleName);
        bundle.putString("commonBundle", commonBundleName);
        bundle.putBundle("commonInfo", commonInfo);
        bundle.putParcelable("params", params);
        bundle.putInt("mode", mode);
        bundle.putString("windowId", windowId);
        bundle.putString("url", url);

        // Cached at once so getRNUrl, getWindowToken and getType answer before the dialog is
        // created.
        mRNUrl = url;
        mWindowToken = windowId;
        mParams = params;

        // If neither fragment is set, the packed bundle is simply dropped.
        if (mBRNWindowFragment != null) {
            mBRNWindowFragment.setArguments(bundle);
        } else if (mBRNWindowSupportFragment != null) {
            mBRNWindowSupportFragment.setArguments(bundle);
        }
    }

    /**
     * Returns the platform fragment when present, otherwise the support fragment; this is the
     * object registered with and removed from BRNWindowManager.
     */
    public IBRNWindow getFragment() {
        return mBRNWindowFragment == null ? mBRNWindowSupportFragment : mBRNWindowFragment;
    }

    /**
     * Null when neither fragment exists or no arguments were set on it.
     */
    public Bundle getArguments() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ddc6d0e8c468ca8f40247108bbca9eb2");
        if (result != null) {
            return (Bundle) result.result;
        }
        if (mBRNWindowFragment != null) {
            return mBRNWindowFragment.getArguments();
        } else if (mBRNWindowSupportFragment != null) {
            return mBRNWindowSupportFragment.getArguments();
        }
        return null;
    }

    /**
     * Null while the fragment is not attached, which showWindow guards against.
     */
    public Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "af5c7186a46a5d26e5f80cb8fd1ee3b4");
        if (result != null) {
            return (Activity) result.result;
        }
        if (mBRNWindowFragment != null) {
            return mBRNWindowFragment.getActivity();
        } else if (mBRNWindowSupportFragment != null) {
            return mBRNWindowSupportFragment.getActivity();
        }
        return null;
    }

    public void onConfigurationChanged(Configuration config) {
    }

    /**
     * Rebuilds the dialog around the root view already held by mBRNLayoutInit rather than a fresh
     * one, notifies the instance manager of a configuration change, then shows again; it
     * dereferences mBRNLayoutInit, so onCreateDialog must have run first.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "32d799eafe510131cdc6a440ca5c58aa") != null) {
                return;
            }
            mBRNWindowDialog = new BRNWindowDialog(getActivity(), mModule, mModuleName, mBundleName, mCommonBundle, mCommonInfo, mMode, mParams, mBRNLayoutInit, mBRNLayoutInit.getReactRootView());
            mBRNLayoutInit.getReactInstanceManager().onConfigurationChanged(getActivity(), null);
            showWindow(getActivity());
            isShow = true;
        }
    };

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3fbca206e506879ba4706a1d7936516d");
        if (result != null) {
            return (Dialog) result.result;
        }
        // Values from the arguments overwrite those cached by setArguments, which also restores
        // them when the fragment is recreated.
        if (getArguments() != null) {
            mModuleName = getArguments().getString("moduleName");
            mParams = getArguments().getParcelable("params");
            mModule = getArguments().getString("module");
            mBundleName = getArguments().getString("bundleName");
            mCommonBundle = getArguments().getString("commonBundle");
            mCommonInfo = getArguments().getParcelable("commonInfo");
            mMode = getArguments().getInt("mode");
            mWindowToken  = getArguments().getString("windowId");
            mRNUrl = getArguments().getString("url");
        }
        // A saved state means the fragment is being recreated, so the page open is reported again
        // and the start time is reset to now.
        if (savedInstanceState != null) {
            boolean isDynamic = false;
            if (mParams != null && mParams.containsKey("isDynamic")) {
                isDynamic = mParams.getBoolean("isDynamic");
            }
            // rnSceneType defaults to "0.0" here but to "0" in setSceneType below.
            RNPerformanceMonitorUtils.reportOpenUrl(mRNUrl, mModuleName, mParams != null ? mParams.getString("moduleVersion") : null, mParams != null ? mParams.getString("rnSceneType", "0.0") : "0.0", 1, isDynamic);
            if (mParams != null) {
                mParams.putLong("rnPageStartTime", System.currentTimeMillis());
            }
        }
        mBRNLayoutInit = new BRNLayoutInit(true,getFragment());
        mBRNLayoutInit.setRNUrl(mRNUrl);
        // With no params the start time is 0; Bundle.getLong also yields 0 when the key is absent.
        mBRNLayoutInit.setRNPageStartTime(mParams != null ? mParams.getLong("rnPageStartTime") : 0);
        mBRNLayoutInit.setSceneType(mParams != null ? mParams.getString("rnSceneType", "0") : "0");
        mBRNWindowDialog = new BRNWindowDialog(getActivity(), mModule, mModuleName, mBundleName, mCommonBundle, mCommonInfo, mMode, mParams, mBRNLayoutInit);
        // Registered here and removed in onDestroy, with the same fragment object both times.
        BRNWindowManager.addWindow(getFragment());
        isShow = true;

        // For windows that must start hidden, hide on the first show only; clearing the listener
        // keeps later show() calls visible, and hide sets isShow false so onStart keeps the window
        // hidden.
        if (mParams != null && (mParams.getBoolean("RN_NEED_HIDE", false) || BRNPreloadViewManager.isPreloadViewMode(mParams))) {
            // Hide as soon as the dialog is first shown
            mBRNWindowDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, "71f26deb6172e5eefdbc048f366f69af") != null) {
                        return;
                    }
                    hide();
                    mBRNWindowDialog.setOnShowListener(null);
                }
            });
        }
        // The floating view is keyed by window token and dialog window; onDestroy tears it down
        // with the same pair.
        FloatingViewManager.getInstance().initFloatingView(getWindowToken(), mBRNWindowDialog.getWindow(), new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                if (PatchProxy.proxy(new Object[]{magnetView}, this, changeQuickRedirect, false, "1f7dfa955d826f81e38050cf93c2703a") != null) {
                    return;
                }
                DebugOptionsDialog.show(BRNWindowFragmentDelegate.this.getActivity(), new DebugOptionsDialog
                        .OptionSelectListener() {
                    @Override
                    public void onOptionsSelect(int type) {
                        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "80a37f801ef39148028dd4f6e83f64c2") != null) {
                            return;
                        }
                        // Only option type 1 is acted on; other types are ignored.
                        if (type == 1 && mBRNLayoutInit != null) {
                            mBRNLayoutInit.showDebugOption();
                        }
                    }
                });
            }
        });

        return mBRNWindowDialog;
    }

    public void sentMessageToRN(String eventName, String map) {
        if (PatchProxy.proxy(new Object[]{eventName, map}, this, changeQuickRedirect, false, "7c26f170a8bda47f805561e9ce01de16") != null) {
            return;
        }
        // Messages sent before the dialog exists are dropped.
        if (mBRNWindowDialog != null) {
            mBRNWindowDialog.sentMessageToRN(eventName, map);
        }
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da9d38dc75b4e05e8fada7cfce9ea2c2") != null) {
            return;
        }
        // Tells the host activity its window has focus before the dialog resumes; RESUME goes to
        // RN after the dialog resumes.
        if (getActivity() != null)
            getActivity().onWindowFocusChanged(true);
        if (mBRNWindowDialog != null) {
            mBRNWindowDialog.onResume();
            WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.RESUME);
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "73d982f9261d7f4804212613eea749a6") != null) {
            return;
        }
        // Ordered as the mirror of onResume: RN hears PAUSE before the dialog pauses.
        if (mBRNWindowDialog != null) {
            WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.PAUSE);
            mBRNWindowDialog.onPause();
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2bbed5f2ae8537f3870faee7bcd6a085") != null) {
            return;
        }
        // Unregisters even when no dialog was created; the floating view and dialog are torn down
        // only if the dialog exists.
        BRNWindowManager.removeWindow(this.getFragment());
        if (mBRNWindowDialog != null) {
            FloatingViewManager.getInstance().destroyFloatingView(getWindowToken(), mBRNWindowDialog.getWindow());
            mBRNWindowDialog.onDestroy();
        }
    }


    /**
     * False after hide() and true after show() or onCreateDialog; it differs from isShow(), which
     * asks the dialog directly.
     */
    private boolean isShow = true;

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8b9817519b056441a8c2244b963b0b47") != null) {
            return;
        }
        // Re-applies an earlier hide, so a window hidden via hide() stays hidden when the fragment
        // starts again.
        if (!isShow) {
            hide();
        }
    }

    public String getWindowToken() {
        return mWindowToken;
    }

    public void showWindow(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "40422da0c6eb4b4226ef888816701422") != null) {
            return;
        }
        // Nothing is shown while no activity is available.
        if (activity == null) {
            return;
        }
        try {
            // With a FragmentActivity the support fragment is preferred; with a plain Activity
            // only the platform fragment can be shown, so a support-only delegate does nothing.
            // The tag is "window_" plus the token, e.g. token "a1" gives "window_a1".
            if (activity instanceof FragmentActivity) {
                if (mBRNWindowSupportFragment != null)
                    mBRNWindowSupportFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "window_" + getWindowToken());
                else if (mBRNWindowFragment != null)
                    mBRNWindowFragment.show(activity.getFragmentManager(), "window_" + getWindowToken());
            } else {
                if (mBRNWindowFragment != null)
                    mBRNWindowFragment.show(activity.getFragmentManager(), "window_" + getWindowToken());
            }

        } catch (Exception e) {
        }

    }

    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ca08909683d84912b43dab6d6477dade") != null) {
            return;
        }
        // Dismissing while allowing state loss lets close run even after the host has saved its
        // state.
        if (mBRNWindowFragment != null)
            mBRNWindowFragment.dismissAllowingStateLoss();
        if (mBRNWindowSupportFragment != null)
            mBRNWindowSupportFragment.dismissAllowingStateLoss();
    }

    public boolean show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4ff1913a451c762c3d8ad770a9fc05c1");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Returns false when the dialog has not been created yet, so callers can tell nothing was
        // shown.
        if (mBRNWindowDialog != null) {
            mBRNWindowDialog.show();
            isShow = true;
            return true;
        }
        return false;
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3690bcce6ea939a201faa071bc968242") != null) {
            return;
        }
        if (mBRNWindowDialog != null) {
            mBRNWindowDialog.hide();
            isShow = false;
        }
    }

    public String getRNUrl() {
        return mRNUrl;
    }

    /**
     * Parses the scene type from params; "2" gives 2, while a missing key, "abc", or the "0.0"
     * default used in onCreateDialog all fail or fall back and give 0.
     */
    public int getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b48477116cd2f2eea84d86c9b44f9468");
        if (result != null) {
            return (Integer) result.result;
        }
        int type = 0;
        if (mParams != null) {
            String typeStr = mParams.getString("rnSceneType", "0");
            try {
                type = Integer.parseInt(typeStr);
            } catch (NumberFormatException e) {
                type = 0;
            }
        }
        return type;
    }

    public boolean isShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1a7f8d5a2163ad46f89168d84195ce24");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Reports the dialog's real visibility, so it is false before onCreateDialog even though
        // the isShow field starts true.
        return mBRNWindowDialog != null && mBRNWindowDialog.isShowing();
    }

    public String getInGameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5aceb3e1591bb28f5f9ca1fac5ac3bf8");
        if (result != null) {
            return (String) result.result;
        }
        // Empty string rather than null when there are no params or no inGameID entry.
        if (mParams != null) {
            return mParams.getString("inGameID", "");
        }
        return "";
    }

    public Window getAndroidWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "860c7b77488c519fe753c9bd3dd220a2");
        if (result != null) {
            return (Window) result.result;
        }
        // Null before onCreateDialog; afterwards this is the window that the floating view is
        // attached to.
        if (this.mBRNWindowDialog != null) {
            return this.mBRNWindowDialog.getWindow();
        }
        return null;
    }

}
