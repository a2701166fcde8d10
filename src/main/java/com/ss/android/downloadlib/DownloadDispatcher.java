/*
 * Routes the host's download calls to one CommonDownloadHandler per url: bind creates or reuses
 * the handler and attaches a listener, and action finds the handler and lets it start or pause.
 * unbind, cancel and isStarted look the handler up the same way. Finished downloads are fanned out
 * to every registered completed listener.
 */
package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.downloadlib.addownload.CommonDownloadHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** One handler per download url; the listeners of every finished download. */
public class DownloadDispatcher {
    private static final DownloadDispatcher INSTANCE = new DownloadDispatcher();
    /**
     * Keyed by download url; nothing here removes an entry, so a handler outlives its listeners.
     */
    private final Map<String, CommonDownloadHandler> handlers = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so listeners can be added or removed while onDownloadCompleted iterates.
     */
    private final List<DownloadCompletedListener> completedListeners = new CopyOnWriteArrayList<>();

    public static DownloadDispatcher getInstance() {
        return INSTANCE;
    }

    /** Binds the model and the button's listener under its token; a null model binds nothing. */
    public void bind(Context context, int token, DownloadStatusChangeListener listener, DownloadModel model) {
        // Without a url there is no key to bind under.
        if (model == null || model.getDownloadUrl() == null) {
            return;
        }
        // The first bind for a url creates its handler; later binds reuse it.
        CommonDownloadHandler handler = handlers.get(model.getDownloadUrl());
        if (handler == null) {
            handler = new CommonDownloadHandler();
            handlers.put(model.getDownloadUrl(), handler);
        }
        // A later bind's model replaces the earlier one, and a listener under a token already in
        // use replaces that token's listener.
        handler.setModel(model);
        handler.addStatusChangeListener(token, listener);
    }

    public void action(String url, long id, int actionType, DownloadEventConfig eventConfig, DownloadController controller,
                       OnItemClickListener itemClickListener, IDownloadButtonClickListener buttonClickListener) {
        // Acts with no model, so the url must already be bound.
        action(url, id, actionType, eventConfig, controller, (DownloadModel) null);
    }

    public void action(String url, long id, int actionType, DownloadEventConfig eventConfig, DownloadController controller) {
        action(url, id, actionType, eventConfig, controller, (DownloadModel) null);
    }

    public void action(String url, long id, int actionType) {
        action(url, id, actionType, null, null, (DownloadModel) null);
    }

    /** Acts on the url's download; a model given here binds first. Nothing happens for an unbound url. */
    public void action(String url, long id, int actionType, DownloadEventConfig eventConfig, DownloadController controller, DownloadModel model) {
        if (model != null) {
            // Token 0 with a null listener: the handler ignores null listeners, so this call only
            // creates the handler or sets its model.
            bind(null, 0, null, model);
        }
        // An id that does not match the bound model also makes this null.
        CommonDownloadHandler handler = trickAction(url, id, actionType, eventConfig, controller);
        if (handler != null) {
            handler.action();
        }
    }

    public void unbind(String url, int token) {
        CommonDownloadHandler handler = url == null ? null : handlers.get(url);
        if (handler != null) {
            handler.removeStatusChangeListener(token);
        }
    }

    public void cancel(String url, boolean force) {
        CommonDownloadHandler handler = url == null ? null : handlers.get(url);
        if (handler != null) {
            handler.cancel(force);
        }
    }

    public void cancel(String url) {
        cancel(url, false);
    }

    public boolean isStarted(String url) {
        CommonDownloadHandler handler = url == null ? null : handlers.get(url);
        // False for an unknown url, and also for a bound url whose download is not running.
        return handler != null && handler.isStarted();
    }

    public void addDownloadCompletedListener(DownloadCompletedListener listener) {
        if (listener != null) {
            completedListeners.add(listener);
        }
    }

    public void removeDownloadCompletedListener(DownloadCompletedListener listener) {
        completedListeners.remove(listener);
    }

    /** The handler bound to the url, when its model has the given id (0 takes any); else null. */
    public CommonDownloadHandler trickAction(String url, long id, int status, DownloadEventConfig eventConfig, DownloadController controller) {
        // Example: with a url bound to a model of id 42, ids 0 and 42 return its handler and id 7
        // returns null.
        CommonDownloadHandler handler = url == null ? null : handlers.get(url);
        if (handler == null || (id != 0 && handler.getModel().getId() != id)) {
            return null;
        }
        return handler;
    }

    public void onDownloadCompleted(DownloadModel model, DownloadInfo info) {
        // Called by handlers when a download finishes or its file is found already present.
        for (DownloadCompletedListener listener : completedListeners) {
            listener.onDownloadFinished(model, info);
        }
    }
}
