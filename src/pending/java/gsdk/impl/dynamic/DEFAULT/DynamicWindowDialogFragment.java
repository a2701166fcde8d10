/*
 * Platform dialog fragment that exposes a dynamic window through IDynamicWindow by forwarding each
 * call and lifecycle step to a DynamicWindowDelegate built around it. newInstance hands the window
 * settings to the delegate, which stores them as this fragment's arguments. On a fresh start,
 * onCreateDialog asks the delegate to build the window dialog from those arguments. Each lifecycle
 * callback runs the framework's own handling first and then the delegate's.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;

public class DynamicWindowDialogFragment extends DialogFragment implements IDynamicWindow {

    private Bundle params;
    /**
     * Created in the field initializer, so every instance has one, including instances the
     * framework recreates.
     */
    private DynamicWindowDelegate controller = new DynamicWindowDelegate(this);

    public static DynamicWindowDialogFragment newInstance(final String url, String moduleType, String moduleName, String bundleName, int mode, final Bundle params, String windowId) {
        final DynamicWindowDialogFragment fragment = new DynamicWindowDialogFragment();
        fragment.params = params;
        if (fragment.controller != null) {
            // Stores the settings as this fragment's arguments, which is where the delegate's
            // createDialog later reads them.
            fragment.controller.setWindowArguments(url, moduleType, moduleName, bundleName, mode, params, windowId);
        }
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Only a fresh creation builds the window dialog. When recreated from saved state, the
        // fragment dismisses itself and falls back to the default dialog, so a restored window
        // closes instead of being rebuilt.
        if (controller != null &&savedInstanceState == null) {
            return controller.createDialog(savedInstanceState);
        } else {
            dismissAllowingStateLoss();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        // The framework's onStart shows the dialog first, which is why the delegate may then hide
        // it again.
        super.onStart();
        if (controller != null) {
            controller.onStart();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.onDestroy();
        }
    }

    @Override
    public void showWindow(final Activity activity) {
        if (controller != null) {
            controller.showWindow(activity);
        }
    }

    @Override
    public boolean hide() {
        if (controller != null) {
            controller.hideWindow();
        }
        // Reports true even when no dialog exists yet and nothing was hidden.
        return true;
    }

    @Override
    public boolean show() {
        if (controller != null) {
            return controller.show();
        }
        return false;
    }

    @Override
    public String getRNUrl() {
        if (controller != null) {
            return controller.getUrl();
        }
        // Yields an empty string rather than null when there is no delegate.
        return "";
    }

    @Override
    public boolean isShow() {
        if (controller != null) {
            return controller.isShowing();
        }
        return false;
    }

    @Override
    public Window getAndroidWindow() {
        if (controller != null) {
            return controller.getAndroidWindow();
        }
        return null;
    }

    @Override
    public void close() {
        if (controller != null) {
            controller.dismissWindow();
        }
    }

    @Override
    public String getWindowToken() {
        if (controller != null) {
            return controller.getWindowId();
        }

        return null;
    }

    @Override
    public void sentMessageToRN(String eventName, String msg) {
        if (controller!= null) {
            controller.sendMessageToRN(eventName, msg);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controller != null) {
            controller.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onBackPress() {
        // Back presses are never consumed by this window.
        return false;
    }

    @Override
    public String getParentWindowCallbackID() {
        // No parent window callback id is kept, so this is always empty.
        return "";
    }
}
