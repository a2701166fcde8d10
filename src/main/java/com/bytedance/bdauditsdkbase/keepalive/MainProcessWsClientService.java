/*
 * Runs the websocket client service's base creation and start-command handling on the shared CPU
 * thread pool rather than the calling thread. onCreate stores the future of the background base
 * onCreate in futureCreate. onBind blocks on that future, and each start command is queued as a
 * pool task that waits on it before calling the base handler, which keeps base creation ahead of
 * both. The caller always gets not-sticky back without waiting.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.bytedance.common.wschannel.client.WsClientService;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class MainProcessWsClientService extends WsClientService {
    /**
     * Holds the background base onCreate task. It is null before onCreate and is shared by onBind
     * and every queued start-command task.
     */
    Future<?> futureCreate = null;
    public MainProcessWsClientService() {
        Log.i("keep_alive","MainProcessWsClientService enter <init>()" );
        Log.i("keep_alive","MainProcessWsClientService leave <init>()" );
    }

    @Override
    public void onCreate() {
        Log.i("keep_alive","MainProcessWsClientService enter onCreate()" );
        // The base service is created on a background executor; onBind waits for it to finish.
        futureCreate = ThreadPoolManager.getInstance().getCpuExecutor()
                .submit(new Runnable() {
                    @Override
                    public void run() {
                        MainProcessWsClientService.super.onCreate();
                    }
                });
        Log.i("keep_alive","MainProcessWsClientService leave onCreate()" );
    }
    @Override
    public IBinder onBind(Intent intent) {
        try {
            // Makes the binder come from a fully created base service; a failed or interrupted
            // wait only prints its trace, and the base binder is still returned.
            futureCreate.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return super.onBind(intent);
    }
    @Override
    public void onStart(Intent intent, int startId) {
        Log.i("keep_alive","MainProcessWsClientService enter onStart()" );
        super.onStart(intent, startId);
        Log.i("keep_alive","MainProcessWsClientService leave onStart()" );

    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Log.i("keep_alive","MainProcessWsClientService enter onStartCommand()" );
        // The base handling runs asynchronously, so its return value is not used.
        ThreadPoolManager.getInstance().getCpuExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Queued commands may start before creation ends, so each one waits here; two
                    // commands can run on different pool threads in either order.
                    futureCreate.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MainProcessWsClientService.super.onStartCommand(intent, flags, startId);
            }
        });
        Log.i("keep_alive","MainProcessWsClientService leave onStartCommand()" );

        // Returned before the queued task runs, so the system will not recreate the service by
        // itself after it is killed.
        return Service.START_NOT_STICKY;
    }
}
