// Stand-in for the crash-catch plugin (outside code, not served): the in-process Application of
// "wl_catchcrash", whose crash catcher keeps the report context it is given and counts the game's
// lifecycle calls; it catches and sends no crash.
package com.obrevo.game;

import android.app.Application;

import com.eldanex.bridge.crashsdk.CrashCatchHandle;
import com.eldanex.bridge.crashsdk.ICrashCatch;

import java.util.HashMap;
import java.util.Map;

public class CrashPluginApplication extends Application implements CrashCatchHandle {
    private ICrashCatch crashCatch = new Recorder();

    @Override
    public void setCrashCatch(ICrashCatch crashCatch) {
        this.crashCatch = crashCatch;
    }

    @Override
    public ICrashCatch getCrashCatch() {
        return crashCatch;
    }

    @Override
    public String getPluginName() {
        return "wl_catchcrash";
    }

    @Override
    public String getPluginVersion() {
        return "1.0.0";
    }

    @Override
    public int getPluginBaseVersionCode() {
        return 1;
    }

    /** The crash report context, by setter name without "set" (e.g. "TenantId"). */
    public static class Recorder implements ICrashCatch {
        public final Map<String, Object> values = new HashMap<>();
        public Application application;
        public int gameStarts;
        public int getNodeEnds;

        @Override public void init(Application application) { this.application = application; }
        @Override public void setDebugMode(boolean debugMode) { values.put("DebugMode", debugMode); }
        @Override public void setForceOpen(boolean forceOpen) { values.put("ForceOpen", forceOpen); }
        @Override public void setCacheCrashFile(boolean cacheCrashFile) { values.put("CacheCrashFile", cacheCrashFile); }
        @Override public void setReportUrlDomain(String urlDomain) { values.put("ReportUrlDomain", urlDomain); }
        @Override public void setTenantId(String tenantId) { values.put("TenantId", tenantId); }
        @Override public void setUserId(String userId) { values.put("UserId", userId); }
        @Override public void setRecordId(String recordId) { values.put("RecordId", recordId); }
        @Override public void setContainerSdkVerName(String verName) { values.put("ContainerSdkVerName", verName); }
        @Override public void setContainerSdkVerCode(String verCode) { values.put("ContainerSdkVerCode", verCode); }
        @Override public void setGameSdkVerName(String verName) { values.put("GameSdkVerName", verName); }
        @Override public void setGameSdkVerCode(String verCode) { values.put("GameSdkVerCode", verCode); }
        @Override public void setGameSdkBaseVerCode(String verCode) { values.put("GameSdkBaseVerCode", verCode); }
        @Override public void setStartGameTime(long timeMillis) { values.put("StartGameTime", timeMillis); }
        @Override public void setFirstGameScreenTime(long timeMillis) { values.put("FirstGameScreenTime", timeMillis); }
        @Override public String getCrashCatchSDKVersion() { return "1.0.0"; }
        @Override public String getCrashCatchSDKVersionCode() { return "1"; }
        @Override public String getWLCrashVersion() { return "1.0.0"; }
        @Override public void callGameStart() { gameStarts++; }
        @Override public void callGamePause() { }
        @Override public void callGameResume() { }
        @Override public void callGameExit(boolean normalExit) { }
        @Override public void callGetNodeStart() { }
        @Override public void callGetNodeEnd() { getNodeEnds++; }
    }
}
