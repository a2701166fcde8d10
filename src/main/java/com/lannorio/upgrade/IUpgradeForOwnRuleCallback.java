/*
 * Stage callbacks for an upgrade driven by an own rule, running from task start to task stop.
 */
package com.lannorio.upgrade;

public abstract interface IUpgradeForOwnRuleCallback
{
    public abstract void onDownloadFinished(String path);

    public abstract void onHotUpdateInstalled();

    /**
     * Three prepare steps carry a long executorId, the same type that continueExecution and
     * cancelExecution accept on the upgrade agent.
     */
    public abstract void onPrepareToDownload(boolean isWifi, long downloadLength, long executorId);

    public abstract void onPrepareToHotUpdateInstall(int version, long executorId);

    public abstract void onPrepareToSynthesize(long executorId);

    public abstract void onReadyToOverwriteInstall(String apkPath);

    public abstract void onSynthesizeFinished(String path);

    public abstract void onTaskStart();

    public abstract void onTaskStop(int processType, String samplingContext, int gsdkErrorCode, String errorMessage);
}
