/*
 * Named stages of an upgrade process; their ordinal values follow declaration order, with
 * UpgradeStart at 0.
 */
package com.lannorio.upgrade;

public enum EProcessType
{
    UpgradeStart,
    UpgradeStop,
    PrepareToDownload,
    DownloadFinished,
    PrepareToSynthesize,
    PrepareToHotUpdateInstall,
    HotUpdateInstalled,
    SynthesizeFinished,
    ReadyToOverwriteInstall;
}
