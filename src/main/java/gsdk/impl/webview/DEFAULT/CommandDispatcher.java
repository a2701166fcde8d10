/*
 * Routes named web commands to local command sets or, from a process whose name contains
 * gsdk_webview, over AIDL to the main process. connectCoreService gets three remote interfaces
 * (command, exit and close) from RemoteWebViewBinderPool on a background executor. It stores them
 * in static fields that the other methods read. executeCommand and executeSyncCommand run a
 * command in place when in the main process; otherwise they forward it through the command
 * interface. notifyExit and registerCloseCommand use the exit and close interfaces. Forwarding
 * works only after connectCoreService has filled the fields; until then the methods report errors
 * instead of waiting.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class CommandDispatcher {
    private static final String TAG = "CommandDispatcher";
    private static final String PROCESS_NAME = "gsdk_webview";
    private static CommandDispatcher instance;
    /**
     * Shared by all callers; written by the executor task in connectCoreService and read by the
     * forwarding methods.
     */
    protected static WebAidlInterface webAidlInterface;
    protected static ExitAidlInterface exitAidlInterface;
    protected static CloseAidlInterface closeAidlInterface;

    private CommandDispatcher() {
    }

    public static CommandDispatcher getInstance() {
        if (instance == null) {
            synchronized (CommandDispatcher.class) {
                if (instance == null) {
                    instance = new CommandDispatcher();
                }
            }
        }
        return instance;
    }

    public WebAidlInterface getWebAidlInterface(Context context){
        // Reconnects when the interface is missing or its binder has died. connectCoreService only
        // posts the work to an executor, so this call may still return null or the dead interface;
        // a later call gets the new one.
        if ( (webAidlInterface == null || !webAidlInterface.asBinder().isBinderAlive())) {
            connectCoreService(context);
        }
        return webAidlInterface;
    }

    public ExitAidlInterface getExitAidlInterface(Context context){

        if ( (exitAidlInterface == null || !exitAidlInterface.asBinder().isBinderAlive())) {
            connectCoreService(context);
        }
        return exitAidlInterface;
    }

    public CloseAidlInterface getCloseAidlInterface(Context context){

        if ( (closeAidlInterface == null || !closeAidlInterface.asBinder().isBinderAlive())) {
            connectCoreService(context);
        }
        return closeAidlInterface;
    }


    /**
     * connect coreservice to use multi-process callback when webview has own process
     */
    public void connectCoreService(final Context context) {
        // Only a process whose name contains gsdk_webview connects; in any other process this
        // returns at once and the fields stay null there.
        if (!ProcessUtils.getProcessName(context).contains(PROCESS_NAME))
            return;
        // Skips reconnecting while all three interfaces exist and their binders are alive; a
        // single missing or dead one rebuilds all three.
        if (webAidlInterface != null && exitAidlInterface != null &&  closeAidlInterface != null &&
                webAidlInterface.asBinder().isBinderAlive() && exitAidlInterface.asBinder().isBinderAlive()
        && closeAidlInterface.asBinder().isBinderAlive())
            return;

        ICoreInternalService coreService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        if (coreService != null) {
            try {
                // The pool's getInstance blocks until the service connection arrives, so it runs
                // on an executor rather than on the caller's thread.
                coreService.getExecutor(0).execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteWebViewBinderPool webBPool = RemoteWebViewBinderPool.getInstance(context);
                        webAidlInterface = WebAidlInterface.Stub.asInterface(webBPool.getBinder(RemoteWebViewBinderPool.BINDER_COMMAND));
                        exitAidlInterface = ExitAidlInterface.Stub.asInterface(webBPool.getBinder(RemoteWebViewBinderPool.BINDER_EXIT));
                        closeAidlInterface = CloseAidlInterface.Stub.asInterface(webBPool.getBinder(RemoteWebViewBinderPool.BINDER_CLOSE));

                        // Once the fresh interfaces are set, hands the main process a callback
                        // that finishes all tracked activities in this process when it is called
                        // with success.
                        CommandDispatcher.getInstance().registerCloseCommand(new WebAidlCallback.Stub() {
                            @Override
                            public void onResult(boolean isSucceed, String message, final Map rawData) {
                                if (isSucceed){
                                    ActivityStack.Companion.getInstance().finishAllActivities();
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                Timber.tag(TAG).d(e.toString());
            }
        } else {
            Timber.tag(TAG).d("coreService is null");
        }
    }

    public void executeCommand(Context context, int targetThreadType, String commandName,
                               Map commandParameters, IWebAidlResultCallback mResultCallback) {

        // In the main process the command runs locally through CommandsManager; a null context
        // always takes the remote path and skips the process-name check.
        if ( (context != null) && ProcessUtils.isInMainProcess(context)) {
            CommandsManager.getInstance().executeAsyncCommand(context, targetThreadType
                    , commandName, commandParameters, mResultCallback);
        } else {
            Log.d(TAG,commandName);
            if (context != null && !ProcessUtils.getProcessName(context).contains(PROCESS_NAME))
                return;
            if (webAidlInterface != null) {
                try {
                    // A null parameter map becomes an empty map before it crosses the binder.
                    if (commandParameters == null)
                        commandParameters = new HashMap();
                    if (webAidlInterface.asBinder().isBinderAlive()) {
                        webAidlInterface.requestAsync(targetThreadType, commandName, commandParameters, new WebAidlCallback.Stub() {
                            @Override
                            public void onResult(boolean isSucceed, String message, Map rawData) {
                                try {
                                    // The remote side reports failure with its reason under
                                    // error_msg in rawData. Any exception here, including one from
                                    // a null rawData, becomes an onError carrying the exception
                                    // text.
                                    if ( isSucceed) {
                                        mResultCallback.onResult(message, rawData);
                                    } else {
                                        mResultCallback.onError(message, new GSDKError(-1, (String) rawData.get("error_msg")));
                                    }
                                } catch (Exception e) {
                                    Timber.tag(TAG).e(e.toString());
                                    mResultCallback.onError(message, new GSDKError(-1, e.toString()));
                                }
                            }
                        });
                    } else {
                        // A dead binder starts an asynchronous reconnect but still fails this
                        // call, so the caller has to retry after the interfaces are refreshed.
                        connectCoreService(context);
                        mResultCallback.onError(commandName ,new GSDKError(-1, "service disconnected"));
                    }
                } catch (RemoteException e) {
                    Timber.tag(TAG).e(e);
                    mResultCallback.onError(commandName ,new GSDKError(-1, e.toString()));
                }
            } else {
                Timber.tag(TAG).e("webAidlInterface is null");
                mResultCallback.onError(commandName, new GSDKError(-1, "webAidlInterface is null"));
            }
        }
    }

    /**
     * Blocking variant: the map comes straight from the local SyncCommand or from the remote
     * request. Failures are never thrown; each one returns a new map whose only entry is
     * error_msg, for example a RemoteException gives error_msg set to its toString().
     */
    public Map executeSyncCommand(Context context, int targetThreadType, String commandName,
                                       Map commandParameters) {

        if ( (context != null) && ProcessUtils.isInMainProcess(context)) {

            return CommandsManager.getInstance().executeSyncCommand(context, targetThreadType , commandName,
                    commandParameters);

        } else {
            Log.d(TAG, commandName);
            if (context != null && !ProcessUtils.getProcessName(context).contains(PROCESS_NAME)) {

                Map resultMap = new HashMap();
                resultMap.put("error_msg","not in main process or webview process");
                return resultMap;
            }
            if (webAidlInterface != null) {
                try {
                    if (commandParameters == null)
                        commandParameters = new HashMap();

                    return webAidlInterface.request(targetThreadType, commandName, commandParameters);

                } catch (RemoteException e) {
                    Timber.tag(TAG).e(e,toString());
                    Map resultMap = new HashMap();
                    resultMap.put("error_msg",e.toString());
                    return resultMap;
                }

            } else {
                Timber.tag(TAG).d("webAidlInterface is null");
                Map resultMap = new HashMap();
                resultMap.put("error_msg","webAidlInterface is null");
                return resultMap;
            }
        }

    }

    /**
     * Sends the string onExit over the exit interface, and the main process then runs and clears
     * its stored exit callback. Does nothing outside a gsdk_webview process and only logs when not
     * yet connected.
     */
    public void notifyExit(final IWebAidlResultCallback callback) {
        Context context = ModuleManager.INSTANCE.getAppContext();
        if (context != null && !ProcessUtils.getProcessName(context).contains(PROCESS_NAME)) {
            Timber.tag(TAG).d("Process is not MainProcess or WebViewProcess");
            return;
        }
        if (exitAidlInterface != null) {
            try {
                exitAidlInterface.exit("onExit");
            } catch (RemoteException e) {
                Timber.tag(TAG).e(e);
            }
        } else {
            Timber.tag(TAG).d("exitAidlInterface is null");
        }
    }

    /**
     * Passes the given callback to the main process through the close interface, where it is
     * stored as the exit handler; with no connection yet the callback is dropped after logging.
     */
    public void registerCloseCommand(final WebAidlCallback.Stub webAidlCallback){

        Context context = ModuleManager.INSTANCE.getAppContext();
        Log.d(TAG,"registerCloseCommand");
        if (context != null && !ProcessUtils.getProcessName(context).contains(PROCESS_NAME)) {
            Timber.tag(TAG).d("Process is not MainProcess or WebViewProcess");
            return;
        }
        if (closeAidlInterface != null) {
            try {
                closeAidlInterface.close(webAidlCallback);
            } catch (RemoteException e) {
                Timber.tag(TAG).e(e);
            }
        } else {
            Timber.tag(TAG).d("closeAidlInterface is null");
        }

    }



}
