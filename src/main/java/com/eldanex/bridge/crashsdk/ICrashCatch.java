/*
 * Lets the host fill in the context that crash reports carry and mark the game's lifecycle.
 * WLCGGameService queues the setters as named tasks on FenlaLiaManager until the plugin is
 * installed, and calls setStartGameTime and setUserId directly once it is.
 */
package com.eldanex.bridge.crashsdk;

import android.app.Application;

import com.eldanex.bridge.IGetNode;

/**
 * The crash-catch plugin as the host sees it: the context of crash reports (tenant, user,
 * versions, timings) and the game's lifecycle.
 */
public interface ICrashCatch extends IGetNode {
    void init(Application application);

    void setDebugMode(boolean debugMode);

    void setForceOpen(boolean forceOpen);

    void setCacheCrashFile(boolean cacheCrashFile);

    void setReportUrlDomain(String urlDomain);

    void setTenantId(String tenantId);

    void setUserId(String userId);

    void setRecordId(String recordId);

    void setContainerSdkVerName(String verName);

    /**
     * Receives the container version code as text, String.valueOf of the int the service reads.
     */
    void setContainerSdkVerCode(String verCode);

    void setGameSdkVerName(String verName);

    void setGameSdkVerCode(String verCode);

    void setGameSdkBaseVerCode(String verCode);

    /**
     * Receives System.currentTimeMillis taken when the service's startGame is entered.
     */
    void setStartGameTime(long timeMillis);

    void setFirstGameScreenTime(long timeMillis);

    String getCrashCatchSDKVersion();

    String getCrashCatchSDKVersionCode();

    String getWLCrashVersion();

    void callGameStart();

    void callGamePause();

    void callGameResume();

    void callGameExit(boolean normalExit);
}
