/*
 * Stores agreement checkbox states as booleans in the account cache of ICacheService, with one key
 * per carrier plus a common key, alongside an int select type. Reads go through getStatus. Its
 * first call in the process runs a one-time reset that writes false to all four protocol keys when
 * the stored select type is SELECT_TYPE_SINGLE, which is also the default when nothing was stored.
 * Writes go through setStatus or setStatusAndReport, which report the click unless marked silent.
 * sIsSetup is the only in-memory state; the statuses and the select type live in the cache.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProtocolStatusCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ACCOUNT_CACHE_NAME = "account";
    public static final String CHECKBOX_STATUS_KEY = "gsdkCheckboxStatus";
    public static final String PROTOCOL_STATUS_CMCC_KEY = "protocol_status_cmcc";
    public static final String PROTOCOL_STATUS_CTCC_KEY = "protocol_status_ctcc";
    public static final String PROTOCOL_STATUS_CUCC_KEY = "protocol_status_cucc";
    public static final String PROTOCOL_STATUS_COMMON_KEY = "protocol_status_common";
    /**
     * Static, so the reset runs at most once per process; only ensureSetup sets it, and nothing
     * here clears it.
     */
    private static boolean sIsSetup = false; // 内存中状态是否完成初始化
    private static final int SELECT_TYPE_ALL = 0;
    private static final int SELECT_TYPE_SINGLE = 1;
    public static final String PROTOCOL_SELECT_TYPE_KEY = "protocol_select_type";

    private static void ensureSetup() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "9f58e096e820abef226800972c54209e") != null) {
            return;
        }
        // 首次读取前执行一次旧状态重置
        if (!sIsSetup) {
            // The flag is raised before the reset runs, so an exception inside the reset does not
            // cause a retry on later reads.
            sIsSetup = true;
            resetLegacyStatusIfNeeded();
        }
    }

    public static boolean getStatus(String statusKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{statusKey}, null, changeQuickRedirect, true, "a518c51f85cc01a479560168f2b5d1a9");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        ensureSetup();
        // Unknown keys read as false. Because the setters skip ensureSetup, a carrier key written
        // before the first getStatus is overwritten with false by that read when the select type
        // is SELECT_TYPE_SINGLE.
        return ModuleManager.INSTANCE.getService(ICacheService.class).getBoolean(ProtocolStatusCache.ACCOUNT_CACHE_NAME, statusKey,false);
    }

    private static void putStatusValue(boolean status, String statusKey) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), statusKey}, null, changeQuickRedirect, true, "bd3a0775dc2273622633c38154af5654") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(ICacheService.class).putBoolean(ProtocolStatusCache.ACCOUNT_CACHE_NAME, statusKey, status);
    }

    /**
     * Touches only the three carrier keys and the common key; CHECKBOX_STATUS_KEY and the select
     * type keep their stored values.
     */
    private static void setAllProtocolStatus(boolean status) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "41e4ada5394219f915b7d7e229afdd87") != null) {
            return;
        }
        //更新新版全部运营商协议勾选框状态
        ModuleManager.INSTANCE.getService(ICacheService.class).putBoolean(ProtocolStatusCache.ACCOUNT_CACHE_NAME, PROTOCOL_STATUS_CMCC_KEY, status);
        ModuleManager.INSTANCE.getService(ICacheService.class).putBoolean(ProtocolStatusCache.ACCOUNT_CACHE_NAME, PROTOCOL_STATUS_CTCC_KEY, status);
        ModuleManager.INSTANCE.getService(ICacheService.class).putBoolean(ProtocolStatusCache.ACCOUNT_CACHE_NAME, PROTOCOL_STATUS_CUCC_KEY, status);
        ModuleManager.INSTANCE.getService(ICacheService.class).putBoolean(ProtocolStatusCache.ACCOUNT_CACHE_NAME, PROTOCOL_STATUS_COMMON_KEY, status);
    }

    private static int getSelectType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ef6f3d6e2be82a6258c1b4c20c6f8124");
        if (proxyResult != null) {
            return (int) proxyResult.result;
        }
        // With nothing stored, this yields SELECT_TYPE_SINGLE (1), so a fresh install takes the
        // reset path.
        return ModuleManager.INSTANCE.getService(ICacheService.class).getInt(ProtocolStatusCache.ACCOUNT_CACHE_NAME, PROTOCOL_SELECT_TYPE_KEY,SELECT_TYPE_SINGLE);
    }

    public static void setSelectType(int select){
        if (PatchProxy.proxy(new Object[]{new Integer(select)}, null, changeQuickRedirect, true, "e01c3c9b37b341d4e2633ee321c7e394") != null) {
            return;
        }
        // Any int is stored as given. Only 1 triggers the resets, so any other value,
        // SELECT_TYPE_ALL (0) included, keeps the stored states.
        ModuleManager.INSTANCE.getService(ICacheService.class).putInt(ProtocolStatusCache.ACCOUNT_CACHE_NAME, PROTOCOL_SELECT_TYPE_KEY,select);
    }
    /**
     * 勾选类型为SELECT_TYPE_SINGLE时，将全部协议勾选状态重置为未勾选
     */
    private static void resetLegacyStatusIfNeeded() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5eddb4f43ddb2da0a803789b661a7290") != null) {
            return;
        }

        int selectType = getSelectType();
        if (selectType == SELECT_TYPE_SINGLE) {
            setAllProtocolStatus(false);
        }
    }

    /**
     * 勾选类型为SELECT_TYPE_SINGLE时，将全部协议勾选状态重置为未勾选
     */
    public static void resetStatusIfDefaultSelect(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "cd345a3f279a685f419f6361963c8c2b") != null) {
            return;
        }
        // Same rule as resetLegacyStatusIfNeeded, but it runs on every call and ignores sIsSetup.
        if (getSelectType() == SELECT_TYPE_SINGLE) {
            setAllProtocolStatus(false);
        }
    }

    public static void setStatus(boolean checkStatus, String statusKey) {
        if (PatchProxy.proxy(new Object[]{new Byte(checkStatus ? (byte) 1 : (byte) 0), statusKey}, null, changeQuickRedirect, true, "1960a0d931f5e7354c7464379f365ec4") != null) {
            return;
        }
        // This path passes isSilentSetup as false, so every write made through setStatus is
        // reported.
        setStatusAndReport(checkStatus, statusKey, false);
    }

    public static void setStatusAndReport(boolean checkStatus, String statusKey, boolean isSilentSetup) {
        if (PatchProxy.proxy(new Object[]{new Byte(checkStatus ? (byte) 1 : (byte) 0), statusKey, new Byte(isSilentSetup ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3428af07c2b092ceaa05a3ca1ec811b9") != null) {
            return;
        }
        // The value is stored before the report, so it stays cached even if reporting throws.
        putStatusValue(checkStatus, statusKey);
        if (!isSilentSetup) {
            AccountEventLogger.reportPolicyAgreementClick(checkStatus);
        }
    }
}
