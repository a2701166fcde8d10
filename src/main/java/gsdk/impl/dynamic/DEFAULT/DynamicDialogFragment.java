/*
 * Implements IDynamicWindow as a platform DialogFragment that hands almost all of its work to a
 * DynamicWindowController built in the constructor. The static create factory passes the window
 * arguments to that controller, and the framework later calls onCreateDialog, which asks the
 * controller to build the actual Dialog. Lifecycle callbacks run the superclass step first and
 * then notify the controller. Most methods first check the hot-patch proxy. When the controller is
 * missing, each method falls back to a neutral value: false, an empty string or null.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DynamicDialogFragment extends DialogFragment implements IDynamicWindow {
    // Hot-patch redirect; a non-null proxy result replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the constructor and never reassigned inside this class, so the null
     * branches below are not reached through this class's own code.
     */
    private DynamicWindowController controller;
    private Bundle arguments;

    /**
     * Passes this fragment to the controller so the controller can act on the fragment that owns
     * it.
     */
    public DynamicDialogFragment() {
        controller = new DynamicWindowController(this);
    }

    /**
     * Configures the window before it is shown: windowId goes to the controller, and
     * getWindowToken later reads the id back through getWindowId.
     */
    public static DynamicDialogFragment create(String url, String bundleName, String moduleName,
                                               String entryName, int anim, Bundle bundle, String windowId) {
        // A static method, so the proxy gets a null target and the static flag true; anim is boxed
        // to fit the Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, bundleName, moduleName, entryName, new Integer(anim), bundle, windowId},
                null, changeQuickRedirect, true, "e9966d78fd130fbc6c40bbe2c37020f6");
        if (result != null) {
            return (DynamicDialogFragment) result.result;
        }
        DynamicDialogFragment f = new DynamicDialogFragment();
        // The same bundle is kept on the fragment and also passed to the controller below.
        f.arguments = bundle;
        DynamicWindowController controller = f.controller;
        if (controller != null) {
            controller.setWindowArguments(url, bundleName, moduleName, entryName, anim, bundle, windowId);
        }
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "85a5fbca06eb387a48937a81e022ba3e");
        if (result != null) {
            return (Dialog) result.result;
        }
        // Without a controller, a dismissal is requested but a plain platform Dialog is still
        // returned, because the framework expects a Dialog from this callback.
        if (controller != null) {
            return controller.createDialog(savedInstanceState);
        } else {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f92fabcf4f2233b1f5587c881ca21b5a") != null) {
            return;
        }
        // The superclass starts the dialog first; only then does the controller restore its
        // visibility.
        super.onStart();
        if (controller != null)
            controller.restoreVisibility();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "49765e511a924421ffe5f3d50b3f5adf") != null) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "65d3cafef0695332d2b74499aed5b4de") != null) {
            return;
        }
        // Same order as onStart: the platform resume runs before the controller is told.
        super.onResume();
        if (controller != null)
            controller.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1c20f7d908a01eaf27671171f161b44e") != null) {
            return;
        }
        // The platform pause runs first, then the controller is notified.
        super.onPause();
        if (controller != null)
            controller.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f715efaf612a015a8d779c66414f1126") != null) {
            return;
        }
        // The controller is torn down only after the platform destroy completes.
        super.onDestroy();
        if (controller != null) {
            controller.onDestroy();
        }
    }

    /**
     * Always false and never consults the patch proxy or the controller.
     */
    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public void showWindow(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "0a034d2a99496ec510fed368d29b90f5") != null) {
            return;
        }
        if (controller != null) {
            controller.showInActivity(activity);
        }
    }

    /**
     * Reports true even when no controller exists; only a patch result can make it return anything
     * else.
     */
    @Override
    public boolean hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a6571e7f614e0f8af95a00f4b037b073");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (controller != null) {
            controller.hideDialog();
        }
        return true;
    }

    /**
     * Returns the controller's answer, or false when there is no controller to show a dialog.
     */
    @Override
    public boolean show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "41df1d591cc484865a9efc5e6411ffcd");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (controller != null) {
            return controller.showDialog();
        }
        return false;
    }

    @Override
    public String getRNUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9aec13114b02e4aac227ccdb5f826795");
        if (result != null) {
            return (String) result.result;
        }
        if (controller != null) {
            return controller.getUrl();
        }
        return "";
    }

    /**
     * Constant empty string with no patch check.
     */
    @Override
    public String getParentWindowCallbackID() {
        return "";
    }

    @Override
    public boolean isShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7bb3206e23ac3c37d81aa188e8c4f4a8");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (controller != null) {
            return controller.isShowing();
        }
        return false;
    }

    /**
     * Null when there is no controller, so callers must handle a missing Window.
     */
    @Override
    public Window getAndroidWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "31caa30f6c3b75b624ab9b6d644fb47c");
        if (result != null) {
            return (Window) result.result;
        }
        if (controller != null) {
            return controller.getWindow();
        }
        return null;
    }

    /**
     * Closing goes through the controller's dismissWindow; this method does not touch
     * DynamicWindowStack.
     */
    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "11f9843602ef5d3af23b4f9129cb9e70") != null) {
            return;
        }
        if (controller != null) {
            controller.dismissWindow();
        }
    }

    @Override
    public String getWindowToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ba382ddd4b78369b836fd12a5149db8b");
        if (result != null) {
            return (String) result.result;
        }
        if (controller != null) {
            return controller.getWindowId();
        }
        return null;
    }

    /**
     * Event name and data are forwarded unchanged to the controller.
     */
    @Override
    public void sentMessageToRN(final String eName, final String eData) {
        if (PatchProxy.proxy(new Object[]{eName, eData}, this, changeQuickRedirect, false, "2bba6c0ea81138e7d1f79bf7aa7201f6") != null) {
            return;
        }
        if (controller != null) {
            controller.sendEvent(eName, eData);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, "90bcd5fb118aece07c0ef99e47ef943a") != null) {
            return;
        }
        // The platform handles the new configuration before the controller adapts to it.
        super.onConfigurationChanged(newConfig);
        if (controller != null) {
            controller.onConfigurationChanged(newConfig);
        }
    }
}
