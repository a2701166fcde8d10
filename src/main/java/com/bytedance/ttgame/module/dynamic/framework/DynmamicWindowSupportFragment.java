/*
 * Wraps a dynamic window, described by a module name and type, a JS method, parameter strings, an
 * orientation and a window id, in a DialogFragment. newInstance creates the fragment and hands
 * those values to the controller that the fragment builds for itself at construction. From then
 * on, dialog creation, every lifecycle callback except stop, configuration changes and the window
 * operations all go through that single controller.
 */
package com.bytedance.ttgame.module.dynamic.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.dynamic.DEFAULT.DynamicWindowController;

/**
 * Dialog-based IDynamicWindow. Each window operation and lifecycle event is forwarded to
 * DynamicWindowController. Without a delegate, each call returns false, an empty string or null,
 * does nothing, or, for hide, returns true.
 */
public class DynmamicWindowSupportFragment extends DialogFragment implements IDynamicWindow {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built with this fragment as its owner when the fragment is constructed, so it exists before
     * newInstance passes it the window arguments; nothing shown reassigns it.
     */
    private DynamicWindowController delegate = new DynamicWindowController(this);
    /**
     * A plain field, not a fragment argument, so it holds uiParams only on the instance made by
     * newInstance and is null after the system recreates the fragment.
     */
    private Bundle params;

    /**
     * Takes the values that describe the window and stores them through the controller before the
     * fragment is attached or shown; orientationType and windowId are passed on unchanged.
     */
    public static DynmamicWindowSupportFragment newInstance(String moduleName,
                                                            String moduleType,
                                                            String jsMethod, String rnParams,
                                                            final int orientationType,
                                                            Bundle uiParams, String windowId) {
        // The static form passes null as the target and true as the static flag, so a patch can
        // replace the whole factory and return its own instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleName, moduleType, jsMethod, rnParams,
                new Integer(orientationType), uiParams, windowId}, null, changeQuickRedirect, true,
                "07e4388c0a3f1a7799c19b94edfd589d");
        if (result != null) {
            return (DynmamicWindowSupportFragment) result.result;
        }
        DynmamicWindowSupportFragment instance = new DynmamicWindowSupportFragment();
        // uiParams is kept in a field; the controller puts the init arguments on the fragment.
        instance.params = uiParams;
        if (instance.delegate != null) {
            instance.delegate.setWindowArguments(moduleName, moduleType, jsMethod, rnParams, orientationType,
                    uiParams, windowId);
        }
        return instance;
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "fce9ae4ce6287c96a4d3e1b80220f20c");
        if (result != null) {
            return (Dialog) result.result;
        }
        // Only a fresh creation, with no saved state, gets the controller's dialog. After a state
        // restore the window is not rebuilt: the fragment dismisses itself, allowing state loss
        // because this runs during restoration, and still returns the default dialog since
        // onCreateDialog must return one.
        if (delegate != null &&  savedInstanceState == null) {
            return delegate.createDialog(savedInstanceState);
        }
        dismissAllowingStateLoss();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "999c5d6e3f12dbcc5870e8ad3523a747") != null) {
            return;
        }
        super.onStart();
        if (delegate != null) {
            // Runs after super.onStart, the point where DialogFragment shows its dialog, so the
            // controller's visibility is applied after that.
            delegate.restoreVisibility();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "a49a0b5ff9da1113fa337333a52f6e80") != null) {
            return;
        }
        // Stop, unlike start, resume, pause and destroy, is not forwarded to the controller.
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "a07f45f37e9f9fcb2c5db1a99dc57221") != null) {
            return;
        }
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "2d3e99f4456b14e355f0bbda9d373cc0") != null) {
            return;
        }
        super.onPause();
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "3f5bcb2e5c9c2b191e1dd6c07315b66f") != null) {
            return;
        }
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public boolean onBackPress() {
        // Always reports the back press as not handled, without asking the controller.
        return false;
    }

    @Override
    public String getWindowToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "78b39672b73d5bdd4d2ba22ba2245f4d");
        if (result != null) {
            return (String) result.result;
        }
        if (delegate != null) {
            // The token is the controller's window id, a string, not an Android window token.
            return delegate.getWindowId();
        }
        return "";
    }

    @Override
    public String getParentWindowCallbackID() {
        // No parent window callback is tracked, so this is always the empty string.
        return "";
    }

    @Override
    public void sentMessageToRN(String eventName, String args) {
        if (PatchProxy.proxy(new Object[]{eventName, args}, this, changeQuickRedirect, false,
                "4010cbb109fabdce36f48a279cff0604") != null) {
            return;
        }
        if (delegate != null) {
            // The event name and argument string go to the controller's sendEvent unchanged.
            delegate.sendEvent(eventName, args);
        }
    }

    @Override
    public void showWindow(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "1b403a178202c115922cd1ac336571d0") != null) {
            return;
        }
        if (delegate != null) {
            // Unlike show, this passes the host activity to the controller and returns nothing, so
            // callers cannot tell here whether the window appeared.
            delegate.showInActivity(activity);
        }
    }

    @Override
    public boolean show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "d463b6460df780f5d30afad6c477e296");
        if (result != null) {
            return (Boolean) result.result;
        }
        return delegate != null ? delegate.showDialog() : false;
    }

    @Override
    public boolean hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "62e4fbad166078c0d0aa77ec36dd64de");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (delegate != null) {
            delegate.hideDialog();
        }
        // On every unpatched path the result is true, whatever the controller's hideDialog did.
        return true;
    }

    @Override
    public String getRNUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "c6da8cb589c0c4c0296ca22affff6076");
        if (result != null) {
            return (String) result.result;
        }
        if (delegate != null) {
            return delegate.getUrl();
        }
        return "";
    }

    @Override
    public boolean isShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "1f3a8de3c3576e4e198ecab98048f56d");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Visibility comes from the controller's isShowing, not from the fragment's own state.
        return delegate != null ? delegate.isShowing() : false;
    }

    @Override
    public Window getAndroidWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "6e3bb8dc31b61c4632f3c8e616deaff9");
        if (result != null) {
            return (Window) result.result;
        }
        return  delegate != null ? delegate.getWindow() : null;
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "f7974ed16a7041d08de740d19ae748b8") != null) {
            return;
        }
        if (delegate != null) {
            // Closing goes only through the controller's dismissWindow; this method does not call
            // dismiss on the fragment itself.
            delegate.dismissWindow();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false,
                "e88d496276add1e4236f965d649181a7") != null) {
            return;
        }
        // The controller receives newConfig only after the fragment's super handling has run.
        super.onConfigurationChanged(newConfig);
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }
}
