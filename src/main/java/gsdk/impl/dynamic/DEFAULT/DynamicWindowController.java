/*
 * Ties a dynamic window, which is either a support fragment or a DynamicDialogFragment depending
 * on the constructor used, to a ReactDialog that hosts its content. The order of calls matters.
 * setWindowArguments writes the launch values into the fragment's arguments. createDialog reads
 * them back, builds the page tracker and the dialog, and pushes the window onto
 * DynamicWindowStack. onResume and onPause relay lifecycle to the dialog host, and onDestroy
 * removes the window from the stack and releases the host. The shown flag remembers the last show
 * or hide request so that restoreVisibility can re-hide the dialog.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.bytedance.ttgame.module.dynamic.framework.DynmamicWindowSupportFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DynamicWindowController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String moduleName;
    /**
     * Holds the value stored under the "module" key, while moduleName holds the "moduleName" key;
     * the two are passed separately to ReactDialog.
     */
    private String moduleName2;
    private String bundleName;
    private Bundle params;
    private int mode;
    private String windowId;
    /**
     * Only one of the two fragment fields is set, by whichever constructor was used; the other
     * stays null, and the dialog fragment is checked first throughout.
     */
    private DynamicDialogFragment dialogFragment;
    private DynmamicWindowSupportFragment supportFragment;
    private ReactDialog dialog;

    private DynamicPageController pageTracker;
    private String url;
    Handler handler = new Handler();
    /**
     * Starts true, is reset to true by createDialog and showDialog, and becomes false only in
     * hideDialog.
     */
    private boolean shown = true;
    public DynamicWindowController(DynmamicWindowSupportFragment fragment) {
        this.supportFragment = fragment;
    }

    public DynamicWindowController(DynamicDialogFragment fragment) {
        this.dialogFragment = fragment;
    }

    /**
     * Stores the values under the same keys that createDialog reads, then hands the bundle to
     * whichever fragment is set. With neither fragment set, only the fields are updated.
     */
    public void setWindowArguments(String url,String module,
                                   String moduleName, String bundleName,
                                   int mode, Bundle params,
                                   String windowId) {
        if (PatchProxy.proxy(new Object[]{url, module, moduleName, bundleName, new Integer(mode), params, windowId}, this, changeQuickRedirect, false,
                "bbbf138c41b97db05b4394184015d232") != null) {
            return;
        }
        this.windowId = windowId;

        Bundle args = new Bundle();
        args.putString("moduleName", moduleName);
        args.putString("module", module);
        args.putString("bundleName", bundleName);
        args.putParcelable("params", params);
        args.putInt("mode", mode);
        args.putString("windowId", windowId);
        args.putString("url",url);

        this.url = url;
        this.windowId = windowId;
        this.params = params;
        if(this.dialogFragment != null){
            this.dialogFragment.setArguments(args);
        }else if(this.supportFragment != null){
            this.supportFragment.setArguments(args);
        }

    }


    /**
     * Returns the dialog fragment when it is set, otherwise the support fragment, which may be
     * null.
     */
    public IDynamicWindow getDynamicWindow() {
        return this.dialogFragment == null ? this.supportFragment : this.dialogFragment;
    }

    public Bundle getArguments() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3e6eda1ef82b01dec3335942ef63c69a");
        if (result != null) {
            return (Bundle) result.result;
        }
        if (dialogFragment != null) {
            return dialogFragment.getArguments();
        } else if (supportFragment != null) {
            return supportFragment.getArguments();
        }
        return null;
    }

    public Activity getActivity(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "851f1ba4fa7809051d531387913c96cd");
        if (result != null) {
            return (Activity) result.result;
        }
        if (dialogFragment != null) {
            return dialogFragment.getActivity();
        } else if (supportFragment != null) {
            return supportFragment.getActivity();
        }
        return null;
    }

    public Dialog createDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "dcb4fa71e5d8480d6d69fab9de819880");
        if (result != null) {
            return (Dialog) result.result;
        }
        // Values from the fragment arguments overwrite the fields, so what setWindowArguments
        // stored is what reaches the dialog, including when the fragment is rebuilt with its saved
        // arguments.
        if (getArguments() != null) {
            this.moduleName = getArguments().getString("moduleName");
            this.params = getArguments().getParcelable("params");
            this.moduleName2 = getArguments().getString("module");
            this.bundleName = getArguments().getString("bundleName");
            this.mode = getArguments().getInt("mode");
            this.windowId = getArguments().getString("windowId");
            this.url = getArguments().getString("url");
        }

        // On a restore from saved state, a success report with code 1 is sent and rnPageStartTime
        // is reset to the current time, so the tracker below measures from the restore rather than
        // the first open.
        if (savedInstanceState != null) {
            if(params != null && params.containsKey("isDynamic")){
                params.getBoolean("isDynamic");
            }
            EventReporter.reportOpenUrlSuccessWithCode(url, moduleName, params.getString("moduleVersion"), 1);
            params.putLong("rnPageStartTime",System.currentTimeMillis());
        }//保存reuse的启动时间

        pageTracker = new DynamicPageController(true, getDynamicWindow());
        pageTracker.setPageTag(url);
        // The tracker's start time is read from params, so it is either the restored time set
        // above or whatever value the caller put in params.
        pageTracker.setStartTime(params.getLong("rnPageStartTime"));
        // The last argument tells the dialog whether it is being rebuilt from saved state.
        dialog = new ReactDialog(getActivity(), this.moduleName2, this.moduleName, this.bundleName, this.mode, this.params, pageTracker,savedInstanceState != null);
        // The window joins the stack only once its dialog exists; DynamicWindowCallback searches
        // this stack to route back presses.
        DynamicWindowStack.add(getDynamicWindow());
        shown = true;
        return dialog;
    }

    public void sendEvent(String eventName, String params) {
        if (PatchProxy.proxy(new Object[]{eventName, params}, this, changeQuickRedirect, false, "4bdedd58b1efd8d1dad4954ce30cf133") != null) {
            return;
        }
        // Events are dropped if createDialog has not run yet.
        if (dialog != null) {
            dialog.emitEvent(eventName, params);
        }
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bd483f02eeb32314b41a30db95d281fb") != null) {
            return;
        }
        // Signals focus to the activity before resuming the dialog host.
        if(getActivity() != null){
            getActivity().onWindowFocusChanged(true);
        }
        if (dialog != null) {
            // The host is resumed before RESUME is dispatched here, whereas onPause dispatches
            // PAUSE before pausing the host, so listeners always see a live host.
            dialog.resumeHost();
            WindowStateDispatcher.dispatchWindowState(this.getWindowId(), WindowStateDispatcher.WindowState.RESUME);
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7015630b5aa33258b3e38836585b220c") != null) {
            return;
        }
        if (dialog != null) {
            WindowStateDispatcher.dispatchWindowState(this.getWindowId(), WindowStateDispatcher.WindowState.PAUSE);
            dialog.pauseHost();
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1b2b9f2ffe42d7eb6daaa147a23475bb") != null) {
            return;
        }
        // The window is removed from the stack even when no dialog was ever created.
        DynamicWindowStack.remove(getDynamicWindow());
        if (dialog != null) {
            dialog.releaseHost();
        }
    }

    public void restoreVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a6b2016341997fe947c625096e32e36c") != null) {
            return;
        }
        // Re-applies a hide when the last request was hideDialog; after a show request it does
        // nothing.
        if (!shown) {
            hideDialog();
        }
    }

    public String getWindowId() {
        return this.windowId;
    }

    public void showInActivity(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "60d6bc21a06f2467f03dc44c53ae4940") != null) {
            return;
        }
        if (context != null) {
            try {
                // A FragmentActivity with a support fragment uses the support fragment manager;
                // otherwise the platform fragment manager shows the dialog fragment. The tag is
                // "window_" followed by the id, e.g. id "7" gives "window_7". Any exception thrown
                // while showing is caught, and the method returns normally.
                if (context instanceof FragmentActivity && supportFragment != null) {
                    supportFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "window_" + getWindowId());
                } else if (dialogFragment != null) {
                    dialogFragment.show(context.getFragmentManager(), "window_" + getWindowId());
                }
            } catch (Exception ex) {
            }
        }
    }

    public void dismissWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "39175c876846e50c17e0e9ffba3dc5d5") != null) {
            return;
        }
        // Both fragments are dismissed, allowing state loss, so the call does not throw after the
        // activity has saved its state.
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        if (supportFragment != null) {
            supportFragment.dismissAllowingStateLoss();
        }
    }

    public boolean showDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c12b29c191223398c04ba06ad91f8a3d");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Returns false, and leaves shown unchanged, when createDialog has not built a dialog yet.
        if (dialog != null) {
            dialog.show();
            shown = true;

            return  true;
        }
        return false;
    }

    public void hideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bc4bd91fec7b09fa071ec8cc566bfcd9") != null) {
            return;
        }
        if (dialog != null) {
            dialog.hide();
            shown = false;
        }
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "44216e058350e6e72849a434629c6dcd");
        if (result != null) {
            return (Boolean) result.result;
        }
        // False when no dialog has been created.
        return dialog != null && dialog.isShowing();
    }

    public Window getWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ff09ce0c04ed96b78ff489c25e3986bf");
        if (result != null) {
            return (Window) result.result;
        }
        if (dialog != null) {
            return dialog.getWindow();
        }
        return null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, "6af96b3023bb390e6280d6a4a32f010a") != null) {
            return;
        }
        // Configuration changes reach the dialog only after createDialog has run.
        if(dialog != null){
            dialog.applyConfiguration(newConfig);
        }
    }
}
