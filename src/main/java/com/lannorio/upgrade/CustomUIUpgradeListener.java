package com.lannorio.upgrade;

/**
 * Callbacks for a custom upgrade dialog and download, each given a string.
 */
public abstract interface CustomUIUpgradeListener
{
    public abstract void onCustomDialog(String checkResultJson);

    public abstract void onDownloadUpdate(String progressJson);
}
