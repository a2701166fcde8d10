package com.lannorio.upgrade;

/**
 * Own-rule upgrade stage callbacks, set with a progress listener through
 * UpgradeAgent.setUpgradeForOwnRuleCallBack. Each matches one EProcessType constant.
 */
public abstract interface IUpgradeForOwnRuleCallback
{
    public abstract void onDownloadFinished(String paramString);

    public abstract void onHotUpdateInstalled();

    public abstract void onPrepareToDownload(boolean paramBoolean, long paramLong1, long paramLong2);

    public abstract void onPrepareToHotUpdateInstall(int paramInt, long paramLong);

    public abstract void onPrepareToSynthesize(long paramLong);

    public abstract void onReadyToOverwriteInstall(String paramString);

    public abstract void onSynthesizeFinished(String paramString);

    public abstract void onTaskStart();

    public abstract void onTaskStop(int paramInt1, String paramString, int paramInt2, String paramString1);
}
