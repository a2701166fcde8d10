package com.bytedance.geckox.listener;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Hears a package update from the version check to the activated package; every step is optional. */
public abstract class DownloadProgressListener implements CleanListener {
    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> localPackages,
                                            Map<String, List<UpdatePackage>> updatePackages) {
    }

    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> localPackages, Throwable e) {
    }

    /** The check was stopped on purpose (code says why) before reaching the server. */
    public void onCheckRequestIntercept(int code, Map<String, List<Pair<String, Long>>> localPackages, Throwable e) {
    }

    public void onUpdateStart(UpdatePackage updatePackage) {
    }

    /** Another update of channel is running, so this one was skipped. */
    public void onUpdating(String channel) {
    }

    public void onDownloadProgress(UpdatePackage updatePackage, long total, long current) {
    }

    public void onDownloadSuccess(UpdatePackage updatePackage) {
    }

    public void onDownloadFail(UpdatePackage updatePackage, Throwable e) {
    }

    public void onActivateSuccess(UpdatePackage updatePackage) {
    }

    public void onActivateFail(UpdatePackage updatePackage, Throwable e) {
    }

    public void onUpdateSuccess(String channel, long version) {
    }

    public void onUpdateSuccess(UpdatePackage updatePackage, long version) {
    }

    public void onUpdateFailed(String channel, Throwable e) {
    }

    public void onUpdateFailed(UpdatePackage updatePackage, Throwable e) {
    }

    public void onUpdateFinish() {
    }

    @Override
    public void onClean(String accessKey, String channel, File dir) {
    }
}
