/*
 * Shows a React Native window as a dialog fragment by passing each window call and the fragment
 * lifecycle callbacks to a BRNWindowFragmentDelegate built with this fragment. Callers create it
 * through newInstance, which keeps the raw params here and hands every launch argument to the
 * delegate before the framework calls onCreateDialog. Each method first calls PatchProxy.proxy
 * with a fixed method key. A non-null result ends the method early, returning that result's value
 * where there is a return type. Otherwise the call goes to the delegate, with a fixed fallback
 * value when there is no delegate.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BRNWindowFragment extends DialogFragment implements IBRNWindow {
    /**
     * Static redirect handed to every PatchProxy.proxy call; instance methods pass this as the
     * target with false, while the static newInstance passes null with true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built during field initialization with this fragment, so it exists before any lifecycle
     * callback or newInstance configures it.
     */
    private BRNWindowFragmentDelegate mBRNWindowFragmentDelegate = new BRNWindowFragmentDelegate(this);
    /**
     * Set only by newInstance and read only when onCreateDialog reports an error to BRNManager.
     */
    private Bundle mParams;


    @Override
    public String getParentWindowCallbackID() {
        // Always the empty string; unlike the other getters this one never consults the delegate.
        return "";
    }

    @Override
    public void close() {
        // For void methods a non-null proxy result just returns, so neither the body nor the
        // delegate runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9057adb8773c39acce376e5fff67187b") != null) {
            return;
        }
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.close();
        }
    }

    @Override
    public void sentMessageToRN(String event, String msg) {
        if (PatchProxy.proxy(new Object[]{event, msg}, this, changeQuickRedirect, false, "e65364568161602c61f0c0a7235e8676") != null) {
            return;
        }
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.sentMessageToRN(event, msg);
        }
    }

    @Override
    public String getWindowToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e03d3a0806d7ba6b440606571b67effa");
        if (result != null) {
            // The proxy's value is cast to the declared return type, so whatever supplies it must
            // give a String here or a ClassCastException follows.
            return (String) result.result;
        }
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getWindowToken();
        }
        // Falls back to null, while getInGameId and getRNUrl fall back to the empty string.
        return null;
    }

    @Override
    public Window getAndroidWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "92b7803bbf3f1395274ed1bcac24d683");
        if (result != null) {
            return (Window) result.result;
        }
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getAndroidWindow();
        }
        return null;
    }

    @Override
    public String getInGameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bedd239517282fc991d90e23cf99cec2");
        if (result != null) {
            return (String) result.result;
        }
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getInGameId();
        }
        return "";
    }

    @Override
    public boolean isShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "21849a463e830162f36160b5e51fa0e0");
        if (result != null) {
            // Unboxing means a proxy result whose value is null throws NullPointerException
            // instead of returning false.
            return ((Boolean) result.result).booleanValue();
        }
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.isShow();
        }
        return false;
    }

    @Override
    public int getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "668e428e803d2bf9477639f01a9f11d4");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getType();
        }
        // With no delegate the type reads as 0.
        return 0;
    }

    @Override
    public String getRNUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cb37988df1dce86c6321f2b9d9e3aa2a");
        if (result != null) {
            return (String) result.result;
        }
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getRNUrl();
        }
        return "";
    }

    @Override
    public boolean show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c1b05740d4f8d791e4ad5ff895d25dcc");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        }
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.show();
        }
        return false;
    }

    @Override
    public boolean hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a060c6da10099bc2d15498582b32ab9");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        }
        if (mBRNWindowFragmentDelegate != null) {
            // The delegate's own outcome is not used; the method reports true whether or not a
            // delegate ran.
            mBRNWindowFragmentDelegate.hide();
        }
        return true;
    }

    @Override
    public boolean onBackPress() {
        // Back presses are never consumed here, so the caller proceeds with its default handling.
        return false;
    }

    @Override
    public void showWindow(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "b99cc5269a3c05d183d3a87c25eec3de") != null) {
            return;
        }
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.showWindow(activity);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d24cd2ba833e45274ad1c9ddac05789f") != null) {
            return;
        }
        // In each lifecycle override the superclass runs first and the delegate is told
        // afterwards, so the delegate sees the fragment's updated state.
        super.onDestroy();
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "eb606e556f2bb19bb2060b42fc5c87f8") != null) {
            return;
        }
        super.onPause();
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onPause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ee612450fe3d4c934acffd5a13e19c56") != null) {
            return;
        }
        super.onResume();
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onResume();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "919d4f0072695d2822374f0959e2684d") != null) {
            return;
        }
        // onStop only runs the superclass; the delegate gets no stop notification.
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, "dbb28c928d05d3baf096cfe1cd04667f") != null) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "35cc1fbaace3cdd5277d75d08f464e7a") != null) {
            return;
        }
        super.onStart();
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onStart();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9b7c2e2f266e1ca3b74ed1b1e08ec85d");
        if (result != null) {
            return (Dialog) result.result;
        }
        if (mBRNWindowFragmentDelegate != null) {
            // The delegate builds the real dialog from the arguments that newInstance passed to
            // setArguments.
            return mBRNWindowFragmentDelegate.onCreateDialog(savedInstanceState);
        } else {
            // Without a delegate the failure goes to BRNManager together with the launch params,
            // and the code then falls through to dismiss.
            BRNManager.newInstance().handleError(new Exception("cannot show"), mParams);
        }
        // Dismissing with state loss allowed still works after the activity has saved its state,
        // and a default dialog is returned because this method must produce a Dialog.
        this.dismissAllowingStateLoss();
        return super.onCreateDialog(savedInstanceState);
    }

    public static BRNWindowFragment newInstance(String url, String bundleName, String moduleName, String inGameId, String callbackId, Bundle launchOptions, int type, Bundle params, String windowToken) {
        // The int type is boxed into an Integer because the proxy takes its arguments as an Object
        // array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, bundleName, moduleName, inGameId, callbackId, launchOptions, new Integer(type), params, windowToken}, null, changeQuickRedirect, true, "dfa220afb151c25ae2270b067400c723");
        if (result != null) {
            return (BRNWindowFragment) result.result;
        }
        BRNWindowFragment fragment = new BRNWindowFragment();
        // Params are kept on the fragment for error reporting and are also forwarded to the
        // delegate below.
        fragment.mParams = params;
        if (fragment.mBRNWindowFragmentDelegate != null) {
            // Every launch argument is forwarded in the same order it was received, including the
            // window token that getWindowToken later returns.
            fragment.mBRNWindowFragmentDelegate.setArguments(url, bundleName, moduleName, inGameId, callbackId, launchOptions, type, params, windowToken);
        }
        return fragment;
    }
}
