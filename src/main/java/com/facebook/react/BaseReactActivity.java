/*
 * Hosts a React Native screen in a full-screen Android activity that also serves as a window for
 * the container framework. Launch parameters come from the intent on a fresh start, or from the
 * saved state after recreation, and are saved back in onSaveInstanceState. They then drive
 * onCreate: a degrade value of "1" opens the fallback web page and finishes; otherwise
 * BRNLayoutInit builds the root view and yields the ReactInstanceManager. Lifecycle, key, back,
 * new-intent, result and permission events are forwarded to that manager, which is looked up
 * lazily. An optional accelerometer listener feeds an inner handler that rotates the screen within
 * the allowed orientations.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.react.framework.core.BRNLayoutInit;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.DebugOptionsDialog;
import com.bytedance.react.framework.core.FloatingViewManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.WindowStateManager;
import com.bytedance.react.framework.floatingview.FloatingMagnetView;
import com.bytedance.react.framework.floatingview.MagnetViewListener;
import com.bytedance.react.framework.monitor.RNMonitorUtils;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.utils.notchutil.NotchScreenManager;
import com.bytedance.reactnative.sdk.R;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

/**
 * BRN容器基类Activity
 */
public abstract class BaseReactActivity extends Activity implements IBRNWindow, DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    private static final String TAG = "BaseReactActivity";
    private static final String AUTO_ROTATE = "autoRotate";//是否允许旋转，0：不允许，1竖屏 2横屏
    private static final String AUTO_ROTATE_PORTRAIT = "1";
    private static final String AUTO_ROTATE_LANDSCAPE = "2";
    /**
     * Value "3" lets the handler switch between portrait and landscape variants. Any value other
     * than "0" makes onCreate register the accelerometer listener.
     */
    private static final String AUTO_ROTATE_FULL = "3";
    private String commonBundle;
    private Bundle commonInfo;
    protected String mComponentName = "";
    protected Bundle mComponentParams = null;
    protected String mComponentModule = "";
    /**
     * Value "1" makes onCreate open the fallback URL and finish. An empty or missing value is
     * replaced with "2".
     */
    protected String degrade = "2";
    protected String mFallBackUrl = "";
    /**
     * Assigned from BRNLayoutInit at the end of onCreate and may still be null then. Callers
     * therefore read it through getReactInstanceManager, which retries.
     */
    private ReactInstanceManager mReactInstanceManager;
    private PermissionListener mPermissionListener;
    /**
     * Set by onRequestPermissionsResult, then run once and cleared in the next onResume.
     */
    private com.facebook.react.bridge.Callback mPermissionsCallback;
    private BRNLayoutInit mBRNLayoutInit;
    private ChangeOrientationHandler mChangeOrientationHandler;
    private OrientationSensorListener mOrientationSensorListener;

    @Nullable
    protected String getMainComponentName() {
        return mComponentName;
    }

    String getComponentModule() {
        return mComponentModule;
    }


    protected ReactRootView mReactRootView;
    private AtomicBoolean mAtomicBoolean = new AtomicBoolean(false);
    /**
     * Set on the degrade path so onCreate returns after the shared view setup, skipping sensors
     * and the React layout.
     */
    private boolean mIsNeedReturnOnCreate = false;

    private DoubleTapReloadRecognizer mDoubleTapReloadRecognizer = new DoubleTapReloadRecognizer();
    /**
     * "1" keeps the navigation bar visible and any other value hides it. onCreate reads it from
     * the component params, and focus and resume events reapply it.
     */
    private String showNavigation = "0";
    private String bundleName;
    /**
     * Launch source from the "fromWhere" extra, default 1, passed unchanged to setupLayout.
     */
    private int mode = 1;
    /**
     * Window id used as the key for FloatingViewManager and WindowStateManager. It is kept as an
     * empty string rather than null in every shown assignment.
     */
    private String mWindowToken = "";
    private String mRNUrl;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {

        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reapplies the full-screen flags each time the window regains focus, because the system can
     * reset the system UI visibility while focus is elsewhere.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setFullScreen(this, showNavigation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        NotchScreenManager.getInstance().setDisplayInNotch(getWindow());
        // A null state means a fresh launch, so parameters come from the intent. Otherwise they
        // come from the bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            getIntentData();
        }else{
            restoreParamsFromBundle(savedInstanceState);
            // On recreation the page open is reported again with load type 1, and rnPageStartTime
            // is reset to now so BRNLayoutInit measures from the recreated page.
            if(mComponentParams!=null){
                boolean isDynamic = false;
                if(mComponentParams.containsKey("isDynamic")){
                    isDynamic = mComponentParams.getBoolean("isDynamic");
                }
                String rnUrl = mComponentParams.getString("rnUrl");
                String moduleName = getComponentModule();
                String version = mComponentParams.getString("moduleVersion");
                String sceneType = mComponentParams.getString("rnSceneType","0.0");
                RNPerformanceMonitorUtils.reportOpenUrl(rnUrl,moduleName,version,sceneType,1,isDynamic);
                mComponentParams.putLong("rnPageStartTime",System.currentTimeMillis());
            }
        }
        // Registered before the degrade check, so a degraded activity is also added here and
        // removed in onDestroy.
        BRNWindowManager.addWindow(this);
        // Degrade path: reports a load failure and opens the fallback URL in a web view only when
        // one is given, then finishes in either case.
        if ("1".equals(degrade)) {
            this.mIsNeedReturnOnCreate = true;
            if (!TextUtils.isEmpty(mFallBackUrl)) {
                RNMonitorUtils.rnLoadFailMonitor(-2,"degrade h5");
                BRNManager.newInstance().showWebView(this, mFallBackUrl, "", "", false);
            }
            finish();
        }
        // The content view, floating debug view, full-screen mode and close button are set up even
        // on the degrade path, because the early return comes after them.
        setContentView(R.layout.activity_base_rn);

        // The floating view is keyed by the window token and destroyed with the same token in
        // onDestroy. Tapping it opens a debug dialog where option 1 asks the layout init for its
        // debug options; the null check covers taps before mBRNLayoutInit exists.
        FloatingViewManager.getInstance().initFloatingView(getWindowToken(), this.getWindow(), new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {

                DebugOptionsDialog.show(BaseReactActivity.this, new DebugOptionsDialog.OptionSelectListener() {
                    @Override
                    public void onOptionsSelect(int option) {
                        if (option == 1) {
                            if (mBRNLayoutInit != null) {
                                mBRNLayoutInit.showDebugOption();
                            }
                        }
                    }
                });
            }
        });
        showNavigation = "0";
        if (mComponentParams != null) {
            showNavigation = mComponentParams.getString("showNavigation", "0");
        }
        setFullScreen(this, showNavigation);
        mReactRootView = findViewById(R.id.rrv_root);
        findViewById(R.id.rn_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (mIsNeedReturnOnCreate) {
            return;
        }
        if (mComponentParams != null) {
            // A missing ShowClose key reads as false, so the close button keeps the visibility set
            // in the layout.
            boolean shouldShowClose = mComponentParams.getBoolean("ShowClose");
            if (shouldShowClose) {
                findViewById(R.id.rn_close_iv).setVisibility(View.VISIBLE);
            }
            // With a nonzero autoRotate, accelerometer readings go to OrientationSensorListener,
            // which reports to mChangeOrientationHandler. Devices without a sensor service or
            // accelerometer simply get no rotation.
            String autoRotate = mComponentParams.getString(AUTO_ROTATE, "0");
            if (!"0".equals(autoRotate)) {
                mChangeOrientationHandler = new ChangeOrientationHandler(this);
                SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                if (mSensorManager != null) {
                    Sensor mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    if (mAccelerometerSensor != null) {
                        mOrientationSensorListener = new OrientationSensorListener(mChangeOrientationHandler);
                        mSensorManager.registerListener(mOrientationSensorListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
                    }
                }
            }
        }
        // Builds the React layout into mReactRootView. Fallback URL, RN url, scene type and start
        // time must be set before setupLayout, which receives the component name twice plus the
        // module, bundle names, common info and mode.
        mBRNLayoutInit = new BRNLayoutInit(false, this);
        mBRNLayoutInit.setFallBackUrl(mFallBackUrl);
        mBRNLayoutInit.setRootView(mReactRootView);
        if(mComponentParams!=null){
            mBRNLayoutInit.setRNUrl(mRNUrl);
            mBRNLayoutInit.setSceneType(mComponentParams.getString("rnSceneType","0"));
            // Falls back to the current time when the params carry no start time.
            mBRNLayoutInit.setRNPageStartTime(mComponentParams.getLong("rnPageStartTime",System.currentTimeMillis()));
        }
        mBRNLayoutInit.setupLayout(getMainComponentName(), getComponentModule(), bundleName, commonBundle, commonInfo, mode, this, mComponentParams, getMainComponentName());
        // May be null if setupLayout did not create an instance; getReactInstanceManager asks
        // BRNLayoutInit again on later calls.
        mReactInstanceManager = mBRNLayoutInit.getReactInstanceManager();
    }

    /**
     * 获取 ReactInstanceManager，为空时从 BRNLayoutInit 中获取
     *
     * @return
     */
    public ReactInstanceManager getReactInstanceManager() {
        // Caches the manager on the first non-null answer from BRNLayoutInit. It returns null
        // before onCreate builds the layout, and always returns null on the degrade path.
        if (mReactInstanceManager == null && mBRNLayoutInit != null) {
            mReactInstanceManager = mBRNLayoutInit.getReactInstanceManager();
        }
        return mReactInstanceManager;
    }

    /**
     * 全屏显示
     *
     * @param activity
     */
    public static void setFullScreen(Activity activity, String showNavigation) {
        Window window = activity.getWindow();
        // Unless showNavigation is "1", the navigation bar is hidden with sticky immersive mode
        // through the window attributes as well as the decor view.
        if (!"1".equals(showNavigation)) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(params);
        }
        // On Lollipop and later, translucent bars are replaced by transparent bar colors drawn by
        // the window. Layout flags let content extend under the bars in both modes, and the hide
        // flags are added only when navigation is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            int uiOptions;
            if (!"1".equals(showNavigation)) {
                uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            window.getDecorView().setSystemUiVisibility(uiOptions);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat, translucent bars are used instead, and the decor view flags are set only
            // when the navigation bar is hidden.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            if (!"1".equals(showNavigation)) {
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                window.getDecorView().setSystemUiVisibility(uiOptions);
            }

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            // On versions above Honeycomb and below KitKat, only a raw flag value is applied, and
            // only when navigation is hidden.
            if (!"1".equals(showNavigation)) {
                int uiFlags = 8;
                window.getDecorView().setSystemUiVisibility(uiFlags);
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Reads launch extras. Missing strings become defaults where later code depends on them, and a
     * null intent leaves every field at its initial value.
     */
    private void getIntentData() {

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        this.mComponentName = intent.getStringExtra("rctModule");
        this.mComponentModule = intent.getStringExtra("rctModuleName");
        // For example, a missing or empty "degrade" extra gives "2", so the degrade path is not
        // taken.
        this.degrade = TextUtils.isEmpty(intent.getStringExtra("degrade")) ? "2" : intent.getStringExtra("degrade");
        this.mFallBackUrl = intent.getStringExtra("fallbackurl");
        this.mComponentParams = intent.getBundleExtra("ParamBundle");
        // An empty bundle replaces a missing one, so onCreate and the handler can read params
        // without extra null handling.
        if (this.mComponentParams == null) {
            this.mComponentParams = new Bundle();
        }
        this.mWindowToken = mComponentParams.getString("windowId");
        if (TextUtils.isEmpty(mWindowToken)) {
            mWindowToken = "";
        }
        bundleName = intent.getStringExtra("bundleName");
        // The JS bundle name defaults to the component module when the extra is absent or empty.
        if (TextUtils.isEmpty(bundleName)) {
            bundleName = getComponentModule();
        }
        commonBundle = intent.getStringExtra("commonBundle");
        if (TextUtils.isEmpty(commonBundle)) {
            commonBundle = "";
        }

        mode = intent.getIntExtra("fromWhere", 1);
        commonInfo = intent.getBundleExtra("commonInfo");

        mRNUrl = intent.getStringExtra("rnUrl");
        if(mRNUrl==null){
            mRNUrl = "";
        }
    }

    /**
     * The PAUSE state is sent to JS before super.onPause and before the React host is paused.
     */
    @Override
    protected void onPause() {
        WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.PAUSE);

        super.onPause();
        ReactInstanceManager mReactInstanceManager = getReactInstanceManager();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    /**
     * The RESUME state is sent after super.onResume. Full-screen mode is reapplied, and the host
     * resumes before any pending permission result is delivered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.RESUME);

        BaseReactActivity.setFullScreen(this, showNavigation);
        ReactInstanceManager mReactInstanceManager = getReactInstanceManager();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }

        // The callback is cleared after one call, so each permission result is delivered at most
        // once.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }
    }

    /**
     * Tears down in reverse of onCreate: floating view, window registration, sensor listener,
     * orientation handler, then the layout init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatingViewManager.getInstance().destroyFloatingView(getWindowToken(), this.getWindow());
        BRNWindowManager.removeWindow(this);
        SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null && mOrientationSensorListener != null) {
            Sensor mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometerSensor != null) {
                mSensorManager.unregisterListener(mOrientationSensorListener, mAccelerometerSensor);
            }
        }
        // Drops queued rotation messages and clears the handler's activity, so a message arriving
        // later cannot rotate a destroyed activity.
        if (mChangeOrientationHandler != null) {
            mChangeOrientationHandler.removeMessages(1008);
            mChangeOrientationHandler.setActivity(null);
        }
        if (mBRNLayoutInit != null) {
            mBRNLayoutInit.ondestory(this);
        }
    }

    /**
     * Results go both to the React instance, for modules waiting on activity results, and to the
     * share handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ReactInstanceManager mReactInstanceManager = getReactInstanceManager();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
        BRNManager.newInstance().handleShareResultOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In debug builds, tracking the fast-forward key press is what makes the system later call
        // onKeyLongPress for it.
        if (getReactInstanceManager() != null && BRNManager.newInstance().isDebug() && keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ReactInstanceManager mReactInstanceManager = getReactInstanceManager();
        if (mReactInstanceManager != null && BRNManager.newInstance().isDebug()) {
            // Debug only: the menu key opens the dev options dialog. A double-tapped R key, as
            // detected by the recognizer, reloads the JS bundle.
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                mReactInstanceManager.showDevOptionsDialog();
                return true;
            }
            if (Assertions.assertNotNull(mDoubleTapReloadRecognizer).didDoubleTapR(keyCode, this.getCurrentFocus())) {
                mReactInstanceManager.getDevSupportManager().handleReloadJS();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        ReactInstanceManager mReactInstanceManager = getReactInstanceManager();
        // A long press of fast-forward in debug builds also opens the dev options dialog.
        if (mReactInstanceManager != null && BRNManager.newInstance().isDebug() && keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Back goes to React first; per the DefaultHardwareBackBtnHandler contract, if JS does not
     * handle it, React calls invokeDefaultOnBackPressed.
     */
    @Override
    public void onBackPressed() {
        ReactInstanceManager mReactInstanceManager = getReactInstanceManager();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            // 相当于关闭整个Activity
            super.onBackPressed();
        }
    }

    /**
     * Called by React when JS does not consume back, so the activity closes normally.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * When a React instance exists, new intents go only to it and the activity's own onNewIntent
     * is not called.
     */
    @Override
    public void onNewIntent(Intent intent) {
        ReactInstanceManager mReactInstanceManager = getReactInstanceManager();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }


    /**
     * Reads the keys written by onSaveInstanceState; component params are stored under
     * "rctModuleParams", not the intent's "ParamBundle".
     */
    private void restoreParamsFromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        mComponentName = bundle.getString("rctModule");
        mComponentModule = bundle.getString("rctModuleName");
        degrade = TextUtils.isEmpty(bundle.getString("degrade")) ? "2" : bundle.getString("degrade");
        mFallBackUrl = bundle.getString("fallbackurl");
        mComponentParams = bundle.getBundle("rctModuleParams");
        if (mComponentParams == null) {
            mComponentParams = new Bundle();
        }
        mWindowToken = bundle.getString("windowId", "");
        mRNUrl = bundle.getString("rnUrl","");
        commonInfo = bundle.getBundle("commonInfo");
        // Bundle.getInt returns 0 when the key is absent, unlike the intent path, which defaults
        // to 1.
        mode = bundle.getInt("fromWhere");
        commonBundle = bundle.getString("commonBundle", "");
        bundleName = bundle.getString("bundleName", "");
        if (TextUtils.isEmpty(bundleName)) {
            bundleName = mComponentModule;
        }
    }

    /**
     * Runs after onStart, so the fields read in onCreate are set again from the same saved bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreParamsFromBundle(savedInstanceState);
    }

    /**
     * Each key written here is read back in restoreParamsFromBundle; showNavigation is not saved
     * because it is re-read from the params.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("rctModule", this.mComponentName);
        outState.putString("rctModuleName", this.mComponentModule);
        outState.putBundle("rctModuleParams", this.mComponentParams);
        outState.putString("degrade", degrade);
        outState.putString("fallbackurl", mFallBackUrl);
        outState.putString("windowId", mWindowToken);
        outState.putString("rnUrl",mRNUrl);
        outState.putBundle("commonInfo", this.commonInfo);
        outState.putInt("fromWhere", mode);
        outState.putString("commonBundle", commonBundle);
        outState.putString("bundleName", bundleName);
        super.onSaveInstanceState(outState);
    }


    /**
     * Stores the listener for the result. The platform request is made only on Android M and
     * later, where runtime permissions exist.
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Wraps the result in a callback that onResume runs, so the listener sees it after the React
     * host has resumed. The listener is dropped only when it returns true.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        mPermissionsCallback = new com.facebook.react.bridge.Callback() {
            @Override
            public void invoke(Object... args) {
                if (mPermissionListener != null &&
                        mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    mPermissionListener = null;
                }
            }
        };
    }

    /**
     * Returns null or empty input unchanged. If encoding throws, the input is returned as given
     * after the stack trace is printed.
     */
    private String urlEncode(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLEncoder.encode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Each concrete subclass must supply this.
     */
    public abstract void hideBottomUIMenu();//隐藏虚拟按键

    @Override
    public void close() {
        finish();
    }

    /**
     * 弹层id
     *
     * @return
     */
    @Override
    public String getWindowToken() {
        return mWindowToken;
    }

    /**
     * Emits the key and value as a device event to JS. The call is silently dropped until the
     * layout, root view, manager and current React context all exist.
     */
    @Override
    public void sentMessageToRN(String key, String value) {
        if (mBRNLayoutInit == null) {
            return;
        }
        if (mReactRootView == null) {
            return;
        }
        ReactInstanceManager instanceManager = getReactInstanceManager();
        if (instanceManager == null) {
            return;
        }
        ReactContext reactContext = instanceManager.getCurrentReactContext();
        if (reactContext == null) {
            return;
        }
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        emitter.emit(key, value);
    }

    /**
     * 获取 RN url
     *
     * @return
     */
    @Override
    public String getRNUrl() {
        return mRNUrl;
    }

    /**
     * rn场景type，解析失败时为0
     *
     * @return
     */
    @Override
    public int getType() {
        if (mComponentParams != null) {
            String sceneType = mComponentParams.getString("rnSceneType", "0");
            try {
                return Integer.parseInt(sceneType);
            } catch (NumberFormatException e) {

            }
        }
        return 0;
    }

    /**
     * 获取参数中的inGameId
     *
     * @return
     */
    @Override
    public String getInGameId() {
        // The lookup uses the key "inGameID", and the result defaults to an empty string.
        if (mComponentParams != null) {
            return mComponentParams.getString("inGameID", "");
        }
        return "";
    }

    /**
     * 获取窗口
     *
     * @return
     */
    @Override
    public Window getAndroidWindow() {
        return this.getWindow();
    }

    /**
     * 获取父节点ID
     *
     * @return
     */
    @Override
    public String getParentWindowCallbackID() {
        // As a full activity this window reports no parent callback id.
        return "";
    }

    /**
     * 弹层隐藏
     *
     * @return
     */
    @Override
    public boolean hide() {
        // Hiding is not supported here, so this reports false.
        return false;
    }

    /**
     * 弹层是否已经显示
     *
     * @return
     */
    @Override
    public boolean isShow() {
        // An activity window counts as always shown.
        return true;
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    /**
     * 弹层显示
     *
     * @return
     */
    @Override
    public boolean show() {
        // Showing is not supported here, so this reports false.
        return false;
    }

    @Override
    public void showWindow(Activity activity) {

    }


    /**
     * 根据传感器角度切换屏幕方向
     */
    private class ChangeOrientationHandler extends Handler {
        /**
         * Cleared by onDestroy; every rotation checks it for null and for finishing before
         * changing the orientation.
         */
        private Activity activity;

        public ChangeOrientationHandler(Activity activity) {
            this.activity = activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        /**
         * Acts only on message 1008, with the angle in degrees in arg1. Each branch requests the
         * orientation for its 90-degree range only when autoRotate allows that family and the
         * orientation is not already set. Params are read from the outer activity, not from the
         * stored one.
         */
        @Override
        public void handleMessage(Message msg) {
            // On Android O (API 26), every message is ignored.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                return;
            }
            if (msg.what == 1008 && mComponentParams != null) {
                String autoRotate = mComponentParams.getString(AUTO_ROTATE, "0");

                if ("0".equals(autoRotate)) {
                    return;
                }
                // For example, arg1 = 100 lies between 45 and 135, so with autoRotate "2" or "3"
                // it requests reverse landscape, and with "1" it does nothing. Angles of exactly
                // 0, 45, 135, 225 or 315 match no range.
                int orientation = msg.arg1;
                if (orientation > 45 && orientation < 135) {
                    if (AUTO_ROTATE_LANDSCAPE.equals(autoRotate) || AUTO_ROTATE_FULL.equals(autoRotate)) {
                        if (activity != null && !activity.isFinishing() && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                    }

                } else if (orientation > 135 && orientation < 225) {
                    // From 135 to 225 degrees, portrait-capable modes "1" and "3" request reverse
                    // portrait.
                    if (AUTO_ROTATE_PORTRAIT.equals(autoRotate) || AUTO_ROTATE_FULL.equals(autoRotate)) {
                        if (activity != null && !activity.isFinishing() && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        }
                    }


                } else if (orientation > 225 && orientation < 315) {
                    // From 225 to 315 degrees, landscape-capable modes "2" and "3" request normal
                    // landscape.
                    if (AUTO_ROTATE_LANDSCAPE.equals(autoRotate) || AUTO_ROTATE_FULL.equals(autoRotate)) {
                        if (activity != null && !activity.isFinishing() && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }

                } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                    // Above 315 or below 45 degrees, modes "1" and "3" request normal portrait.
                    if (AUTO_ROTATE_PORTRAIT.equals(autoRotate) || AUTO_ROTATE_FULL.equals(autoRotate)) {
                        if (activity != null && !activity.isFinishing() && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }

                }
            }
            super.handleMessage(msg);
        }

    }

}
