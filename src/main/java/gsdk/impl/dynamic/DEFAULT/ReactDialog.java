/*
 * Shows a React page full screen in a transparent dialog. The constructor reads the showNavigation
 * and hardwareAccelerated options ("1", or "0" by default) and styles the window. It then creates
 * a BundleRootView and gives it and the window to a DynamicPageController, which opens the page
 * either at once or 600 ms later. After that the dialog mostly forwards to the controller's
 * ReactInstanceManager: resumeHost and pauseHost drive its host lifecycle, back presses and the
 * Android 13 back callback go to its onBackPressed, and emitEvent pushes device events into the
 * running JavaScript. releaseHost destroys the page and drops the controller and view; from then
 * on the forwarding methods do nothing and back presses fall to plain Dialog behaviour.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.window.OnBackInvokedCallback;

import androidx.core.os.BuildCompat;

import com.bytedance.ttgame.module.dynamic.impl.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Full-window dialog that hosts a React view through a DynamicPageController; the dialog also acts as
 * React's fallback back-button handler once passed to onHostResume.
 */
public class ReactDialog extends Dialog implements DefaultHardwareBackBtnHandler {
    private String pageName;
    private BundleRootView contentView;
    /**
     * Set only when the constructing context is an Activity; otherwise null, yet still passed to
     * BundleRootView and the host, while pauseHost skips its call.
     */
    private Activity activity;
    /**
     * With "1", applyWindowStyle leaves out its extra visibility flags; any other value, including
     * the default "0", applies them.
     */
    private String navigationFlag;
    /**
     * "1" adds FLAG_HARDWARE_ACCELERATED to the window; any other value clears it.
     */
    private String hardwareAccelFlag;
    /**
     * Nulled by releaseHost; every method after the constructor checks it for null before use.
     */
    private DynamicPageController host;
    private Bundle launchOptions;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * host must be non-null, since the constructor uses it without a check; open receives
     * moduleName twice, as the module and as its last argument.
     */
    public ReactDialog(Context context, final String moduleName, final String pageName, final String entryPoint, final int mode, final Bundle launchOptions, final DynamicPageController host, final boolean delayLoad) {
        super(context, R.style.dyanmicTransparent);
        // These defaults stay when launchOptions is null or lacks a key, so both flags are then
        // "0".
        this.navigationFlag = "0";
        this.hardwareAccelFlag = "0";
        this.pageName = pageName;
        this.launchOptions = launchOptions;
        if (this.launchOptions != null) {
            this.navigationFlag = this.launchOptions.getString("showNavigation", "0");
            this.hardwareAccelFlag = this.launchOptions.getString("hardwareAccelerated", "0");
        }
        if (context instanceof Activity) {
            this.activity = (Activity)context;
        }
        this.host = host;
        if (this.getWindow() != null) {
            if (this.hardwareAccelFlag.equals("1")) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            else {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            applyWindowStyle(this, this.navigationFlag);
        }
        // contentView is always null in a new dialog, so a root view is always created here, and
        // the host receives the window and root view before open runs.
        if (this.contentView == null) {
            this.contentView = new BundleRootView(this.activity);
            this.host.setWindow(this.getWindow());
            this.host.setRootView(this.contentView);
            if (delayLoad) {
                // new Handler() binds to the constructing thread's Looper, so open runs on that
                // thread 600 ms later; this path also resumes the React host with the dialog as
                // back handler, which the immediate path leaves to resumeHost.
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c1719c0f19bd3af999d3575e29b7e6b0") != null) {
                            return;
                        }
                        // releaseHost may have run during the delay, leaving host null.
                        if (ReactDialog.this.host == null) {
                            return;
                        }
                        ReactDialog.this.host.open(moduleName, ReactDialog.this.pageName, entryPoint, mode, ReactDialog.this.activity, ReactDialog.this.launchOptions, moduleName);
                        if (ReactDialog.this.host.getReactManager() != null) {
                            ReactDialog.this.host.getReactManager().onHostResume(ReactDialog.this.activity, ReactDialog.this);
                        }
                    }
                }, 600L);
            }
            else {
                this.host.open(moduleName, this.pageName, entryPoint, mode, this.activity, this.launchOptions, moduleName);
            }
        }
        // The root view becomes the content in both paths; on the delayed path this happens before
        // the page is opened into it.
        this.setContentView(this.contentView);
    }

    /**
     * Sets system UI flags on the dialog's window by API level, and the window must exist because
     * it is used unchecked. On Lollipop or later, s "0" sets attribute visibility 4098 and decor
     * visibility 5890, while s "1" leaves the attributes alone and sets decor visibility 1792.
     */
    public static void applyWindowStyle(final Dialog dialog, final String s) {
        if (PatchProxy.proxy(new Object[] { dialog, s }, null, ReactDialog.changeQuickRedirect, true, "6d818a2b27b6fd1e888e7e6243b29fce") != null) {
            return;
        }
        final Window window = dialog.getWindow();
        int flags = 1792;
        if (!"1".equals(s)) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.systemUiVisibility = 4098;
            window.setAttributes(attributes);
        }
        // Lollipop and later: the translucent bar flags are cleared, a fixed set of window flags
        // is added, and both bar colours are set to 0, which is fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (!"1".equals(s)) {
                flags = 5890;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.addFlags(-2147482624);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
            return;
        }
        // KitKat up to Lollipop: translucent bars and full screen are always requested; the decor
        // visibility changes only when s is not "1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (!"1".equals(s)) {
                window.getDecorView().setSystemUiVisibility(5122);
            }
            return;
        }
        // Reached only below KitKat; nothing happens on Honeycomb or earlier, or when s is "1".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && !"1".equals(s)) {
            window.getDecorView().setSystemUiVisibility(8);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        if (PatchProxy.proxy(new Object[] { bundle }, this, ReactDialog.changeQuickRedirect, false, "6f1eff92c7ae66f0769f81ea67e6022f") != null) {
            return;
        }
        super.onCreate(bundle);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, ReactDialog.changeQuickRedirect, false, "6794ca2de9c1ab87051f0e5b3761e799") != null) {
            return;
        }
        super.onAttachedToWindow();
        // On Android 13 and later a callback with priority 0 forwards back to React; unlike
        // onBackPressed, it does nothing when host or manager is missing.
        if (BuildCompat.isAtLeastT()) {
            this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, new OnBackInvokedCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBackInvoked() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8478b60a2942bd00593a2c7cb09dd7d2") != null) {
                        return;
                    }
                    if (ReactDialog.this.host != null && ReactDialog.this.host.getReactManager() != null) {
                        ReactDialog.this.host.getReactManager().onBackPressed();
                    }
                }
            });
        }
    }

    /**
     * Sends eventName with a string payload through RCTDeviceEventEmitter. The event is dropped
     * when the host is released, when the manager or current context is not ready, or when the
     * emit throws.
     */
    public void emitEvent(final String eventName, final String data) {
        if (PatchProxy.proxy(new Object[] { eventName, data }, this, ReactDialog.changeQuickRedirect, false, "254e8a5af410a1224bedc487461f60c5") != null) {
            return;
        }
        if (this.host != null && this.contentView != null) {
            final ReactInstanceManager manager = this.host.getReactManager();
            if (manager != null) {
                final ReactContext currentReactContext = manager.getCurrentReactContext();
                if (currentReactContext != null) {
                    try {
                        currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
                    }
                    catch (Throwable t) {}
                }
            }
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, ReactDialog.changeQuickRedirect, false, "5ab311a123fb5fd55afffd753edf4c16") != null) {
            return;
        }
        // FLAG_NOT_FOCUSABLE is present only while super.show() runs and is cleared straight after.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Placement is applied after show so it acts on the shown window: full width and height,
        // gravity BOTTOM, no decor padding.
        final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(attributes);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        if (PatchProxy.proxy(new Object[] { new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this, ReactDialog.changeQuickRedirect, false, "a80ccf9cc3166d6aff954c938a1afc9a") != null) {
            return;
        }
        // The hardware flag and window style are applied again each time focus returns, not only
        // in the constructor; in the non-accelerated case the decor view's layer type is changed
        // as well.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (this.hardwareAccelFlag.equals("1")) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            else {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                this.getWindow().getDecorView().setLayerType(1, null);
            }
            applyWindowStyle(this, this.navigationFlag);
        }
    }

    /**
     * onStart and onStop only call through; the React host lifecycle is driven by resumeHost and
     * pauseHost instead.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, ReactDialog.changeQuickRedirect, false, "faa271f1e41ae244a7879dbd1d908c34") != null) {
            return;
        }
        super.onStart();
    }

    /**
     * Passes this dialog as the back-button handler, so React can call invokeDefaultOnBackPressed
     * when JavaScript does not consume a back press.
     */
    public void resumeHost() {
        if (PatchProxy.proxy(new Object[0], this, ReactDialog.changeQuickRedirect, false, "0d24ea31320371629958d52f972e175d") != null) {
            return;
        }
        if (this.host != null && this.host.getReactManager() != null) {
            this.host.getReactManager().onHostResume(this.activity, this);
        }
    }

    public void pauseHost() {
        if (PatchProxy.proxy(new Object[0], this, ReactDialog.changeQuickRedirect, false, "e59c101e34eeb934d3842c08bcc3c079") != null) {
            return;
        }
        // Skipped when activity is null, as for a dialog built from a non-Activity context.
        if (this.host != null && this.host.getReactManager() != null && this.activity != null) {
            this.host.getReactManager().onHostPause(this.activity);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, ReactDialog.changeQuickRedirect, false, "00cd3684d69fed16002f8f2c1ba43635") != null) {
            return;
        }
        super.onStop();
    }

    /**
     * Destroys the page through the host, then drops host and view; it does not dismiss the
     * dialog.
     */
    public void releaseHost() {
        if (PatchProxy.proxy(new Object[0], this, ReactDialog.changeQuickRedirect, false, "14262657001a5bc707553f1d79590530") != null) {
            return;
        }
        if (this.host != null) {
            this.host.destroyPage(this.activity);
        }
        this.contentView = null;
        this.host = null;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, ReactDialog.changeQuickRedirect, false, "3a437f530c55799ba510a51caec49118") != null) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, ReactDialog.changeQuickRedirect, false, "c9c3ba39337391389e18d0d4b800547d") != null) {
            return;
        }
        // Calls Dialog's own onBackPressed rather than this class's override, so React's fallback
        // does not loop back into React.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, ReactDialog.changeQuickRedirect, false, "9ade291cad2030f1566bdf01ebf63570") != null) {
            return;
        }
        // With a live host React decides what back does; without one Dialog's default runs, which
        // cancels the dialog when it is cancelable.
        if (this.host != null && this.host.getReactManager() != null) {
            this.host.getReactManager().onBackPressed();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isShowing() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, ReactDialog.changeQuickRedirect, false, "26d88d85640fe3db01d040b4e52f65fb");
        if (proxy != null) {
            return (Boolean)proxy.result;
        }
        // Showing here means the decor view has visibility 0, View.VISIBLE, so a shown dialog
        // whose decor view is hidden reports false.
        return this.getWindow() != null && this.getWindow().getDecorView() != null && this.getWindow().getDecorView().getVisibility() == 0;
    }

    @Override
    public Bundle onSaveInstanceState() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, ReactDialog.changeQuickRedirect, false, "7bd7ad00e4fe8e619b71b2b8e88f03a5");
        if (proxy != null) {
            return (Bundle)proxy.result;
        }
        return super.onSaveInstanceState();
    }

    /**
     * Forwards configuration changes to the host; does nothing after releaseHost.
     */
    public void applyConfiguration(final Configuration configuration) {
        if (PatchProxy.proxy(new Object[] { configuration }, this, ReactDialog.changeQuickRedirect, false, "da4eae2b78363e5b7bf6323705febfc3") != null) {
            return;
        }
        if (this.host != null) {
            this.host.onConfigurationChanged(configuration);
        }
    }
}
