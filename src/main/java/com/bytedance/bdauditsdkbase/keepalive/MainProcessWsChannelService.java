/*
 * Wraps the websocket channel service so that the base class's creation and start-command work run
 * on the shared CPU thread pool instead of the calling thread. onCreate submits the base onCreate
 * and keeps its future in futureCreate. onBind and each queued start command wait on that future
 * before they call into the base class, so base creation has completed before either reaches it.
 * Start commands return not-sticky at once, whatever the base would return.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.bytedance.common.wschannel.server.WsChannelService;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class MainProcessWsChannelService extends WsChannelService {
    /**
     * Set by onCreate and read by onBind and the start-command tasks, so it stays null until
     * onCreate has run.
     */
    Future<?> futureCreate = null;

    public MainProcessWsChannelService() {
        Log.i("keep_alive","MainProcessWsChannelService enter <init>()" );
        Log.i("keep_alive","MainProcessWsChannelService leave <init>()" );
    }

    @Override
    public void onCreate() {
        Log.i("keep_alive","MainProcessWsChannelService enter onCreate()" );
        // The base service is created on a background executor; onBind waits for it to finish.
        futureCreate = ThreadPoolManager.getInstance().getCpuExecutor()
                .submit(new Runnable() {
                    @Override
                    public void run() {
                        MainProcessWsChannelService.super.onCreate();
                    }
                });
        Log.i("keep_alive","MainProcessWsChannelService leave onCreate()" );
    }
    @Override
    public IBinder onBind(Intent intent) {
        try {
            // Blocks the binding thread until the background base onCreate ends; if that threw or
            // the wait is interrupted, the trace is printed and binding still goes ahead.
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
        Log.i("keep_alive","MainProcessWsChannelService enter onStart()" );
        super.onStart(intent, startId);
        Log.i("keep_alive","MainProcessWsChannelService leave onStart()" );
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Log.i("keep_alive","MainProcessWsChannelService enter onStartCommand()" );
        // The base handling runs asynchronously, so its return value is not used.
        ThreadPoolManager.getInstance().getCpuExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This wait runs on a pool thread, so it holds back only this task and not the
                    // thread that delivered the start command.
                    futureCreate.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MainProcessWsChannelService.super.onStartCommand(intent, flags, startId);
            }
        });
        Log.i("keep_alive","MainProcessWsChannelService leave onStartCommand()" );
        // Asks the system not to restart the service on its own after its process is killed.
        return Service.START_NOT_STICKY;
    }
}
