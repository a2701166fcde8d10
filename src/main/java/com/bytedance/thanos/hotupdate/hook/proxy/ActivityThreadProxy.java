/*
 * Moves Android's activity and service launches off the placeholder stub components onto the real
 * hot-update components they stand for. For services, redirectServiceInfo swaps the stub class
 * name for the target name registered under the service token, and releaseBinder gives that token
 * back. For activities, the real component travels in the Intent extra "thanos_old_component".
 * Below Android P, restoreStubActivity rewrites the ActivityClientRecord inside a launch Message.
 * From P on, fixResumeTransaction rewrites the LaunchActivityItem inside a ClientTransaction. Both
 * paths restore that component, apply the target's theme and put the host ApplicationInfo in
 * place.
 */
package com.bytedance.thanos.hotupdate.hook.proxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.ThanosReflectUtils;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.comp.manager.IncrementComponentManager;
import com.bytedance.thanos.hotupdate.comp.manager.ServiceStubManager;
import com.bytedance.thanos.hotupdate.hook.ActivityClientHook;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.IntentClassLoaderUtils;
import com.bytedance.thanos.v2.util.ThanosAutoStubUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

public class ActivityThreadProxy {

    /**
     * Passed to the PatchProxy.proxy guard at the top of the methods; whenever that guard returns
     * non-null, the method returns early and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "HandleCallbackProxy";
    /**
     * Created lazily by getInstance under the class lock; the constructor is private, so
     * getInstance is the only way to get an instance.
     */
    private static ActivityThreadProxy instance = null;

    private static final Class<?> clientTransactionClass;
    private static final Class<?> resumeActivityItemClass;
    private static final Class<?> launchActivityItemClass;

    // 这些类在Android P及以上必须存在，加载失败时直接抛出异常；低版本中为null
    static {
        // The three lookups below share one rule: on Android P and above a missing class is fatal,
        // and below P it is recorded as null.
        Class<?> transactionClass;
        try {
            transactionClass = Class.forName("android.app.servertransaction.ClientTransaction");
        } catch (Throwable e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                HotUpdateLog.logInfoNoReport("cannot load class: android.app.servertransaction.ClientTransaction");
                // Throwing from the static initializer makes initialization of this class fail, so
                // on P and above no method here can run without these framework classes.
                throw new RuntimeException("cannot load class: android.app.servertransaction.ClientTransaction");
            }
            // Below P these classes are not required, and null marks them as absent;
            // restoreIntentComponent exits early below P before it reaches any transaction work.
            transactionClass = null;
        }
        Class<?> resumeItemClass;
        try {
            resumeItemClass = Class.forName("android.app.servertransaction.ResumeActivityItem");
        } catch (Throwable e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                HotUpdateLog.logInfoNoReport("cannot load class: android.app.servertransaction.ResumeActivityItem");
                throw new RuntimeException("cannot load class: android.app.servertransaction.ResumeActivityItem");
            }
            resumeItemClass = null;
        }
        Class<?> launchItemClass;
        try {
            launchItemClass = Class.forName("android.app.servertransaction.LaunchActivityItem");
        } catch (Throwable e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                HotUpdateLog.logInfoNoReport("cannot load class: android.app.servertransaction.LaunchActivityItem");
                throw new RuntimeException("cannot load class: android.app.servertransaction.LaunchActivityItem");
            }
            launchItemClass = null;
        }
        clientTransactionClass = transactionClass;
        resumeActivityItemClass = resumeItemClass;
        launchActivityItemClass = launchItemClass;
    }

    private ActivityThreadProxy() {
        //do nothing;
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads racing past the first check
     * from both creating one.
     */
    public static ActivityThreadProxy getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "953ef08d69c0872c526fe73567096efd");
        if (result != null) {
            return (ActivityThreadProxy) result.result;
        }
        if (instance == null) {
            synchronized (ActivityThreadProxy.class) {
                if (instance == null) {
                    instance = new ActivityThreadProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 在onCreateService消息处理过程中被调用，在service真正存入mService前替换component
     *
     * @param msgObj target service info raw object
     */
    public void redirectServiceInfo(Object msgObj) {
        if (PatchProxy.proxy(new Object[]{msgObj}, this, changeQuickRedirect, false, "ef9a4d4980b5685979c4c3b95580896e") != null) {
            return;
        }
        if (msgObj == null) {
            return;
        }
        try {
            // msgObj is read reflectively; its "info" field holds the ServiceInfo whose name is
            // still the stub service class.
            ServiceInfo info = (ServiceInfo) FieldUtils.getFieldValue(msgObj, "info");
            if (info == null) {
                return;
            }

            // Two stub naming schemes exist, and the flag picks which one identifies a stub; a
            // service that does not match is a normal service and is left alone.
            if (ThanosAutoStubUtils.isCurrentEnvEnableThanosAutoStub()) {
                final String newServicePattern = "^com.bytedance.thanos.hotupdate.comp.service.BaseStubService\\$StubService[_a-zA-Z0-9]+$";
                if (!info.name.matches(newServicePattern)) {
                    return;
                }
            } else {
                // For example "...BaseStubService$P3$StubService12" matches (group P3, stub 12),
                // while "$P3$StubService20" or "$P3$StubService0" does not, because the tail
                // allows only 1 to 19.
                final String oldServicePattern = "com.bytedance.thanos.hotupdate.comp.service.BaseStubService\\$P[0-9]\\$StubService([1-9]$|1[0-9]$)";    // P0-P9, StubService1-19
                if (!info.name.matches(oldServicePattern)) {
                    return;
                }
            }

            IBinder token = (IBinder) FieldUtils.getFieldValue(msgObj, "token");
            // The token identifies this service instance, and ServiceStubManager returns the
            // target class it has bound to the stub name and token, or an empty value if none.
            String targetService = ServiceStubManager.useServiceToken(info.name, token);
            if (!TextUtils.isEmpty(targetService)) {
                // The ServiceInfo is changed in place, so any code that later reads it from msgObj
                // sees the target class name instead of the stub.
                info.name = targetService;
            } else {
                // With no target, the stub name stays in place and the stub service itself gets
                // created.
                HotUpdateLog.logError(LOG_TAG, "can't find a targetService for " + info.name);
            }
        } catch (Exception e) {
            HotUpdateLog.logInfo(LOG_TAG, "onCreateService failed.", e);
        }
    }

    public void releaseBinder(Object arg) {
        if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, "e4cda480b5bfa1be03fbf0531dd0964a") != null) {
            return;
        }
        if (arg == null) {
            return;
        }
        if (arg instanceof IBinder) {
            // Only IBinder arguments are released; the token frees the stub so ServiceStubManager
            // can hand it out again.
            ServiceStubManager.releaseServiceToken((IBinder) arg);
        }
    }

    /**
     * 在LAUNCH_ACTIVITY消息处理前，将从H获得的Intent中被坑占用的Component还原为目标Activity的Component
     *
     * @param msg the raw message
     */
    public void restoreStubActivity(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "67cafee23844ae84e0b6aaad2f34a003") != null) {
            return;
        }
        // From P on, launches arrive as ClientTransaction objects and are handled by
        // fixResumeTransaction instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {   // Android P之后有新的修复逻辑
            return;
        }
        HotUpdateLog.logInfo("ApplicationThread restore stub Activity start");

        try {
            // msg.obj is treated as the ActivityClientRecord, and its "intent", "activityInfo" and
            // "token" fields are read reflectively below.
            Object activityClientRecord = msg.obj;
            if (activityClientRecord == null) {
                HotUpdateLog.logInfoNoReport("msg: [" + msg.what + "] has no 'obj' value.");
            }
            Intent targetIntent = (Intent) ThanosReflectUtils.findField(activityClientRecord, "intent").get(activityClientRecord);
            if(targetIntent == null) {
                HotUpdateLog.logInfoNoReport("cannot fetch intent from message received by mH.");
                return;
            }

            //使用宿主的classloader来恢复intent的component
            IntentClassLoaderUtils.setIntentClassLoader(targetIntent, AppEnvironment.application.getClassLoader());

            // This is the record's own ActivityInfo, which still describes the stub until
            // copyActivityInfo overwrites it.
            ActivityInfo activityInfo = (ActivityInfo) ThanosReflectUtils.findField(activityClientRecord, "activityInfo").get(activityClientRecord);
            // 自动检测增量activity，还原主题
            ActivityInfo[] activities = HotUpdatePackageUtils.getHotUpdatePackageInfo().activities;
            // The first hot-update activity with the same name gives its theme to the record's
            // ActivityInfo.
            for (ActivityInfo info : activities) {   // 增量包中的每一个Activity
                if (activityInfo != null && TextUtils.equals(activityInfo.name, info.name)) {
                    FieldUtils.setFieldValue(activityInfo, "theme", info.theme);
                    break;
                }
            }
            // modify applicationInfo
            FieldUtils.setFieldValue(activityInfo, "applicationInfo", AppEnvironment.application.getApplicationInfo());

            // Only stub launches carry this extra; without it the intent already names its real
            // activity and is left as is.
            ComponentName oldComponent = targetIntent.getParcelableExtra("thanos_old_component");
            if (oldComponent == null) {
                HotUpdateLog.logWarning("oldComponent was null, start " + targetIntent.getComponent() + " next.");
                return;
            }
            if (null == activityInfo) {
                HotUpdateLog.logInfoNoReport("cannot fetch activityInfo from activityClientRecord");
                return;
            }
            // The real class name is looked up among the increment components; a name outside that
            // set keeps the stub setup.
            ActivityInfo oldActivityInfo = IncrementComponentManager.getActivityInfo(oldComponent.getClassName());
            if (null == oldActivityInfo) {
                HotUpdateLog.logInfoNoReport("Failed to query target activity's info, perhaps the target is not increment component. Target: " + oldComponent.getClassName());
                return;
            }

            // The orientation request runs first, using the record's token and the target's
            // declared orientation.
            fixScreenOrientation(activityClientRecord, oldActivityInfo.screenOrientation);

            // After this, the record's ActivityInfo holds the target's values in place of the
            // stub's.
            copyActivityInfo(activityInfo, oldActivityInfo);
            targetIntent.setComponent(oldComponent);
            // The marker extra is removed once the component is restored, so the activity never
            // sees it and a later pass does not apply it again.
            targetIntent.removeExtra("thanos_old_component");

            HotUpdateLog.logInfo("ApplicationThread restore stub Activity succeed. " + oldComponent.getClassName());
        } catch (Throwable throwable) {
            HotUpdateLog.logInfo("exception in handleMessage.", throwable);
        }
    }

    /**
     * Rewrites a launch transaction only when its lifecycle request is a ResumeActivityItem and
     * its first callback is a LaunchActivityItem; any other transaction is returned untouched.
     */
    public void fixResumeTransaction(Object clientTransaction) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        if (PatchProxy.proxy(new Object[]{clientTransaction}, this, changeQuickRedirect, false, "57cd88960c36b81e07b5289bfdac73e3") != null) {
            return;
        }
        if (!clientTransactionClass.isInstance(clientTransaction)) {
            return;
        }
        Object lifecycleStateRequest = MethodInvoker.invokeMethod(clientTransaction, "getLifecycleStateRequest");
        if (!resumeActivityItemClass.isInstance(lifecycleStateRequest)) {
            return;
        }
        List<Object> callbacks = (List<Object>) MethodInvoker.invokeMethod(clientTransaction, "getCallbacks");
        if (callbacks == null || callbacks.size() == 0) {
            return;
        }
        // Only the first callback is checked, so a LaunchActivityItem at any later position is not
        // rewritten.
        Object callbackItem = callbacks.get(0);
        if (!launchActivityItemClass.isInstance(callbackItem)) {
            return;
        }
        Context context = AppEnvironment.context;
        Intent intent = (Intent) FieldUtils.getFieldValue(callbackItem, "mIntent");
        // This restores the real component into the intent before the class name is read from it
        // below, so the theme lookup uses the target class and not the stub.
        restoreIntentComponent(context.getClassLoader(), intent);
        ActivityInfo activityInfo = (ActivityInfo) FieldUtils.getFieldValue(callbackItem, "mInfo", true);
        if (activityInfo == null) {
            return;
        }

        ComponentName componentName = intent.getComponent();
        String className = componentName.getClassName();
        if (TextUtils.isEmpty(className)) {
            return;
        }

        // The theme and ApplicationInfo are replaced only when the class belongs to the hot-update
        // package; for other activities mInfo keeps its values.
        ActivityInfo targetActivityInfo = HotUpdatePackageUtils.findActivityInfo(className);
        if (targetActivityInfo != null) {
            FieldUtils.setFieldValue(activityInfo, "applicationInfo", AppEnvironment.context.getApplicationInfo(), true);
            FieldUtils.setFieldValue(activityInfo, "theme", targetActivityInfo.theme, true);
        }
    }
    /**
     * From P on, puts the real component back into an intent that names a stub; nothing changes
     * when the marker extra is missing or the target is not an increment component.
     */
    private static void restoreIntentComponent(ClassLoader classLoader, Intent intent) {
        if (PatchProxy.proxy(new Object[]{classLoader, intent}, null, changeQuickRedirect, true, "4e7a0faf7cc31e99fa00d6c5ddc5a6a5") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {   // Android P之后有新的修复逻辑
            return;
        }
        if (intent == null) {
            return;
        }

        // 确保ActivityClientHook已经初始化
        try {
            // Failure to hook is logged and the restore still goes ahead.
            ActivityClientHook.hookActivityClient();
        } catch (Throwable e) {
            e.printStackTrace();
            HotUpdateLog.logInfo("hook ActivityClientController failed!", e);
        }

        // 先将ClassLoader设置给Intent，再从Intent中取出目标Component
        IntentClassLoaderUtils.setIntentClassLoader(intent, classLoader);
        // Reading an extra unparcels the extras bundle, so the class loader set just above has to
        // be in place before this call.
        ComponentName targetComponent = intent.getParcelableExtra("thanos_old_component");
        if (targetComponent == null) {
            HotUpdateLog.logWarning("targetComponent is null, start "
                    + intent.getComponent() + " next.");
            return;
        }

        String targetClassName = targetComponent.getClassName();
        ActivityInfo targetActivityInfo = IncrementComponentManager.getActivityInfo(targetClassName);
        if (null == targetActivityInfo) {
            HotUpdateLog.logWarning("Failed to query target activity's info, perhaps the target is not increment component. Target: " + targetClassName);
            return;
        }

        // The component is swapped only after the target is confirmed as an increment component.
        intent.setComponent(targetComponent);
        intent.removeExtra("thanos_old_component");
    }

    /**
     * 复制插件Component信息至stub component。
     *
     * @param stubComponentInfo   被覆盖的stub ActivityInfo
     * @param pluginComponentInfo 作为来源的插件ActivityInfo
     */
    private void copyActivityInfo(ActivityInfo stubComponentInfo, ActivityInfo pluginComponentInfo) {
        if (PatchProxy.proxy(new Object[]{stubComponentInfo, pluginComponentInfo}, this, changeQuickRedirect, false, "139cce0260f2010d612e1886e27cc4d7") != null) {
            return;
        }
        // The argument order is reversed here: the plugin info is the source and the stub info is
        // the one overwritten.
        copyInstanceFields(pluginComponentInfo, stubComponentInfo);
    }

    /**
     * Copies every non-static, non-synthetic field, declared at each level from pluginObj's
     * runtime class up to Object, from pluginObj into oldObj; for an ActivityInfo that covers its
     * own fields and those of its framework superclasses.
     */
    private <T> void copyInstanceFields(T pluginObj, T oldObj) {
        if (PatchProxy.proxy(new Object[]{pluginObj, oldObj}, this, changeQuickRedirect, false, "863cf6b04cca1633ec2c0d7a94c145c5") != null) {
            return;
        }
        if (pluginObj == null || oldObj == null) {
            return;
        }
        //update all the hostActivityInfo;
        Class<? extends Object> pluginActivityInfoClazz = pluginObj.getClass();
        while (!pluginActivityInfoClazz.equals(Object.class)) {
            Field[] fields = pluginActivityInfoClazz.getDeclaredFields();
            for (Field field : fields) {
                if (!field.isSynthetic()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        // setAccessible lets private and protected framework fields be read and
                        // written.
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }
                        try {
                            Object pluginObjFieldValue = field.get(pluginObj);
                            field.set(oldObj, pluginObjFieldValue);
                        } catch (Throwable e) {
                            // A field that fails to copy is logged and skipped, and the remaining
                            // fields are still copied.
                            HotUpdateLog.logInfo("copyInstanceFields failed", e);
                        }
                    }
                }
            }
            // Moving to the superclass picks up inherited fields, because getDeclaredFields
            // returns only those declared on one class.
            pluginActivityInfoClazz = pluginActivityInfoClazz.getSuperclass();
        }
    }

    /**
     * 修复Activity在AndroidManifest中的screenOrientation无法被识别的问题。
     *
     * @param activityRecord    ActivityClientRecord对象
     * @param screenOrientation 需要设置的屏幕方向
     */
    private void fixScreenOrientation(Object activityRecord, int screenOrientation) {
        if (PatchProxy.proxy(new Object[]{activityRecord, new Integer(screenOrientation)}, this, changeQuickRedirect, false, "70de252004a8cddce44841a3b5220860") != null) {
            return;
        }
        try {
            // The record's token identifies the activity to the activity manager.
            final Object iActivityTokenObj = ThanosReflectUtils.findField(activityRecord, "token").get(activityRecord);
            // ActivityManagerNative.getDefault() is a static method, so it is invoked with a null
            // receiver to get the activity manager object.
            Object activityManagerNativeObj = ThanosReflectUtils.findMethod(Class.forName("android.app.ActivityManagerNative"), "getDefault", new Class[0]).invoke(null);
            Method setRequestedOrientationMethod = ThanosReflectUtils.findMethod(activityManagerNativeObj, "setRequestedOrientation", new Class[]{IBinder.class, int.class});
            // Any failure along this chain is caught below, so the launch goes on with its current
            // orientation.
            setRequestedOrientationMethod.invoke(activityManagerNativeObj, new Object[]{iActivityTokenObj, Integer.valueOf(screenOrientation)});
        } catch (Throwable e) {
            HotUpdateLog.logInfo("Failed to fix screen orientation.", e);
        }
    }
}
