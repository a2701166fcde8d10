/*
 * Hosts an IBRNWindow as an AndroidX DialogFragment by forwarding lifecycle callbacks and window
 * queries to a BRNWindowFragmentDelegate that the constructor creates. Callers build instances
 * through newInstance, which keeps the extra params bundle on the fragment and hands every window
 * argument to the delegate before the fragment is shown. Most methods first call PatchProxy.proxy
 * with the static changeQuickRedirect. A non-null result replaces the method body, and its value
 * is returned. onStart, onResume, onPause and onDestroy call super first and then the delegate.
 * Queries fall back to an empty string, zero, false or null when no delegate is present.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/** 支持Fragment形式的window */
public class BRNWindowSupportFragment extends DialogFragment implements IBRNWindow {
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call below. A method runs its
     * own body only when that call returns null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the window's state and does the real work; the constructor assigns it before any other
     * method can run.
     */
    private BRNWindowFragmentDelegate mBRNWindowFragmentDelegate;
    /**
     * Set only by newInstance and read only when reporting a dialog creation failure. It stays
     * null for an instance built through the no-arg constructor alone, for example when the
     * fragment manager recreates the fragment.
     */
    private Bundle mParams;

    /**
     * A public no-arg constructor lets the fragment manager recreate the fragment. It builds the
     * delegate around this fragment so that newInstance can fill it right away.
     */
    public BRNWindowSupportFragment() {
        mBRNWindowFragmentDelegate = new BRNWindowFragmentDelegate(this);
    }

    /**
     * 生成BRNWindowSupportFragment
     */
    public static BRNWindowSupportFragment newInstance(
            final String windowToken,
            String rnUrl,
            String inGameId,
            String parentWindowCallbackId,
            String windowName,
            Bundle arguments,
            int type,
            Bundle aParams,
            String callbackKey) {
        // As a static method it passes null where instance methods pass this, and true where they
        // pass false.
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[] {
                            windowToken,
                            rnUrl,
                            inGameId,
                            parentWindowCallbackId,
                            windowName,
                            arguments,
                            type,
                            aParams,
                            callbackKey
                        },
                        null,
                        changeQuickRedirect,
                        true,
                        "cf7138564463e79280cad770f33c86e5");
        if (proxyResult != null) {
            return (BRNWindowSupportFragment) proxyResult.result;
        }
        BRNWindowSupportFragment fragment = new BRNWindowSupportFragment();
        // aParams is stored here and also handed to the delegate below; this copy exists so that
        // onCreateDialog can attach it to an error report.
        fragment.mParams = aParams;

        BRNWindowFragmentDelegate fragmentDelegate = fragment.mBRNWindowFragmentDelegate;
        if (fragmentDelegate != null) {
            // The delegate receives all nine values unchanged, including type and callbackKey,
            // which the fragment itself does not keep.
            fragmentDelegate.setArguments(
                    windowToken,
                    rnUrl,
                    inGameId,
                    parentWindowCallbackId,
                    windowName,
                    arguments,
                    type,
                    aParams,
                    callbackKey);
        }
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {savedInstanceState}, this, changeQuickRedirect, false,
                        "4097ca7538d0d6cedca575c35e4341e8");
        if (proxyResult != null) {
            return (Dialog) proxyResult.result;
        }

        // Normal path: the delegate builds and returns the dialog that DialogFragment will show.
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.onCreateDialog(savedInstanceState);
        }

        // Without a delegate the window cannot be shown, so the failure is reported with the
        // creation params. The fragment is then dismissed with state loss allowed, which avoids an
        // exception if its state was already saved. A plain default dialog is still returned
        // because this method must return one.
        BRNManager.newInstance()
                .handleError(new Exception("cannot show"), mParams);
        dismissAllowingStateLoss();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "ad5d7363f0d37e8345081dfd74ee2956");
        if (proxyResult != null) {
            return;
        }

        // super.onStart runs first, so the dialog is shown before the delegate reacts.
        super.onStart();
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onStart();
        }
    }

    @Override
    public void onStop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "ba7b946137fdcfe25da9d74cff73f942");
        if (proxyResult != null) {
            return;
        }

        // Only the base class is notified here; the delegate gets no stop callback.
        super.onStop();
    }

    @Override
    public void onResume() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "a5e3489f78a8112560e9d197c54fe317");
        if (proxyResult != null) {
            return;
        }

        super.onResume();
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "18f654e2e877e94ebea6fcb8f14a5ba7");
        if (proxyResult != null) {
            return;
        }

        super.onPause();
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onPause();
        }
    }

    @Override
    public void onDestroy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "870c581b93ca0ea40de6ef38dcb0387d");
        if (proxyResult != null) {
            return;
        }

        // Base-class teardown runs before the delegate's onDestroy.
        super.onDestroy();
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onDestroy();
        }
    }

    @Override
    public String getWindowToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "f5b291653595fe208222d2b99ae317fc");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }

        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getWindowToken();
        }
        // Empty token when no delegate holds one.
        return "";
    }

    @Override
    public String getParentWindowCallbackID() {
        // Always empty, with no PatchProxy check; the parentWindowCallbackId passed to newInstance
        // is held only by the delegate.
        return "";
    }

    @Override
    public void sentMessageToRN(final String eventName, String eventParams) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[] {eventName, eventParams},
                        this,
                        changeQuickRedirect,
                        false,
                        "df6baf2af78c7f418aab74e81d1bbe53");
        if (proxyResult != null) {
            return;
        }

        // Without a delegate the event is dropped silently.
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.sentMessageToRN(eventName, eventParams);
        }
    }

    @Override
    public void showWindow(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {activity}, this, changeQuickRedirect, false,
                "3f616302eb88f2f7ce6816123cad4c08");
        if (proxyResult != null) {
            return;
        }

        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.showWindow(activity);
        }
    }

    @Override
    public boolean hide() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "cdcbf614fae2594ef90d031518699626");
        if (proxyResult != null) {
            // A redirected result must be a Boolean, or this cast throws.
            return (Boolean) proxyResult.result;
        }

        if (mBRNWindowFragmentDelegate != null) {
            // Any value the delegate's hide produces is not used, and the method reports true
            // either way.
            mBRNWindowFragmentDelegate.hide();
        }
        return true;
    }

    @Override
    public boolean show() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "3e08cb44536df995f7d854991dccc5e6");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }

        if (mBRNWindowFragmentDelegate != null) {
            // Here, unlike in hide, the delegate's own result is returned.
            return mBRNWindowFragmentDelegate.show();
        }
        return false;
    }

    @Override
    public String getRNUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "faef49d35e93bc768c7ce44955a63265");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }

        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getRNUrl();
        }
        return "";
    }

    @Override
    public int getType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "3760b57305590d8d8e03c1b8d8c8fb62");
        if (proxyResult != null) {
            // The redirected result is unboxed, so a null inside the result would throw a
            // NullPointerException.
            return (Integer) proxyResult.result;
        }

        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getType();
        }
        // Type 0 is returned when no delegate exists.
        return 0;
    }

    @Override
    public boolean isShow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "d304237228b2ec53f85b16358c8a24d8");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }

        if (mBRNWindowFragmentDelegate != null) {
            // Reports the delegate's view of visibility rather than the fragment's own state.
            return mBRNWindowFragmentDelegate.isShow();
        }
        return false;
    }

    @Override
    public String getInGameId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "5ae277014788233baf6991d9acb50fde");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }

        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getInGameId();
        }
        return "";
    }

    @Override
    public Window getAndroidWindow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "d2265e3ded85251f3920def97c6e6551");
        if (proxyResult != null) {
            return (Window) proxyResult.result;
        }

        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getAndroidWindow();
        }
        // Callers must handle a null Window when there is no delegate.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {newConfig}, this, changeQuickRedirect, false,
                        "a3e024f8062a9a910b381b3e977e057b");
        if (proxyResult != null) {
            return;
        }

        // The base class handles the change first, and then the delegate can adjust the window to
        // the new configuration.
        super.onConfigurationChanged(newConfig);
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void close() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                "fdbf3816b82c2333f3e7109da831fc76");
        if (proxyResult != null) {
            return;
        }

        if (mBRNWindowFragmentDelegate != null) {
            // close only forwards to the delegate; this method does not dismiss the fragment
            // itself.
            mBRNWindowFragmentDelegate.close();
        }
    }

    @Override
    public boolean onBackPress() {
        // Always false, with no PatchProxy check and no call to the delegate.
        return false;
    }
}
