/*
 * The caller's list is read in doInBackground on a background thread, each entry's installed flag
 * is written in place, and that same list goes to the callback in onPostExecute on the main
 * thread.
 */
package com.ss.android.downloadlib.addownload.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.addownload.model.DownloadInstallInfo;

import java.util.List;

/** Finds in the background which of the given packages are installed, and answers on the main thread. */
public class DownloadInstallHelper extends AsyncTask<Void, Void, List<DownloadInstallInfo>> {
    public interface DownloadInstallCallback {
        void onResult(List<DownloadInstallInfo> infos);
    }

    private final List<DownloadInstallInfo> infos;
    private final DownloadInstallCallback callback;

    public DownloadInstallHelper(List<DownloadInstallInfo> infos, DownloadInstallCallback callback) {
        this.infos = infos;
        this.callback = callback;
    }

    @Override
    protected List<DownloadInstallInfo> doInBackground(Void... params) {
        Context context = GlobalInfo.getContext();
        for (DownloadInstallInfo info : infos) {
            try {
                // getPackageInfo throws for a package that is absent, so the catch marks it not
                // installed; with no context set, the call on null is caught too and every entry
                // reads false.
                info.installed = context.getPackageManager().getPackageInfo(info.packageName, 0) != null;
            } catch (Exception e) {
                info.installed = false;
            }
        }
        return infos;
    }

    @Override
    protected void onPostExecute(List<DownloadInstallInfo> result) {
        // A null callback only drops the answer; the list has already been updated.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
