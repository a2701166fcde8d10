package com.bytedance.ttgame.module.crash.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import java.util.Map;

/**
 * Module API of CrashService; the methods are those that Proxy__CrashService forwards.
 */
public interface ICrashService extends IModuleApi {

    void addCustomParams(Map<String, String> attachInfo);

    void addSceneTag(String source);

    void addTags(Map<String, String> tagInfo);

    void reportCrash(String type, String info, String detail);

    void reportCrash(String type, String info, String detail, Map<String, String> filter, Map<String, String> params);

    void setScriptStackCallback(IScriptCallback callback);

    /**
     * Supplies the game script's crash name, reason and stack for a crash report (nested, as its
     * callers name it: ICrashService.IScriptCallback).
     */
    interface IScriptCallback {

        String getCrashName();

        String getCrashReason();

        String getCrashStack();
    }
}
