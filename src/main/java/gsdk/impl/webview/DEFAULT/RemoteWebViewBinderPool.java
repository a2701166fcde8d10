/*
 * Binds to MainProAidlService and caches the IWebViewBinderPool it returns; getBinder fetches one
 * of three binders from it by type. The constructor connects synchronously: connectService binds,
 * then waits on a latch that onServiceConnected releases. A death recipient linked to the pool
 * binder clears it and reconnects when the remote side dies. BinderProvider is the service-side
 * implementation that builds a binder for each request.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.bytedance.ttgame.module.webview.aidl.service.mainproaidl.MainProAidlService;

import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

public class RemoteWebViewBinderPool {
    private static final String TAG = "RemoteWebViewBinderPool";
    /**
     * Type codes shared by both sides; getBinder and BinderProvider switch on them, and any other
     * value yields null.
     */
    public static final int BINDER_COMMAND = 0x00000001;
    public static final int BINDER_EXIT = 0x00000002;
    public static final int BINDER_CLOSE = 0x00000003;
    private Context appContext;
    private CountDownLatch connectLatch;
    private static volatile RemoteWebViewBinderPool instance;
    private IWebViewBinderPool webBinder;
    /**
     * Unlinks itself and drops the dead binder, so getBinder returns null in the meantime, then
     * rebinds and blocks until the new connection arrives.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            webBinder.asBinder().unlinkToDeath(deathRecipient, 0);
            webBinder = null;
            connectService();
        }
    };
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            webBinder = IWebViewBinderPool.Stub
                    .asInterface(service);
            Timber.tag(TAG).d("onServiceConnected");
            try {
                webBinder.asBinder().linkToDeath(deathRecipient, 0);
            } catch (Exception e) {
                Timber.tag(TAG).d(e.toString());
            }
            // Released even when linkToDeath fails, so connectService does not wait forever on a
            // failed link.
            connectLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected: " + name.toString());
        }

    };

    private RemoteWebViewBinderPool(Context context) {
        // Keeps the application context, so the singleton holds no shorter-lived context that a
        // caller passed in.
        appContext = context.getApplicationContext();
        connectService();
    }


    public static RemoteWebViewBinderPool getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteWebViewBinderPool.class) {
                if (instance == null) {
                    instance = new RemoteWebViewBinderPool(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when not connected or when the remote call throws; callers wrap the result with
     * asInterface.
     */
    public IBinder getBinder(int binderType) {
        IBinder binder = null;
        if (webBinder != null) {
            try {
                binder = webBinder.getBinder(binderType);
            } catch (RemoteException e) {
                Timber.tag(TAG).d(e.toString());
            }
        } else {
            Timber.tag(TAG).d("WebBinderPool is null");
        }

        return binder;
    }

    private synchronized void connectService() {
        // A new latch for each attempt, so a reconnect waits for its own onServiceConnected;
        // synchronized stops two attempts from replacing each other's latch.
        connectLatch = new CountDownLatch(1);
        Intent service = new Intent(appContext,
                MainProAidlService.class);
        appContext.bindService(service, serviceConnection,
                Context.BIND_AUTO_CREATE);
        try {
            // Blocks the calling thread until connected; an interrupt ends the wait early, and
            // webBinder may then still be null.
            connectLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public static class BinderProvider extends IWebViewBinderPool.Stub {
        private Context context;

        public BinderProvider(Context context) {
            this.context = context;
        }

        /**
         * Each call creates a new binder object, and an unknown type returns null.
         */
        @Override
        public IBinder getBinder(int binderType) {
            IBinder binder = null;
            switch (binderType) {
                case RemoteWebViewBinderPool.BINDER_COMMAND:
                    binder = new AccountDeleteListener(context);
                    break;
                case RemoteWebViewBinderPool.BINDER_EXIT:
                    binder = new MainProExitBinder(context);
                    break;
                case RemoteWebViewBinderPool.BINDER_CLOSE:
                    binder = new MainProCloseBinder(context);
            }
            return binder;
        }
    }
}
