/*
 * Serves as the entry point for push switches and values. Most methods forward a read or a write
 * to one of three stores that SettingsManager.obtain returns for AppProvider's application:
 * LocalSettings, PushOnlineSettings and AliveOnlineSettings. Extras go to PushExtraSettings, and
 * the remaining keys go to a multi-process shared store. Most methods first call PatchProxy.proxy;
 * when it returns a non-null result, they return that result's value, or simply return, and skip
 * the normal body. A few answers combine stores: the overall push switch needs both the local
 * switch and online permission, alive permission can be vetoed on special ROMs, and
 * readPushEnabled memoizes the online push switch in the instance. The multi-process store is
 * taken once, from what AppProvider.getApp() returns when getInstance first builds the singleton,
 * and initMessageSdk is the method here that passes the application to AppProvider.
 */
package com.ss.android.pushmanager.setting;

import android.app.Application;
import android.content.Context;

import com.bytedance.push.interfaze.IPushSettings;
import com.bytedance.push.settings.AliveOnlineSettings;
import com.bytedance.push.settings.LocalSettings;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.util.RomUtils;
import com.ss.android.message.AppProvider;

import java.util.Map;

/**
 * 推送SDK配置信息管理，包含本地配置、在线配置及保活配置
 */

public class PushSettings implements IPushSettings {
    public static final String TAG = "PushSetting";

    // 热修复补丁入口
    public static ChangeQuickRedirect quickRedirect;
    public static final String KEY_NOTIFY_ENABLE = "push_notify_enable";
    public static final String KEY_ALLOW_NETWORK = "allow_network";
    public static final String KEY_PUSH_SERVICE = "allow_self_push_enable";
    public static final String KEY_SHUT_PUSH_ON_STOP_SERVICE = "shut_push_on_stop_service";
    public static final String KEY_UNINSTALL_QUESTION_URL = "uninstall_question_url";
    public static final String KEY_ALLOW_PUSH_JOB_SERVICE = "allow_push_job_service";
    public static final String KEY_NEED_CONTROL_MIUI_FLARES_V2 = "need_control_miui_flares_v2";


    public static final String KEY_ALI_PUSH_TYPE = "ali_push_type";

    /**
     * Declared volatile so that the unlocked null check in getInstance cannot see a reference to a
     * partly built instance; it is written only inside the synchronized block.
     */
    private static volatile PushSettings instance;

    public static PushSettings getInstance() {
        // The receiver is null and the flag true because this method is static, while the instance
        // methods below pass this and false. A non-null result means a patch supplied the return
        // value, which is cast and returned in place of the normal body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, "07ca8b9deb6cd7b4ae8dff418270ca2d");
        if (result != null) {
            return (PushSettings) result.result;
        }

        // Double-checked locking: the outer check avoids taking the lock once the singleton
        // exists, and the inner check stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (PushSettings.class) {
                if (instance == null) {
                    instance = new PushSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that instances come only from getInstance; the multiProcessShared field
     * initializer still runs during construction, so building the singleton calls
     * AppProvider.getApp().
     */
    private PushSettings() {
    }

    public static void initMessageSdk(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, "ab9d17e4f68cac25906e9064f2cf8184") != null) {
            return;
        }

        // The context must be non-null; its application context is cast to Application and handed
        // to AppProvider, and the three settings accessors below read it back through
        // AppProvider.getApp().
        AppProvider.initApp((Application) context.getApplicationContext());
    }


    @Override
    public void setOnlinePushEnable(boolean enable) {
        // A boolean argument is packed into the patch hook's argument array as a Byte, 1 for true
        // and 0 for false; the other boolean setters below do the same.
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "91db72083524ce0bc69ec0799ae5150e") != null) {
            return;
        }

        // Writes only the online store; isOnlinePushEnabled reads this value back, and
        // isPushDisabledAndOnline combines it with the overall switch.
        onlineSettings().setOnlinePushEnable(enable);
    }

    @Override
    public boolean isOnlinePushEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "813b3f081e9b15d9be193d05ee15210d");
        if (result != null) {
            return (Boolean) result.result;
        }

        return onlineSettings().isOnlinePushEnabled();
    }

    /**
     * 本地推送开关
     *
     * @param enable 是否允许推送
     */
    @Override
    public void setLocalPushEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "7156eb9d917e6d23199201ed25509f86") != null) {
            return;
        }

        // Changes only the local store, which supplies the first half of isPushEnabledOverall.
        localSettings().setLocalPushEnable(enable);
    }

    @Override
    public boolean isPushEnabledOverall() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "15f04d5efbbf12b821a547a725f184db");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Both stores must agree: with the local switch on but isOnlineAllowed false the result is
        // false, and because && short-circuits, the online side is read only when the local switch
        // is on. The call goes through isOnlineAllowed, so a patch on that method also changes
        // this answer.
        return localSettings().isLocalPushEnabled() && isOnlineAllowed();
    }

    @Override
    public void setLocalNotifyEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "6483a46f5888bb068f51fd2302e01b6a") != null) {
            return;
        }
        localSettings().setLocalNotifyEnable(enable);
    }

    @Override
    public boolean isLocalNotifyEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "996089b519e3d3e5723bdcf75350773b");
        if (result != null) {
            return (Boolean) result.result;
        }
        return localSettings().isLocalNotifyEnabled();
    }

    @Override
    public void setAliveValue(String valus) {
        if (PatchProxy.proxy(new Object[]{valus}, this, quickRedirect, false, "9bdb9151b6741aa21b7b94ed1f40e7f5") != null) {
            return;
        }
        aliveSettings().setAliveValue(valus);
    }

    @Override
    public String getAliveValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "de2d8d7900c7fc1dffae5c5f5e5f235d");
        if (result != null) {
            return (String) result.result;
        }
        return aliveSettings().getAliveValue();
    }

    @Override
    public void setAliveEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "6eeae6dd59f5e090d46202698ff4f8f3") != null) {
            return;
        }
        aliveSettings().setAliveEnable(enable);

    }

    @Override
    public boolean isAliveEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "ac05e6c57579993f854013ed2d1b1643");
        if (result != null) {
            return (Boolean) result.result;
        }
        return aliveSettings().isAliveEnabled();
    }

    @Override
    public void setAliveFlag(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "ac54565e3bd8069d655a945ea298e8c4") != null) {
            return;
        }
        aliveSettings().setAliveFlag(flag);
    }

    @Override
    public boolean isAlivePushAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "ebf983248b2793c3582792ebe5b0bebe");
        if (result != null) {
            return (Boolean) result.result;
        }

        // 特定ROM上由在线配置决定是否禁用
        if (RomUtils.isSpecialRom() && aliveSettings().isDisabledOnSpecialRom()) {
            return false;
        }
        // Without the veto, the alive store's own permission decides.
        return aliveSettings().isAlivePushAllowed();
    }


    @Override
    public void setLocalString(String localString) {
        if (PatchProxy.proxy(new Object[]{localString}, this, quickRedirect, false, "8e831d362651bd5331f49705d0672346") != null) {
            return;
        }
        localSettings().setLocalString(localString);
    }

    @Override
    public String getLocalString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "5f92db784d8792a728aab1cca6a98695");
        if (result != null) {
            return (String) result.result;
        }
        return localSettings().getLocalString();
    }

    @Override
    public void setLocalText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, quickRedirect, false, "832603cd674d416d98c6ce113f0b51b8") != null) {
            return;
        }
        localSettings().setLocalText(text);
    }

    @Override
    public String getLocalText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "07c349569fd8abd43c5b12caa1bb0b89");
        if (result != null) {
            return (String) result.result;
        }
        return localSettings().getLocalText();
    }

    @Override
    public void setAliveFlagTwo(boolean flagTwo) {
        if (PatchProxy.proxy(new Object[]{new Byte(flagTwo ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "53788b0b52c50865a880b124ba10959a") != null) {
            return;
        }
        aliveSettings().setAliveFlagTwo(flagTwo);
    }

    @Override
    public boolean isAliveFlagTwo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "1160c5f1adf421cf24c2221b19cb314e");
        if (result != null) {
            return (Boolean) result.result;
        }
        return aliveSettings().isAliveFlagTwo();
    }

    /**
     * 推送总开关关闭但在线推送开启
     */
    @Override
    public boolean isPushDisabledAndOnline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "ee7e8c0d24075ee16d52655e2db6ccb7");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Example: with the local switch off, the overall switch is false, so its negation is
        // true, and with online push on the result is true. With the local switch on and online
        // allowed, the result is false whatever online push says. Note that isOnlineAllowed and
        // isOnlinePushEnabled are separate values in the online store.
        return (!isPushEnabledOverall() && isOnlinePushEnabled());
    }

    @Override
    public void setAliveFlagThree(boolean flagThree) {
        if (PatchProxy.proxy(new Object[]{new Byte(flagThree ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "42809ac1ba53d6968498337cb7cb1cff") != null) {
            return;
        }
        aliveSettings().setAliveFlagThree(flagThree);
    }

    @Override
    public boolean isAliveFlagThree() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "ebca16ec370a1eed2ba99b9376b2efeb");
        if (result != null) {
            return (Boolean) result.result;
        }
        return aliveSettings().isAliveFlagThree();
    }

    @Override
    public void setLocalCode(String localCode) {
        if (PatchProxy.proxy(new Object[]{localCode}, this, quickRedirect, false, "0109149a87621347493989adfaa061bf") != null) {
            return;
        }
        localSettings().setLocalCode(localCode);
    }

    @Override
    public String getLocalCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "1c8be5e3e8f380a4bfaf7f81364793ee");
        if (result != null) {
            return (String) result.result;
        }
        return localSettings().getLocalCode();
    }

    public void putExtras(Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{extras}, this, quickRedirect, false, "fb7c3b0eeead90f88a129a7004a82c1d") != null) {
            return;
        }
        // Extras live in the PushExtraSettings singleton rather than in any of the three settings
        // stores; this method only forwards the map.
        PushExtraSettings.getInstance().putExtras(extras);
    }

    public String getPushExtra() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "43e50c1653d7f1d2a0ff333f8f7133da");
        if (result != null) {
            return (String) result.result;
        }
        return PushExtraSettings.getInstance().getPushExtra();
    }

    public void putMapExtras(Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{extras}, this, quickRedirect, false, "db600a5c15eac8d7d0f7cccf1d5bb681") != null) {
            return;
        }
        // Forwards to a separate PushExtraSettings method from the one putExtras uses, so the two
        // kinds of extras are handled there and not here.
        PushExtraSettings.getInstance().putMapExtras(extras);
    }

    public String getSecondExtra() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "5958abc64567ec848f631e9c161daa00");
        if (result != null) {
            return (String) result.result;
        }
        return PushExtraSettings.getInstance().getSecondExtra();
    }

    public String getThirdExtra() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "08de99fd1a9e1f0be07539b4022231f6");
        if (result != null) {
            return (String) result.result;
        }
        return PushExtraSettings.getInstance().getThirdExtra();
    }

    @Override
    public void setAliveFlagFour(boolean flagFour) {
        if (PatchProxy.proxy(new Object[]{new Byte(flagFour ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "bc1e52afb3270331413d2ea75c5f3e4e") != null) {
            return;
        }
        aliveSettings().setAliveFlagFour(flagFour);

    }

    /**
     * Looks up the alive store through SettingsManager on every call instead of keeping it in a
     * field, so each alive accessor repeats the lookup against AppProvider's current application.
     */
    private AliveOnlineSettings aliveSettings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "e57e62d7f88d34531e9f6ead7ff52f22");
        if (result != null) {
            return (AliveOnlineSettings) result.result;
        }
        return SettingsManager.obtain(AppProvider.getApp(), AliveOnlineSettings.class);
    }


    /**
     * 获取在线配置
     *
     * @return 返回在线配置的Settings类
     */
    public PushOnlineSettings onlineSettings() {
        // Unlike the local and alive accessors, this one is public, so other code can reach the
        // online store directly without the wrappers here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "5efcafd33e07affcc4ac1a8c1b37a84f");
        if (result != null) {
            return (PushOnlineSettings) result.result;
        }
        return SettingsManager.obtain(AppProvider.getApp(), PushOnlineSettings.class);
    }

    /**
     * 获取本地配置
     *
     * @return 返回本地配置的Settings类
     */
    private LocalSettings localSettings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "997ac3c18fbfc97f92515ad59cdb1e33");
        if (result != null) {
            return (LocalSettings) result.result;
        }
        return SettingsManager.obtain(AppProvider.getApp(), LocalSettings.class);
    }

    public void setLocalInt(int localInt) {
        // An int argument is boxed as an Integer for the patch hook's argument array.
        if (PatchProxy.proxy(new Object[]{new Integer(localInt)}, this, quickRedirect, false, "de0c31191ebfdd9a7993739eefb06313") != null) {
            return;
        }
        localSettings().setLocalInt(localInt);
    }

    public int getLocalInt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "4fd3ad0ca1447ef34c31acaae3735d2e");
        if (result != null) {
            // A patched result is unboxed from Integer, so a patch must return an Integer here.
            return (Integer) result.result;
        }
        return localSettings().getLocalInt();
    }

    @Override
    public void setOnlineFlagB(boolean flagB) {
        if (PatchProxy.proxy(new Object[]{new Byte(flagB ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "b9670e7ce3ba51a89fe0502428a1bf4a") != null) {
            return;
        }
        onlineSettings().setOnlineFlagB(flagB);

    }

    @Override
    public boolean isOnlineAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "25fc8fee22c00e3a19cb8aef0c42085d");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Read by isPushEnabledOverall as its online half; this is a different value from
        // isOnlinePushEnabled.
        return onlineSettings().isOnlineAllowed();
    }

    @Override
    public void setOnlineFlagC(boolean flagC) {
        if (PatchProxy.proxy(new Object[]{new Byte(flagC ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "44c7e50ade2829f33b435783e27a6ee1") != null) {
            return;
        }
        onlineSettings().setOnlineFlagC(flagC);
    }

    public boolean isOnlineFlagF() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "beee559210e1afbb3f7bed9698015be2");
        if (result != null) {
            return (Boolean) result.result;
        }
        return onlineSettings().isOnlineFlagF();
    }

    @Override
    public void setOnlineInt(int onlineInt) {
        if (PatchProxy.proxy(new Object[]{new Integer(onlineInt)}, this, quickRedirect, false, "0ae7b1fdc50c16e04ca106e78e80e19e") != null) {
            return;
        }
        onlineSettings().setOnlineInt(onlineInt);
    }

    public int getOnlineInt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "07712b5d7dc3621e34768dedaac0e939");
        if (result != null) {
            return (Integer) result.result;
        }
        return onlineSettings().getOnlineInt();
    }


    @Override
    public void setAliveFlagC(boolean flagC) {
        if (PatchProxy.proxy(new Object[]{new Byte(flagC ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "b35862f315166049b282b55268b66b3d") != null) {
            return;
        }
        aliveSettings().setAliveFlagC(flagC);
    }

    public boolean isAliveFlagG() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "fa1a0ffbf4e734ecc33ab21f85953b57");
        if (result != null) {
            return (Boolean) result.result;
        }
        return aliveSettings().isAliveFlagG();
    }

    @Override
    public void setAliveInt(int aliveInt) {
        if (PatchProxy.proxy(new Object[]{new Integer(aliveInt)}, this, quickRedirect, false, "8f7ef65620261d1a8f3880db5693ca8b") != null) {
            return;
        }
        aliveSettings().setAliveInt(aliveInt);
    }

    /**
     * Memo for readPushEnabled, where null means not loaded yet. Nothing in this class resets it,
     * so after the first load, later changes to the online store's push switch are not seen by
     * readPushEnabled for the life of the singleton.
     */
    private Boolean pushEnableCache = null;

    @Override
    public boolean readPushEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "b9b958ce3fd4ae6e8c8172fbe5036b82");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Example: the first call finds null, loads true from the online store and keeps it; a
        // later call returns that true without touching the store.
        if (pushEnableCache != null) {
            return pushEnableCache;
        }

        pushEnableCache = loadPushEnabled();

        return pushEnableCache;
    }

    /**
     * 读取在线配置中的推送开关
     *
     * @return online setting
     */
    private boolean loadPushEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "1428cd22521c960ef3752c48cab89ed1");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Reads isPushEnabled, not isOnlinePushEnabled; these are two separate values in the
        // online store.
        return onlineSettings().isPushEnabled();
    }

    public int getAliveInt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "58393002521bcf94fd935290817150d1");
        if (result != null) {
            return (Integer) result.result;
        }
        return aliveSettings().getAliveInt();
    }

    @Override
    public void setAliveFlagD(boolean flagD) {
        if (PatchProxy.proxy(new Object[]{new Byte(flagD ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "329daccb120622b696de469249fe8652") != null) {
            return;
        }
        aliveSettings().setAliveFlagD(flagD);
    }

    @Override
    public boolean isAliveFlagI() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "e9f5ff07818a2b454703d2b534a39bff");
        if (result != null) {
            return (Boolean) result.result;
        }
        return aliveSettings().isAliveFlagI();
    }

    @Override
    public void setAliveFlagE(boolean flagE) {
        if (PatchProxy.proxy(new Object[]{new Byte(flagE ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "98b9ee4886ef70e1b8acdaf874e68697") != null) {
            return;
        }
        aliveSettings().setAliveFlagE(flagE);
    }

    @Override
    public boolean isAliveFlagJ() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "7b0ecaa30a19740fdd8453d25b19976c");
        if (result != null) {
            return (Boolean) result.result;
        }
        return aliveSettings().isAliveFlagJ();
    }


    /** The push client's other switches and its token (PushClientManager), kept in the multi-process store. */
    public boolean isSyncEnabled() {
        // These bypass PatchProxy and go straight to the store; when no sync_enable key is stored,
        // the Boolean.FALSE fallback makes this return false.
        return multiProcessShared.getBoolean("sync_enable", Boolean.FALSE);
    }

    public void setSyncEnabled(boolean enable) {
        multiProcessShared.edit().putBoolean("sync_enable", enable).apply();
    }

    public void setToken(String token) {
        // The token is stored under push_token, and this class reads it back only through
        // getStringValue with that key.
        multiProcessShared.edit().putString("push_token", token).apply();
    }

    public void setRemindEnabled(boolean enable) {
        multiProcessShared.edit().putBoolean("remind_enable", enable).apply();
    }

    public void setWakeEnabled(boolean enable) {
        multiProcessShared.edit().putBoolean("wake_enable", enable).apply();
    }

    //原有的接口的兼容实现
    //**********************************兼容代码**********************************//
    private PushMultiProcessSharedProvider.MultiProcessShared multiProcessShared = PushMultiProcessSharedProvider.getMultiprocessShared(AppProvider.getApp());

    /**
     * Shares the multi-process store with the sync, token, remind and wake methods above, so a key
     * such as sync_enable written here is what isSyncEnabled reads.
     */
    @Override
    @Deprecated
    public void putAll(Map<String, ?> values) {
        // A null map writes nothing and never reaches apply. Any Throwable from the store or
        // editor is caught and dropped, so the caller gets no error.
        try {
            PushMultiProcessSharedProvider.Editor editor = multiProcessShared.edit();
            if (values != null) {
                for (Map.Entry<String, ?> e : values.entrySet()) {
                    Object value = e.getValue();
                    // Only Integer, Long, Float, Boolean and String values are written; other
                    // types such as Double, and null values, fail every instanceof test and are
                    // skipped. Example: {a=1, b=2L, c=1.5} writes a with putInt and b with
                    // putLong, while the Double 1.5 is skipped.
                    if (value instanceof Integer) {
                        editor.putInt(e.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(e.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(e.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(e.getKey(), (Boolean) value);
                    } else if (value instanceof String) {
                        editor.putString(e.getKey(), (String) value);
                    }
                }
                // One apply after the loop commits the whole batch, so a Throwable thrown partway
                // through the loop leaves this editor's batch unapplied.
                editor.apply();
            }
        } catch (Throwable throwable) {

        }
    }

    @Override
    @Deprecated
    public int getIntValue(String key, int defaut) {

        // Reads the same multi-process store that putAll writes; the caller's fallback is passed
        // straight to the store, which decides when to return it.
        return multiProcessShared.getInt(key, defaut);
    }

    @Override
    @Deprecated
    public long getLongValue(String key, long defaut) {

        // Pairs with the putLong branch of putAll; an entry written as an Integer there goes
        // through putInt instead.
        return multiProcessShared.getLong(key, defaut);
    }

    @Override
    @Deprecated
    public float getFloatValue(String key, float defaut) {

        // Pairs with the putFloat branch of putAll; Double values never reach the store through
        // putAll.
        return multiProcessShared.getFloat(key, defaut);
    }

    @Override
    @Deprecated
    public String getStringValue(String key, String value) {

        // Reads the same keys that setToken and putAll's String branch write.
        return multiProcessShared.getString(key, value);
    }

    @Override
    @Deprecated
    public Boolean getBooleanValue(String key, Boolean value) {

        // Takes and returns a boxed Boolean, so a null fallback can be passed; isSyncEnabled calls
        // the same getBoolean with Boolean.FALSE.
        return multiProcessShared.getBoolean(key, value);
    }
}
