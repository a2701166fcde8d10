/*
 * Serves as one process-wide entry point for the ad download library. inst() lazily builds a
 * single instance, and its constructor stores the context in GlobalInfo and wires the low-level
 * Downloader, the ModelManager and the AppDownloader with their listeners and install interceptor.
 * Most public methods first ask PatchProxy whether a patch takes over the call; if a result comes
 * back, that result is returned and the body is skipped. Bind, action, unbind and cancel requests
 * are wrapped in Runnables handed to Safe.noCatch and forwarded to the shared DownloadDispatcher.
 * Task queries read DownloadInfo records and turn them into DownloadModel objects through
 * ModelManager, using the context stored in GlobalInfo.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.download.api.ActionDecisionApi;
import com.ss.android.download.api.DownloadConfigure;
import com.ss.android.download.api.ITTDownloader;
import com.ss.android.download.api.PreDownloadManager;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.downloadad.api.AdDownloadCompletedEventHandler;
import com.ss.android.downloadad.api.AdWebViewDownloadManager;
import com.ss.android.downloadad.api.model.NativeDownloadModel;
import com.ss.android.downloadlib.addownload.ActionDecisionImpl;
import com.ss.android.downloadlib.addownload.AdQuickAppManager;
import com.ss.android.downloadlib.addownload.CommonDownloadHandler;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.addownload.ReserveWifiStatusImpl;
import com.ss.android.downloadlib.addownload.dialog.AdDownloadDialogManager;
import com.ss.android.downloadlib.addownload.manager.DownloadInstallHelper;
import com.ss.android.downloadlib.addownload.model.DownloadInstallInfo;
import com.ss.android.downloadlib.addownload.model.ModelManager;
import com.ss.android.downloadlib.addownload.upload.DeviceInfoReporter;
import com.ss.android.downloadlib.downloader.AppDownloadLaunchResumeListener;
import com.ss.android.downloadlib.downloader.InnerEventListenerImpl;
import com.ss.android.downloadlib.downloader.NewDownloadCompletedEventDispatcher;
import com.ss.android.downloadlib.downloader.NewDownloadDepend;
import com.ss.android.downloadlib.exception.Safe;
import com.ss.android.downloadlib.install.BeforeAppInstallInterceptorManager;
import com.ss.android.downloadlib.scheme.SchemeListHelper;
import com.ss.android.downloadlib.utils.AsyncTaskUtils;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Facade over several singletons. It keeps references to the dispatcher, the configure object and
 * the completion handler, creates two managers only when first asked for them, and reaches the
 * rest through their own getInstance-style accessors.
 */
public class TTDownloader implements ITTDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread taking the unsynchronized null check in inst() sees a fully
     * published instance once another thread has assigned it inside the lock.
     */
    private static volatile TTDownloader sInstance;
    /**
     * Shared dispatcher taken from DownloadDispatcher.getInstance(). Every bind, action, unbind,
     * cancel, isStarted and listener call below forwards to it.
     */
    private final DownloadDispatcher mDownloadDispatcher;
    private final AdDownloadCompletedEventHandler mAdDownloadCompletedEventHandler;
    private final DownloadConfigure mDownloadConfigure;
    /**
     * Filled lazily by getPreDownloadManager and kept afterwards, so later calls return the same
     * object.
     */
    private PreDownloadManager mPreDownloadManager;
    private AdWebViewDownloadManager mAdWebViewDownloadManager;
    /**
     * Wall-clock milliseconds. Set when the instance is built and overwritten by
     * updateLastActiveTimpstamp. Nothing in this class reads it except the getter.
     */
    private long mLastActiveTimpstamp;

    /**
     * Double-checked lazy singleton: the outer null test skips the lock once an instance exists,
     * and the inner test stops two threads that both passed the outer test from building two
     * instances.
     */
    public static TTDownloader inst(final Context context) {
        // The context is the only proxy argument. A non-null proxy result is cast and returned in
        // place of the singleton.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "ba7f5539b3db359ed8b8f23f84820ce3");
        if (result != null) {
            return (TTDownloader) result.result;
        }
        if (sInstance == null) {
            synchronized (TTDownloader.class) {
                // Re-checked under the class lock because another thread may have assigned
                // sInstance while this one was waiting for the lock.
                if (sInstance == null) {
                    Safe.noCatch(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "490720e1fca934aaec6af082bd6a1193") != null) {
                                return;
                            }
                            // The assignment happens inside the Runnable given to Safe.noCatch, so
                            // sInstance is set only if that Runnable runs and the constructor
                            // completes. Otherwise the return below yields whatever sInstance
                            // holds.
                            TTDownloader.sInstance = new TTDownloader(context);
                        }
                    });
                }
            }
        }
        return sInstance;
    }

    /**
     * Construction order matters. The dispatcher and configure object are assigned before init
     * runs, the timestamp starts at creation time, and the completion handler is fetched only
     * after init has wired the downloader stack.
     */
    private TTDownloader(Context context) {
        this.mDownloadDispatcher = DownloadDispatcher.getInstance();
        this.mDownloadConfigure = new DownloadConfigureImpl();
        this.mLastActiveTimpstamp = System.currentTimeMillis();
        init(context);
        this.mAdDownloadCompletedEventHandler = AdDownloadCompletedEventHandlerImpl.getInstance();
    }

    /**
     * Wires the download stack in a fixed order. GlobalInfo gets the context first, because
     * several of the following lines read it back through GlobalInfo.getContext().
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "19a569a6f5aa58bef8887d7d873fc6b0") != null) {
            return;
        }
        GlobalInfo.setContext(context);
        // Touches the Downloader singleton with the stored context, so it exists before
        // AppDownloader is initialised and before a cache-sync listener is registered on it.
        Downloader.getInstance(GlobalInfo.getContext());
        ModelManager.getInstance().init();
        // Initialises AppDownloader with the stored context, the "misc_config" name, a dependency
        // object, a completed-event dispatcher built on the raw context, and a monitor listener.
        AppDownloader.getInstance().init(GlobalInfo.getContext(), "misc_config", new NewDownloadDepend(), new NewDownloadCompletedEventDispatcher(context), new BaseDownloadMonitorListener());
        // One listener object fills two roles: the launch-resume listener of AppDownloader and a
        // cache-sync listener on Downloader. Both registrations therefore share its state.
        AppDownloadLaunchResumeListener launchResumeListener = new AppDownloadLaunchResumeListener();
        AppDownloader.getInstance().setAppDownloadLaunchResumeListener(launchResumeListener);
        Downloader.getInstance(context).registerDownloadCacheSyncListener(launchResumeListener);
        AppDownloader.getInstance().setReserveWifiStatusListener(new ReserveWifiStatusImpl());
        // Fully qualified because the plain name DownloadComponentManager in this file refers to
        // the same-package class used by destroy and clearAllData.
        com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.setDownloadEventListener(new InnerEventListenerImpl());
        AppDownloader.getInstance().setBeforeAppInstallInterceptor(BeforeAppInstallInterceptorManager.getInstance());
    }

    @Override
    public DownloadConfigure getDownloadConfigure() {
        return this.mDownloadConfigure;
    }

    /**
     * Creates the PreDownloadManager on the first call, with no proxy check and no locking, and
     * returns the cached reference afterwards.
     */
    @Deprecated
    public PreDownloadManager getPreDownloadManager() {
        if (this.mPreDownloadManager == null) {
            this.mPreDownloadManager = PreDownloadMangerImpl.getInstance();
        }
        return this.mPreDownloadManager;
    }

    /**
     * Returns OrderDownloader.getInstance() unless the proxy supplies a result. Nothing is cached
     * in this class.
     */
    public OrderDownloader getOrderDownloader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c63babd1284ec2e5b165c9764eeade86");
        if (result != null) {
            return (OrderDownloader) result.result;
        }
        return OrderDownloader.getInstance();
    }

    public AdDownloadDialogManager getDialogManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6ccea919c85677a30e133197f5d21cd3");
        if (result != null) {
            return (AdDownloadDialogManager) result.result;
        }
        return AdDownloadDialogManager.Instance();
    }

    public DataProvider getDataProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f2a71fdc694b72b81990b2db794d0588");
        if (result != null) {
            return (DataProvider) result.result;
        }
        return DataProvider.getInstance();
    }

    /**
     * Returns the creation time, or the time of the most recent updateLastActiveTimpstamp call.
     */
    public long getLastActiveTimpstamp() {
        return this.mLastActiveTimpstamp;
    }

    /**
     * Overwrites the stored timestamp with the current time. Callers decide what counts as
     * activity.
     */
    public void updateLastActiveTimpstamp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bec7a5fc24b9f26eed905beb4bbe02a4") != null) {
            return;
        }
        this.mLastActiveTimpstamp = System.currentTimeMillis();
    }

    @Override
    public AdDownloadCompletedEventHandler getAdDownloadCompletedEventHandler() {
        return this.mAdDownloadCompletedEventHandler;
    }

    /**
     * After the proxy check, fetches AdWebViewDownloadManagerImpl.inst() once and caches it in the
     * field. Later calls skip the fetch.
     */
    @Override
    public AdWebViewDownloadManager getAdWebViewDownloadManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "313e91068e66482f24600c7e805ca408");
        if (result != null) {
            return (AdWebViewDownloadManager) result.result;
        }
        if (this.mAdWebViewDownloadManager == null) {
            this.mAdWebViewDownloadManager = AdWebViewDownloadManagerImpl.inst();
        }
        return this.mAdWebViewDownloadManager;
    }

    /**
     * Private accessor used by the Runnables below so that they all reach the same dispatcher
     * field.
     */
    private DownloadDispatcher getDownloadDispatcher() {
        return this.mDownloadDispatcher;
    }

    /**
     * Registers a status listener for a model under an integer token by forwarding to the
     * dispatcher inside Safe.noCatch. unbind(url, token) is the matching removal.
     */
    @Override
    public void bind(final Context context, final int token, final DownloadStatusChangeListener downloadStatusChangeListener, final DownloadModel downloadModel) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(token), downloadStatusChangeListener, downloadModel}, this, changeQuickRedirect, false, "5169c1216fad3b1fdd751aa47dde774f") != null) {
            return;
        }
        Safe.noCatch(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a5b6c5dab7d8b80c864402c0271793ff") != null) {
                    return;
                }
                getDownloadDispatcher().bind(context, token, downloadStatusChangeListener, downloadModel);
            }
        });
    }

    @Override
    public void bind(final int token, final DownloadStatusChangeListener downloadStatusChangeListener, final DownloadModel downloadModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(token), downloadStatusChangeListener, downloadModel}, this, changeQuickRedirect, false, "14c1b246b64e277169cdb2acadddaa34") != null) {
            return;
        }
        Safe.noCatch(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "592a0944715bf1f45de4f40b20e95cd2") != null) {
                    return;
                }
                getDownloadDispatcher().bind(null, token, downloadStatusChangeListener, downloadModel);
            }
        });
    }

    /**
     * Fullest action overload. Every argument, including the item-click and button-click
     * listeners, goes unchanged to the dispatcher inside Safe.noCatch.
     */
    @Override
    public void action(final String url, final long id, final int actionType, final DownloadEventConfig eventConfigure, final DownloadController downloadController, final OnItemClickListener itemClickListener, final IDownloadButtonClickListener downloadButtonClickListener) {
        if (PatchProxy.proxy(new Object[]{url, new Long(id), new Integer(actionType), eventConfigure, downloadController, itemClickListener, downloadButtonClickListener}, this, changeQuickRedirect, false, "c8a0d46c405f11924c38138c2441cd55") != null) {
            return;
        }
        Safe.noCatch(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "eb151cb340e071977ec933ced1c07629") != null) {
                    return;
                }
                getDownloadDispatcher().action(url, id, actionType, eventConfigure, downloadController, itemClickListener, downloadButtonClickListener);
            }
        });
    }

    @Override
    public void action(final String url, final long id, final int actionType, final DownloadEventConfig eventConfigure, final DownloadController downloadController) {
        if (PatchProxy.proxy(new Object[]{url, new Long(id), new Integer(actionType), eventConfigure, downloadController}, this, changeQuickRedirect, false, "86a74fd7e63b380deff5c1c604c997a9") != null) {
            return;
        }
        Safe.noCatch(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "11bbd37c3d177867e115aaa3e18b2ec5") != null) {
                    return;
                }
                getDownloadDispatcher().action(url, id, actionType, eventConfigure, downloadController);
            }
        });
    }

    /**
     * Minimal action form: only the url, id and action type reach the dispatcher, which supplies
     * any other values itself.
     */
    @Override
    public void action(final String url, final long id, final int actionType) {
        if (PatchProxy.proxy(new Object[]{url, new Long(id), new Integer(actionType)}, this, changeQuickRedirect, false, "0165789043d85c2587fb4ee696b4dfc3") != null) {
            return;
        }
        Safe.noCatch(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6bb01897f3eb4908665090b6cdbf6749") != null) {
                    return;
                }
                getDownloadDispatcher().action(url, id, actionType);
            }
        });
    }

    /**
     * Has no proxy check of its own. It delegates to the five-argument overload with id 0 and a
     * null controller, so the work passes through Safe.noCatch twice.
     */
    @Override
    @Deprecated
    public void action(final String url, final int actionType, final DownloadEventConfig eventConfigure) {
        Safe.noCatch(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dd38d0d0661ff2536305b29256be410a") != null) {
                    return;
                }
                action(url, 0L, actionType, eventConfigure, null);
            }
        });
    }

    /**
     * Variant that also passes an explicit DownloadModel to the dispatcher instead of the
     * listeners.
     */
    @Override
    public void action(final String url, final long id, final int actionType, final DownloadEventConfig eventConfigure, final DownloadController downloadController, final DownloadModel downloadModel) {
        if (PatchProxy.proxy(new Object[]{url, new Long(id), new Integer(actionType), eventConfigure, downloadController, downloadModel}, this, changeQuickRedirect, false, "366e5a3c187572060edd2340b3a0f182") != null) {
            return;
        }
        Safe.noCatch(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5af47439893a2d981a8fa4c74e4d4ef5") != null) {
                    return;
                }
                getDownloadDispatcher().action(url, id, actionType, eventConfigure, downloadController, downloadModel);
            }
        });
    }

    /**
     * Removes the binding made under this url and token by forwarding both to the dispatcher.
     */
    @Override
    public void unbind(final String url, final int token) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(token)}, this, changeQuickRedirect, false, "5494324128e5cae5d073ef1fa46b393a") != null) {
            return;
        }
        Safe.noCatch(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3ac039ff8f8f809e65f5511bebcfd050") != null) {
                    return;
                }
                getDownloadDispatcher().unbind(url, token);
            }
        });
    }

    @Override
    public void cancel(final String url, final boolean force) {
        // A boolean cannot go into the Object[] as a primitive, so force is boxed as a Byte: 1 for
        // true, 0 for false.
        if (PatchProxy.proxy(new Object[]{url, new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "015897bc4bcac484952898ac9d277411") != null) {
            return;
        }
        Safe.noCatch(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bca82d5dedc3333f748a3b545caf9fab") != null) {
                    return;
                }
                getDownloadDispatcher().cancel(url, force);
            }
        });
    }

    /**
     * Single-argument cancel. It forwards only the url and leaves the force choice to the
     * dispatcher's overload.
     */
    @Override
    public void cancel(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "affc27d5c550ad19fee8f7c3c449f35a") != null) {
            return;
        }
        Safe.noCatch(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "deb7bd88dd13e2f501d03f03fd4efc79") != null) {
                    return;
                }
                getDownloadDispatcher().cancel(url);
            }
        });
    }

    /**
     * Runs synchronously, without Safe.noCatch, because a value must be returned. The answer comes
     * directly from the dispatcher.
     */
    @Override
    public boolean isStarted(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "a1b65fe4a51953cc0d4a893b096d5367");
        if (result != null) {
            return (Boolean) result.result;
        }
        return getDownloadDispatcher().isStarted(url);
    }

    /**
     * Adds the listener directly on the calling thread, not inside Safe.noCatch.
     * removeDownloadCompletedListener undoes it.
     */
    @Override
    public void addDownloadCompletedListener(DownloadCompletedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "db81842371190f99ba8fca12ab09ba8c") != null) {
            return;
        }
        getDownloadDispatcher().addDownloadCompletedListener(listener);
    }

    @Override
    public void removeDownloadCompletedListener(DownloadCompletedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "d37b9f83fd36662485f35f8c16652a1d") != null) {
            return;
        }
        getDownloadDispatcher().removeDownloadCompletedListener(listener);
    }

    /**
     * Builds a decision object for a url and status by asking the dispatcher for the handler it
     * would use.
     */
    @Override
    public ActionDecisionApi getActionDecision(String url, long id, int status, DownloadEventConfig eventConfigure, DownloadController downloadController) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Long(id), new Integer(status), eventConfigure, downloadController}, this, changeQuickRedirect, false, "8f101e342c390a97c3118cbe8f2135a8");
        if (result != null) {
            return (ActionDecisionApi) result.result;
        }
        // trickAction may return null, for example when no handler applies. In that case the
        // method returns null, and callers must check for it.
        CommonDownloadHandler handler = getDownloadDispatcher().trickAction(url, id, status, eventConfigure, downloadController);
        if (handler != null) {
            // The original status is kept next to the handler, so the decision reflects the status
            // the caller passed in.
            return new ActionDecisionImpl(handler, status);
        }
        return null;
    }

    /**
     * Lists models for tasks that are currently downloading. It always builds a new list, and
     * apart from a proxy result it never returns null.
     */
    public List<DownloadModel> getDownloadingTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bca385d3e5194edb51ac10bcd3a8d68a");
        if (result != null) {
            return (List) result.result;
        }
        List<DownloadInfo> idDownloadingList;
        List<DownloadModel> downloadModelList = new ArrayList();
        Context context = GlobalInfo.getContext();
        // Returns the empty list early when no context is stored, when the lookup returns null, or
        // when it returns no entries.
        if (context == null || (idDownloadingList = AppDownloader.getInstance().getDownloadingDownloadInfosWithMimeType(context)) == null || idDownloadingList.size() == 0) {
            return downloadModelList;
        }
        for (DownloadInfo item : idDownloadingList) {
            // Infos are filtered a second time with DownloadStatus.isDownloading, so an entry
            // returned by the lookup but no longer downloading is dropped.
            if (DownloadStatus.isDownloading(item.getStatus())) {
                // Records with no matching NativeDownloadModel are skipped. For example, three
                // infos where two are downloading and one of those has no model yield a list with
                // one DownloadModel.
                NativeDownloadModel model = ModelManager.getInstance().getNativeModelByInfo(item);
                if (model != null) {
                    downloadModelList.add(model.generateDownloadModel());
                }
            }
        }
        return downloadModelList;
    }

    /**
     * Builds models for unfinished APK downloads whose status is exactly -2. As in
     * getDownloadingTask, the result is a fresh list and is empty when there is nothing to report.
     */
    public List<DownloadModel> getDownloadPauseTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4c41342b4d47709c2713895ad1d7ca05");
        if (result != null) {
            return (List) result.result;
        }
        List<DownloadInfo> idDownloadingList;
        List<DownloadModel> downloadModelList = new ArrayList();
        // Reads uncompleted records filtered by DownloadConstants.MIME_APK from Downloader, unlike
        // getDownloadingTask, which asks AppDownloader.
        if (GlobalInfo.getContext() == null || (idDownloadingList = Downloader.getInstance(GlobalInfo.getContext()).getUnCompletedDownloadInfosWithMimeType(DownloadConstants.MIME_APK)) == null || idDownloadingList.size() == 0) {
            return downloadModelList;
        }
        for (DownloadInfo item : idDownloadingList) {
            // Equality against the raw status value -2 is the only filter. Every other status is
            // left out, even if the record is unfinished.
            if (-2 == item.getStatus()) {
                NativeDownloadModel model = ModelManager.getInstance().getNativeModelByInfo(item);
                if (model != null) {
                    downloadModelList.add(model.generateDownloadModel());
                }
            }
        }
        return downloadModelList;
    }

    /**
     * Returns at once. The status check runs as a DownloadInstallHelper built from the list and
     * callback, so results reach the caller through the callback.
     */
    public void getDownloadInstallStatus(List<DownloadInstallInfo> downloadInstallInfoList, DownloadInstallHelper.DownloadInstallCallback downloadCallback) {
        if (PatchProxy.proxy(new Object[]{downloadInstallInfoList, downloadCallback}, this, changeQuickRedirect, false, "6b6c49695f5b6498671762f019b0b790") != null) {
            return;
        }
        // The helper receives an empty Void array as its parameters, because the list and callback
        // were already passed to its constructor.
        AsyncTaskUtils.executeAsyncTask(new DownloadInstallHelper(downloadInstallInfoList, downloadCallback), new Void[0]);
    }

    /**
     * Forwards the model, event config and install callback to AdQuickAppManager, which decides
     * when to run the callback.
     */
    public void bindQuickApp(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, Runnable installCallback) {
        if (PatchProxy.proxy(new Object[]{downloadModel, downloadEventConfig, installCallback}, this, changeQuickRedirect, false, "d994667d83f47ca9be1fd393972953af") != null) {
            return;
        }
        AdQuickAppManager.getsInstance().bindQuickApp(downloadModel, downloadEventConfig, installCallback);
    }

    /**
     * Undoes bindQuickApp for the given download id through the same AdQuickAppManager instance.
     */
    public void unBindQuickApp(long downloadId) {
        if (PatchProxy.proxy(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "eba5943cb10a812a9f2cdceb1b02b5d8") != null) {
            return;
        }
        AdQuickAppManager.getsInstance().unBindQuickApp(downloadId);
    }

    /**
     * Reads the version string from GlobalInfo rather than storing it here.
     */
    public String getSDKVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0de7f8470e4075bc13ea204e5bdb8e34");
        if (result != null) {
            return (String) result.result;
        }
        return GlobalInfo.getSdkVersion();
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c2dff4e0a0196cc3257d986028118453") != null) {
            return;
        }
        // Unqualified, so this refers to the same-package DownloadComponentManager, not the
        // downloader one set up in init. The singleton in sInstance is left untouched.
        DownloadComponentManager.getInstance().destroyComponents();
    }

    public void clearAllData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "82c3eb262b673558aca2bd6892c6c91e") != null) {
            return;
        }
        // Also goes to the same-package component manager. The instance fields here keep their
        // values.
        DownloadComponentManager.getInstance().clearAllData();
    }

    /**
     * Looks up an app download record by url with the stored context. Null or empty urls return
     * null without a lookup.
     */
    @Override
    public DownloadInfo getDownloadInfo(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "534afc0d2e787d5f0c6855cd4ea2b7cf");
        if (result != null) {
            return (DownloadInfo) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return AppDownloader.getInstance().getAppDownloadInfo(GlobalInfo.getContext(), url);
    }

    /**
     * With an empty name, this falls back to the url-only lookup above. Otherwise it asks
     * Downloader for the record matching both url and name.
     */
    @Override
    public DownloadInfo getDownloadInfo(String url, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, name}, this, changeQuickRedirect, false, "56cb1af076312d706b097dcc86ecfc76");
        if (result != null) {
            return (DownloadInfo) result.result;
        }
        if (TextUtils.isEmpty(name)) {
            return getDownloadInfo(url);
        }
        return Downloader.getInstance(GlobalInfo.getContext()).getDownloadInfo(url, name);
    }

    /**
     * Returns whatever DeviceInfoReporter.report() builds. This class adds nothing to the JSON.
     */
    public JSONObject getDownloadModelInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c7f90ed5f93df2af10fa89f236802dde");
        if (result != null) {
            return (JSONObject) result.result;
        }
        return DeviceInfoReporter.report();
    }

    /**
     * Returns the SchemeListHelper singleton unless the proxy supplies a result.
     */
    public SchemeListHelper getSchemeListHelper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f732420314a96cc254b120bbf150a616");
        if (result != null) {
            return (SchemeListHelper) result.result;
        }
        return SchemeListHelper.inst();
    }
}
