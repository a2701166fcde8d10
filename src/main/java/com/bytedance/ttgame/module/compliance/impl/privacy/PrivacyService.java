/*
 * Runs the privacy-consent flow: it decides from the SDK config, stored preferences and the
 * current process name whether consent is needed, and if so opens PrivacyActivity. The caller's
 * callback is held until a PrivacyFlag event arrives over EventBus. The static openPrivacyPanel
 * flag stops a second panel from opening while one is pending, and onEvent delivers the result
 * once, then unregisters. Each public interface method is wrapped in a matching moduleApiMonitor
 * onApiEnter/onApiExit pair, with the exit recorded on every return path.
 */
package com.bytedance.ttgame.module.compliance.impl.privacy;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.compliance.impl.privacy.ui.PrivacyActivity;

import gsdk.impl.compliance.privacy.PrivacyFlag;
import gsdk.impl.compliance.privacy.PrivacyIdentity;
import gsdk.impl.compliance.privacy.PrivacyLogger2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivacyService implements IPrivacyService {
    private static final String PRIVACY_PROCESS_NAME = ":privacyservice";

    /**
     * This flag is static and volatile, so it is shared across instances and threads. While it is
     * true, privacyProtection calls that still need consent return without launching anything and
     * without invoking their callback.
     */
    private static volatile boolean openPrivacyPanel;

    /**
     * Set only when a panel is launched; onEvent uses it once and then clears it to null.
     */
    private ICallback<Boolean> iPrivacyServiceCallback;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Key under which contentText is put into the Intent extras for PrivacyActivity.
     */
    public static final String CONTENTTEXT = "contentText";
    @Override
    public void setOpenPrivacyPanel(boolean enable) {
        // The module, interface, implementation, method name, parameter types and return type
        // passed here must match those in the onApiExit call below.
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService",
                "setOpenPrivacyPanel", new String[]{"boolean"}, "void");
        PrivacyLogger2.debug("openPrivacyPanel", "setOpenPrivacyPanel:" + enable);
        // Setting this to false directly lets the next privacyProtection call open a new panel
        // even if the earlier one never reported back.
        openPrivacyPanel = enable;
        moduleApiMonitor.onApiExit("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService",
                "setOpenPrivacyPanel", new String[]{"boolean"}, "void");
    }

    @Override
    public boolean isNeedPrivateVerify() {
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
                "isNeedPrivateVerify",new String[]{},"boolean");
        Boolean isPrivate = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isPrivate;
        // True only when echo accepts the config's isPrivate and the "policy_agree" preference is
        // false or unset, since it defaults to false. For example, echo true with no stored value
        // gives true.
        boolean returnValue = PrivacyIdentity.INSTANCE.echo(isPrivate) && !SpUtil.getSharedPreferences("policy_agree", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), false);
        moduleApiMonitor.onApiExit("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
                "isNeedPrivateVerify",new String[]{},"boolean");
        return returnValue;
    }


    @Override
    public boolean isPrivacyProtectionProcess(Context context) {
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
               "isPrivacyProtectionProcess",new String[]{"android.content.Context"},"boolean");
        String processName = getProcessName(context);
        // This is a substring match, so a name like "pkg:privacyservice" counts. A null or empty
        // name, which happens when the process is not found, gives false.
        if (!TextUtils.isEmpty(processName) && processName.contains(PRIVACY_PROCESS_NAME)) {
            // The exit is recorded before each return so that enter and exit calls stay paired.
            moduleApiMonitor.onApiExit("compliance:impl:privacy",
                    "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                    "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
                    "isPrivacyProtectionProcess",new String[]{"android.content.Context"},"boolean");
            return true;
        }
        moduleApiMonitor.onApiExit("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
                "isPrivacyProtectionProcess",new String[]{"android.content.Context"},"boolean");
        return false;
    }

    @Override
    public boolean isAgreedPrivacyProtection() {
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
                "isAgreedPrivacyProtection",new String[]{},"boolean");
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        // Inside the privacy process this always reports not agreed, whatever is stored.
        if (isPrivacyProtectionProcess(context)) {
            moduleApiMonitor.onApiExit("compliance:impl:privacy",
                    "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                    "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
                    "isAgreedPrivacyProtection",new String[]{},"boolean");
            return false;
        }
        // When protection is off in the config, consent counts as given.
        if (isOpenPrivacyProtection()) {
            // Stored consent defaults to false when never written.
            boolean returnValue = SpUtil.getSharedPreferences("is_agree_privacy_protection"
                    , context, false);
            moduleApiMonitor.onApiExit("compliance:impl:privacy",
                    "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                    "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
                    "isAgreedPrivacyProtection",new String[]{},"boolean");
            return returnValue;
        } else {
            moduleApiMonitor.onApiExit("compliance:impl:privacy",
                    "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                    "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
                    "isAgreedPrivacyProtection",new String[]{},"boolean");
            return true;
        }
    }

    @Override
    public void privacyProtection(Activity activity, String contentText, ICallback<Boolean> callback) {
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
                "privacyProtection",new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
        // There are three outcomes. Protection off or already agreed calls onSuccess(true) at
        // once; otherwise a panel opens unless one is already open. In the privacy process
        // isAgreedPrivacyProtection is false, so the panel path is taken there.
        if (isOpenPrivacyProtection()) {
            if (isAgreedPrivacyProtection()) {
                callback.onSuccess(true);
            } else {
                // If a panel is already open, this call returns without calling its callback; only
                // the earlier caller's stored callback will be answered.
                if (!openPrivacyPanel) {
                    // Guards against registering the same subscriber twice, which EventBus rejects
                    // with an exception.
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    // Wraps the caller's callback so onEvent can answer it after this method has
                    // returned.
                    this.iPrivacyServiceCallback = new ICallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            notifySuccess(aBoolean);
                        }
                        @Override
                        public void onFailed(Boolean aBoolean) {
                            notifyFailure(aBoolean);
                        }
                        public void notifySuccess(Boolean agreePrivacyProtectionLicense){
                            callback.onSuccess(agreePrivacyProtectionLicense);
                        }
                        public void notifyFailure(Boolean agreePrivacyProtectionLicense){
                            callback.onFailed(agreePrivacyProtectionLicense);
                        }
                    };
                    Intent intent = new Intent(activity, PrivacyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(CONTENTTEXT, contentText);
                    intent.putExtras(bundle);
                    // Starts PrivacyActivity from the caller's activity; the result comes back
                    // only as a PrivacyFlag event.
                    activity.startActivity(intent);
                    PrivacyLogger2.debug("openPrivacyPanel", "openPrivacyPanel: true");
                    // Set after startActivity, so if the launch throws, the flag stays false and a
                    // later call can try again.
                    openPrivacyPanel = true;
                }
            }
        } else {
            callback.onSuccess(true);
        }
        moduleApiMonitor.onApiExit("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
                "privacyProtection",new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    }

    @Override
    public void privacyProtection(Activity activity, ICallback<Boolean> callback) {
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
                "privacyProtection",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
        // Delegates with empty content text, so monitor enter/exit pairs are recorded for both
        // overloads, nested.
        privacyProtection(activity, "", callback);
        moduleApiMonitor.onApiExit("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService" ,
                "privacyProtection",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    }

    /**
     * EventBus invokes this for each posted PrivacyFlag while this instance is registered.
     */
    @Subscribe
    public void onEvent(PrivacyFlag privacyFlag) {
        if (privacyFlag == null) {
            return;
        }
        // With no pending callback the event is ignored and the subscriber stays registered.
        if (iPrivacyServiceCallback != null) {
            // Cleared before the callback runs, so the callback can open a new panel.
            openPrivacyPanel = false;
            // The checked value is always delivered through onSuccess, never onFailed.
            iPrivacyServiceCallback.onSuccess(privacyFlag.checked);
            iPrivacyServiceCallback = null;
            // Unregistering means a later PrivacyFlag post does not reach this instance until the
            // next panel registers it again.
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean isOpenPrivacyProtection() {
        // Reads the config's isNeedPrivacyProtection and returns it as a boolean.
        Boolean isNeedPrivacyProtection = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isNeedPrivacyProtection;
        return isNeedPrivacyProtection;
    }


    private String getProcessName(Context context) {
        // The current pid is matched against the running processes to find this process's name.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = mActivityManager.getRunningAppProcesses();
        if (runningAppProcessInfos == null)
            return null;
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // Returns null when no running process has this pid.
        return null;
    }


}
