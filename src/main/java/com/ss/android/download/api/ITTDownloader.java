/*
 * Declares the downloader a host drives: accessors for its configuration and helper managers,
 * binding and unbinding a button's status listener by int token, action overloads keyed by url,
 * cancelling, start checks, finished-download listeners and lookups of the downloader's records.
 */
package com.ss.android.download.api;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.downloadad.api.AdDownloadCompletedEventHandler;
import com.ss.android.downloadad.api.AdWebViewDownloadManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The downloader a host drives: a page binds a model and its listener by token, then acts on its url. */
public interface ITTDownloader {
    DownloadConfigure getDownloadConfigure();

    AdDownloadCompletedEventHandler getAdDownloadCompletedEventHandler();

    AdWebViewDownloadManager getAdWebViewDownloadManager();

    /**
     * The two bind forms differ only in the Context; unbind takes the model's url together with
     * the same token.
     */
    void bind(Context context, int token, DownloadStatusChangeListener listener, DownloadModel model);

    void bind(int token, DownloadStatusChangeListener listener, DownloadModel model);

    /**
     * The action forms narrow from this one, which also carries dialog-item and button click
     * listeners, down to a url and an action type alone.
     */
    void action(String url, long id, int actionType, DownloadEventConfig eventConfig, DownloadController controller, OnItemClickListener itemClickListener, IDownloadButtonClickListener buttonClickListener);

    void action(String url, long id, int actionType, DownloadEventConfig eventConfig, DownloadController controller);

    void action(String url, long id, int actionType);

    void action(String url, int actionType, DownloadEventConfig eventConfig);

    /**
     * The only action form that also carries a DownloadModel.
     */
    void action(String url, long id, int actionType, DownloadEventConfig eventConfig, DownloadController controller, DownloadModel model);

    void unbind(String url, int token);

    void cancel(String url, boolean force);

    void cancel(String url);

    boolean isStarted(String url);

    void addDownloadCompletedListener(DownloadCompletedListener listener);

    void removeDownloadCompletedListener(DownloadCompletedListener listener);

    ActionDecisionApi getActionDecision(String url, long id, int status, DownloadEventConfig eventConfig, DownloadController controller);

    /**
     * Both lookups return the downloader's own record type rather than a model.
     */
    DownloadInfo getDownloadInfo(String url);

    DownloadInfo getDownloadInfo(String url, String name);
}
