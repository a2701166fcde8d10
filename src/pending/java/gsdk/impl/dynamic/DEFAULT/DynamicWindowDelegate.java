/*
 * Shared lifecycle and window logic for a dynamic window backed either by a support-library
 * fragment or by a platform dialog fragment, whichever constructor was used. setWindowArguments
 * packs the window settings into the fragment's arguments, and createDialog reads them back,
 * builds the WindowDialog and its load tracker, and registers the window. The owning fragment
 * forwards its lifecycle callbacks here, and they are relayed to the dialog and to WindowTracker.
 * Every dialog call is skipped until createDialog has run. The shown flag remembers an explicit
 * hide so that a later start can hide the window again.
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

public class DynamicWindowDelegate {
    private String url;
    private String windowId;
    private Bundle params;
    private String moduleName;
    private String moduleType;
    private String bundleName;
    private DynmamicWindowSupportFragment fragment;
    private DynamicWindowDialogFragment dialogFragment;
    private WindowDialog windowDialog;
    /**
     * False only after hideWindow has hidden an existing dialog; createDialog and show set it back
     * to true.
     */
    private boolean shown = true;
    private int mode;
    private DynamicPageController loadTracker;
    Handler handler = new Handler();

    public DynamicWindowDelegate(DynmamicWindowSupportFragment f) {
        this.fragment = f;
    }
    public DynamicWindowDelegate(DynamicWindowDialogFragment f) {
        this.dialogFragment = f;
    }

    /**
     * When both fragments are present, the dialog fragment receives the arguments. The keys
     * written here must match the ones createDialog reads.
     */
    public void setWindowArguments(final String url, String moduleType, String moduleName, String bundleName, int mode, final Bundle params, String windowId) {
        this.windowId = windowId;
        Bundle args = new Bundle();
        args.putString("moduleName", moduleName);
        args.putString("module", moduleType);
        args.putString("bundleName", bundleName);
        args.putParcelable("params", params);
        args.putInt("mode", mode);
        args.putString("windowId", windowId);
        args.putString("url", url);
        this.url = url;
        this.windowId = windowId;
        this.params = params;
        if (dialogFragment != null) {
            dialogFragment.setArguments(args);
        } else if (fragment != null) {
            fragment.setArguments(args);
        }
    }

    public IDynamicWindow getDynamicWindow() {
        // Returns the dialog fragment when present, otherwise the support fragment.
        return dialogFragment == null ? fragment : dialogFragment;
    }

    public Bundle getArguments() {
        if (dialogFragment != null) {
            return dialogFragment.getArguments();
        } else if (fragment != null) {
            return fragment.getArguments();
        }
        return null;
    }

    public Activity getActivity() {
        if (dialogFragment != null) {
            return dialogFragment.getActivity();
        } else if (fragment != null) {
            return fragment.getActivity();
        }

        return null;
    }

    /**
     * Fields are reloaded from the fragment's arguments, so a fragment carrying only its arguments
     * still gets its settings. Without arguments, the fields keep whatever setWindowArguments
     * stored.
     */
    public Dialog createDialog(final Bundle savedInstanceState) {
        if (getArguments() != null) {
            moduleName = getArguments().getString("moduleName");
            params = getArguments().getParcelable("params");
            moduleType = getArguments().getString("module");
            bundleName = getArguments().getString("bundleName");
            mode = getArguments().getInt("mode");
            windowId = getArguments().getString("windowId");
            url = getArguments().getString("url");
        }

        // With saved state, a report is sent and the page start time is reset to now. In this
        // branch params must be non-null.
        if (savedInstanceState != null) {
            if (params != null && params.containsKey("isDynamic")) {
                boolean isDynamic = params.getBoolean("isDynamic");

            }

            DynamicReporter.report(url, moduleName, params.getString("moduleVersion"), 1);
            params.putLong("rnPageStartTime", System.currentTimeMillis());
        }

        loadTracker = new DynamicPageController(true, getDynamicWindow());
        loadTracker.setPageTag(url);
        // Bundle.getLong returns 0 when rnPageStartTime was never stored.
        loadTracker.setStartTime(params.getLong("rnPageStartTime"));
        // The last argument tells the dialog whether it is being rebuilt from saved state.
        windowDialog = new WindowDialog(getActivity(), moduleType, moduleName, bundleName, mode, params, loadTracker, savedInstanceState != null);
        // Added here and removed in onDestroy, so the registry holds the window only between
        // dialog creation and destruction.
        WindowRegistry.add(getDynamicWindow());
        shown = true;
        return windowDialog;
    }

    public void sendMessageToRN(String eventName ,String msg) {
        if (windowDialog != null) {
            windowDialog.sendMessageToRN(eventName, msg);
        }
    }

    public void onResume() {
        if (getActivity() != null) {
            // The host activity is told it has window focus before the dialog resumes.
            getActivity().onWindowFocusChanged(true);
        }
        if (windowDialog != null) {
            windowDialog.onResume();
            WindowTracker.notifyLifecycle(getWindowId(), WindowTracker.LifecycleEvent.RESUME);
        }
    }

    public void onPause() {
        if (windowDialog != null) {
            // Pause is announced before the dialog pauses, mirroring onResume, which announces
            // after the dialog resumes.
            WindowTracker.notifyLifecycle(getWindowId(), WindowTracker.LifecycleEvent.PAUSE);
            windowDialog.onPause();
        }
    }

    public void onDestroy() {
        WindowRegistry.remove(getDynamicWindow());
        if (windowDialog != null) {
            windowDialog.onDestroy();
        }
    }

    public void onStart() {
        // A dialog fragment shows its dialog again when it starts, so a window hidden through
        // hideWindow is hidden once more to stay hidden.
        if (!shown) {
            hideWindow();
        }
    }

    public String getWindowId() {
        return windowId;
    }

    public void showWindow(Activity activity) {
        // Any exception from showing is swallowed, so the caller gets no signal when the window
        // fails to appear.
        try {
            if (activity != null) {
                // The support fragment needs a FragmentActivity's manager. With any other activity
                // only a dialog fragment can be shown; otherwise nothing happens. The tag joins
                // the prefix and the window id, so id 7 gives "window_7".
                if (activity instanceof FragmentActivity && fragment != null) {
                    fragment.show(((FragmentActivity)activity).getSupportFragmentManager(), "window_" + getWindowId());
                } else if (dialogFragment != null) {
                    dialogFragment.show(activity.getFragmentManager(), "window_" + getWindowId());
                }
            }
        } catch (Exception e) {

        }
    }

    public void dismissWindow() {
        try {
            // Allowing state loss lets the dismissal go through even after the activity has saved
            // its state.
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns false, leaving shown unchanged, until createDialog has built the dialog.
     */
    public boolean show() {
        if (windowDialog != null) {
            windowDialog.show();
            shown = true;
            return true;
        }
        return false;
    }

    public void hideWindow() {
        if (windowDialog != null) {
            windowDialog.hide();
            shown = false;
        }
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowing() {
        // Also false before the dialog exists.
        return windowDialog != null && windowDialog.isShowing();
    }

    public Window getAndroidWindow() {
        if (windowDialog != null) {
            return windowDialog.getWindow();
        }

        return null;
    }


    public void onConfigurationChanged(final Configuration newConfig) {
        if (windowDialog != null) {
            windowDialog.onConfigurationChanged(newConfig);
        }
    }
}
