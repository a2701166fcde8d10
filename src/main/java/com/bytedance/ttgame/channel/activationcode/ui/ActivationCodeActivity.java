/*
 * Runs the activation code screen. onCreate turns the JSON "params" extra into a map for the view
 * model on a fresh start only, sends each completed input to the view model for verification, and
 * reacts to its loading, message and close LiveData. The back and close buttons mark the view
 * model cancelled and finish, while system back finishes only when canBeClosed allows it.
 * canBeClosed reads a static flag by reflection, and that flag also hides both buttons. Every exit
 * path goes through onDestroy, which posts the outcome.
 */
package com.bytedance.ttgame.channel.activationcode.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.channel.account.dialog.ActivationCodeLog;
import com.bytedance.ttgame.channel.activationcode.ui.view.ActivationCodeInput;
import com.bytedance.ttgame.channel.activationcode.viewmodel.ActivationCodeViewModel;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.ui.CnBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Collects an activation code, has the view model verify it, and posts the outcome to EventBus
 * when the screen closes.
 */
public class ActivationCodeActivity extends CnBaseActivity {

    private static String TAG = "ActivationCodeActivity";
    /**
     * Registered against this activity as lifecycle owner, so the dispatcher drops it when the
     * activity is destroyed.
     */
    private OnBackPressedCallback onBackPressedCallback;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Comes from ViewModelProviders, so it outlives configuration changes and keeps the params,
     * result and LiveData across recreation.
     */
    private ActivationCodeViewModel viewModel;

    private ActivationCodeInput activationCodeInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "aac148dc243862b7e5215c1a4318d889") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_code_account);
        setFullScreen();
        // Reapplies the immersive flags whenever system UI visibility changes, such as bars
        // revealed by a swipe, so the screen returns to full screen.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, "c0e0a486bd32321698be3caa87b9fb4d") != null) {
                    return;
                }
                setFullScreen();
            }
        });
        viewModel = ViewModelProviders.of(this).get(ActivationCodeViewModel.class);
        // On recreation the retained view model already holds the map, so the intent is parsed
        // only on the first creation.
        if (savedInstanceState == null) {
            String paramsString = getIntent().getStringExtra("params");
            // The anonymous TypeToken subclass captures the generic type, so Gson builds a
            // Map<String, Object>, with JSON numbers arriving as Double.
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> map;
            // A missing or empty extra makes Gson return null, which is passed on unchanged, while
            // malformed JSON throws and falls back to an empty map.
            try {
                map = (Map<String, Object>) new Gson().fromJson(paramsString, type);
            } catch (Exception e) {
                map = new HashMap<>();
            }
            viewModel.setParamsMap(map);
        }
        activationCodeInput = findViewById(R.id.msg_code_view);
        activationCodeInput.setOnCompleteListener(new ActivationCodeInput.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onComplete(String content) {
                if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "fb1d88176da8638148b5084feb4059cf") != null) {
                    return;
                }
                // Fires once the input holds a full code; the result comes back through the
                // LiveData observed below, not through a return value.
                viewModel.verifyActivationCode(content);
            }

            @Override
            public void invalidContent() {

            }
        });

        viewModel.getNeedLoad().observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onChanged(Boolean needLoad) {
                if (PatchProxy.proxy(new Object[]{needLoad}, this, changeQuickRedirect, false, "2edec8049dd8c8b84a2f0c09e353abe7") != null) {
                    return;
                }
                // true shows the loading dialog and false dismisses it.
                if (needLoad) {
                    showLoading();
                } else {
                    dismissLoadingDialog();
                }
            }
        });
        viewModel.getMessage().observe(this, new Observer<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "c58e9b3806d7fda7247a43a521cf20db") != null) {
                    return;
                }
                // Each message clears the input, so the user types the whole code again after a
                // failed attempt.
                activationCodeInput.clearContent();
                GAccountToast.newBuilder(ActivationCodeActivity.this, message);
            }
        });

        viewModel.getCloseEvent().observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onChanged(Boolean close) {
                if (PatchProxy.proxy(new Object[]{close}, this, changeQuickRedirect, false, "b8079fc9853aa5c389ec1dc996b61142") != null) {
                    return;
                }
                // Any emission closes the screen whatever its value, and onDestroy then posts the
                // outcome.
                finish();
            }
        });

        findViewById(R.id.img_back).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "e70721895dc182106f7978c2fa459123") != null) {
                return;
            }
            // The two buttons differ only in the label they log. Both mark the view model
            // cancelled before finishing.
            viewModel.setCancel(true);
            ActivationCodeLog.sendLoginShowClose("back", "activation_code");
            finish();
        });

        findViewById(R.id.img_close).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "31899bdf4e4fa289ed7b26923cc9505c") != null) {
                return;
            }
            viewModel.setCancel(true);
            ActivationCodeLog.sendLoginShowClose("quit", "activation_code");
            finish();
        });

        if (!canBeClosed()) {
            // INVISIBLE rather than GONE keeps the header layout in place while hiding the exits;
            // system back is blocked separately in onBackPressedByUser.
            findViewById(R.id.img_back).setVisibility(View.INVISIBLE);
            findViewById(R.id.img_close).setVisibility(View.INVISIBLE);
        }
        ActivationCodeLog.showActivationCodeView();
        // The source is a one-shot value: it is logged once, then cleared so a later showing does
        // not report a stale source.
        String source = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSourceToActivation();
        ActivationCodeLog.sendLoginShow("activation_code", source);
        //置空source
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setSourceToActivation("");

        // Enabled from the start, so system back always goes through onBackPressedByUser instead
        // of finishing the activity directly.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void handleOnBackPressed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "65848ded284fa42d89c8cd6aed93052e") != null) {
                    return;
                }
                LoginLogger.d(TAG, "onBackPressed");
                onBackPressedByUser();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }


    public void setFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c6a215f1c333c93d71c5848ff4b087cc") != null) {
            return;
        }
        // The window flag hides the status bar at window level, and the decor flags hide both bars
        // in sticky immersive mode. The layout flags lay out content as if the bars were absent,
        // so it does not resize when they briefly reappear.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected String provideScreenOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6307c899d6f39128efd832079d11545c");
        if (result != null) {
            return (String) result.result;
        }
        // Takes the orientation from the sdk config; when no config is available yet, an empty
        // string is returned.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().screenOrientation;
        }
        return "";
    }

    /**
     * Posts the verified sdk user info, or a cancel result, to EventBus, unless the screen is only
     * recreated for a configuration change.
     */
    @Override
    protected void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "717375b7a49735fd7e242541685e79fa") != null) {
            return;
        }
        // A recreation posts nothing: the retained view model carries the result to the new
        // screen. Any result without code 0 is replaced by the cancel result with code -105050.
        SdkUserInfo info = viewModel.getSdkUserInfo();
        if (info == null || info.getCode() != 0) {
            info = new SdkUserInfo();
            info.setCode(-105050);
            info.setMessage("Activation code verification is cancelled");
        }
        // Here the result is still built and replaced during a recreation, but it is posted only
        // when the activity is really closing.
        if (!isChangingConfigurations()) {
            EventBus.getDefault().post(info);
        }
        super.onDestroy();
    }

    public void onBackPressedByUser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f7226de478f9a50df047ff093d856bfd") != null) {
            return;
        }
        // When the screen may not be closed, the back press is consumed and nothing happens.
        // Unlike the buttons this path does not call setCancel, yet a missing result still reaches
        // EventBus as the cancel result.
        if (canBeClosed()) {
            ActivationCodeLog.sendLoginShowClose("android_system_back", "activation_code");
            finish();
        }

    }

    @Override
    public int getRootResId() {
        return R.id.login_panel_background;
    }

    /**
     * 获取当前页面是否可以关闭
     *
     * @return 当前页面是否可以关闭
     */
    private boolean canBeClosed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a70f6eebbd3479f24b64eba9625aec8d");
        if (result != null) {
            return (boolean) result.result;
        }
        // Defaults to closable. A missing class or method, or a null return, throws on lookup or
        // unboxing and is caught, leaving true.
        boolean isCanBeClosed = true;
        try {
            // invoke(null) calls the method as a static method; its Boolean result is unboxed into
            // the local.
            isCanBeClosed = (Boolean) Class.forName("com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager")
                    .getMethod("isCanBeClosed").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCanBeClosed;

    }
}
