package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import com.bytedance.frankie.SoFileProvider;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.init.InitWraper;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.compress.api.ICompressService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import gsdk.impl.main.DEFAULT.NetworkUtils;
import gsdk.impl.main.DEFAULT.InitTracer;

import java.io.File;
import java.lang.reflect.Method;

/**
 * This is the CN channel entry point. Account calls are forwarded to IAccountService, and each
 * public API is bracketed by moduleApiMonitor enter/exit calls whose strings name this method's
 * interface, class, parameter types and return type.
 */
public class BaseCnChannel implements IRocketCnApi {
    /**
     * The enter and exit calls in a method pass identical arguments. If a delegated call throws,
     * the matching onApiExit is never reached.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    private ILifecycleService lifecycleService = null;

    protected IGLogService iGLogService;

    private IAccountService accountService;

    @Override
    public void onRestart(Activity activity) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onRestart", new String[]{"android.app.Activity"}, "void");
        // Here a null accountService is skipped without error, and only the exit is recorded.
        if (accountService != null) {
            accountService.onRestart(activity);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onRestart", new String[]{"android.app.Activity"}, "void");
    }

    protected InitWraper initWraper = new InitWraper();

    /**
     * This resets both init flags so the channel and device-id steps read as not yet succeeded.
     * The null check covers a subclass replacing the protected initWraper with null.
     */
    protected void clearInitWraper() {
        if (initWraper != null) {
            initWraper.isChannelInitSuccess = false;
            initWraper.isDidInitSuccess = false;
        }
    }

    @Override
    public void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onAccountStatusChangedListener", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
        if (accountService != null) {
            accountService.onAccountStatusChangedListener(activity,callback);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onAccountStatusChangedListener", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
    }

    @Override
    public void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginToutiao", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginToutiao(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginToutiao", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginDouyin(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginVistor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginVistor(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginVistor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginWithAuthCode(Activity activity, int authType, String authCode, IAccountCallback<UserInfoResult> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginWithAuthCode(activity, authType, authCode, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void isEmulator(IEmulatorCallback<Boolean> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
        // A null callback returns at once, so the secure service is never queried. Exit is still
        // recorded first, which keeps every onApiEnter matched by one onApiExit.
        if (callback == null) {
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
            return;
        }
        // This adapts the secure service's callback (OnSuccess/OnFailed) to the caller's
        // IEmulatorCallback. The exit below is recorded when isEmulatorBackUp returns, which need
        // not be when the callback fires.
        ModuleManager.INSTANCE.getService(ISecureService.class).isEmulatorBackUp(new ISecureEmulatorCallback() {
            @Override
            public void OnSuccess(boolean isEmulator, String desc) {
                callback.onSuccess(isEmulator, desc);
            }

            @Override
            public void OnFailed(GSDKError error) {
                callback.onFailed(error);
            }
        });
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
    }

    @Override
    public void createNewRole(Activity activity, CpUploadInfo cpUploadInfo) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "createNewRole", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        accountService.createNewRole(activity, cpUploadInfo);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "createNewRole", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");

    }

    @Override
    public void roleLevelUp(Activity activity, CpUploadInfo cpUploadInfo) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleLevelUp", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        accountService.roleLevelUp(activity, cpUploadInfo);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleLevelUp", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");

    }

    @Override
    public void roleExit(Activity activity, CpUploadInfo cpUploadInfo) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleExit", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        accountService.roleExit(activity, cpUploadInfo);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleExit", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }

    /**
     * NoUI兑换码验证
     *
     * @param activity       当前Activity
     * @param activationCode 兑换码
     * @param callback       回调
     */
    @Override
    public void verifyActivationCodeWithoutUI(Activity activity, String activationCode, IAccountCallback<UserInfoResult> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "verifyActivationCodeWithoutUI", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.verifyActivationCodeWithoutUI(activity, activationCode, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "verifyActivationCodeWithoutUI", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }


    /**
     * Thanos is reached by reflection, so this class runs whether or not that module is present.
     * Any exception is swallowed with no log, including a missing class, a missing method, or a
     * null service instance passed to invoke.
     */
    private void tryRegisterThanosLifecycleCallback(Application application) {
        try {
            Class<?> gSDKThanosClazz = Class.forName("com.bytedance.ttgame.module.thanos.api.IThanosService");
            Method declaredMethod = gSDKThanosClazz.getDeclaredMethod("registerHunterLifecycleCallback", Application.class);
            declaredMethod.invoke(ModuleManager.INSTANCE.getService(gSDKThanosClazz), application);
        } catch (Exception e) {
        }
    }

    /**
     * 通过反射把主Activity的intent交给deeplink模块解析
     */
    private void parseNewIntent() {
        // Catching Throwable also covers linkage errors. Every failure here, not only a missing
        // deeplink module, ends in the same "not included" info log.
        try {
            Class<?> DeeplinkClazz = Class.forName("com.bytedance.ttgame.module.deeplink.api.IDeeplinkService");
            Method declaredMethod = DeeplinkClazz.getDeclaredMethod("parseNewIntent", Intent.class);
            // Only the main activity's own intent is passed on. When there is no main activity,
            // nothing is parsed, but the verbose log below is still written.
            if (lifecycleService.getMainActivity().get() != null) {
                Activity activity = lifecycleService.getMainActivity().get();
                declaredMethod.invoke(ModuleManager.INSTANCE.getService(DeeplinkClazz), activity.getIntent());
            }
            if (iGLogService != null) {
                iGLogService.v("deeplink", "parseNewIntent");
            }
        } catch (Throwable e) {
            if (iGLogService != null) {
                iGLogService.i("deeplink", "未引入deeplink");
            }
        }
    }

    private void initPatch(Context application) {
        // The log service is looked up here rather than read from the iGLogService field, so this
        // entry does not depend on that field having been set.
        IGLogService glogService = ModuleManager.INSTANCE.getService(IGLogService.class);
        if (glogService != null) {
            glogService.d("gsdk_init", new GLogPathData.Builder("initPatch").setCurrentClass(this.getClass().getSimpleName())
                    .setCurrentMethod("initPatch").build());
        }
        // Tracing is initialised with the application context before any patch work begins.
        InitTracer.INSTANCE.init(application.getApplicationContext());
        // The so provider is installed before rescueIfNeed and loadLocalPatch, so any so lookup
        // they make goes through it.
        FrankiePatchManager.setSoFileProvider(new SoFileProvider() {
            @Override
            public File provide(String arch, String abi) {
                try {
                    ICompressService compressService = ModuleManager.INSTANCE.getService(ICompressService.class);
                    if (compressService != null) {
                        File dir = compressService.getSoDecompressDir();
                        if (dir != null && dir.exists()) {
                            File file = new File(dir, abi);
                            return file;
                        }
                    }
                } catch (Throwable e) {
                    if (iGLogService != null) {
                        iGLogService.i("patch", "provider so file error " + e);
                    }
                }
                // Null is returned when the compress service is absent, the directory is null or
                // missing, or any Throwable was caught.
                return null;
            }
        });
        // The rescue step runs before the local patch is loaded; keep this order.
        FrankiePatchManager.rescueIfNeed();
        FrankiePatchManager.loadLocalPatch();
    }

    /**
     * 获取当前网络状态
     */
    @Override
    public int getCurrentNetState(Context context) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getCurrentNetState", new String[]{"android.content.Context"}, "int");
        // The result is held in a local so the exit can be recorded before returning.
        int result = NetworkUtils.INSTANCE.getCurrentNetState(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getCurrentNetState", new String[]{"android.content.Context"}, "int");
        return result;
    }

    @Override
    public void loginNoUI(Activity activity, int authType, IAccountCallback<UserInfoResult> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginNoUI(activity, authType, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }
}
