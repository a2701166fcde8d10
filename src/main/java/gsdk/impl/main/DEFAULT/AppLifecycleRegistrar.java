/*
 * Registers a process-wide lifecycle observer that records when the app goes to the background
 * and, on the next return to the foreground with no stored device id, asks the fetcher for a retry
 * request.
 */
package gsdk.impl.main.DEFAULT;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppLifecycleRegistrar implements Runnable{
    /**
     * One-element array whose slot is read and written by the observer; both fields must be set
     * before run, since the observer reads them on each event.
     */
    public boolean[] wasInBackground;
    public DeviceInfoFetcher fetcher;

    @Override
    public void run() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            void onForeground() {
                fetcher.log(Log.DEBUG, "App onForeground");
                if (wasInBackground[0] && TextUtils.isEmpty(fetcher.getDeviceId())) {
                    fetcher.sendAsyncRequest(DeviceInfoFetcher.DID_TYPE_RETRY);
                }
                wasInBackground[0] = false;
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            void onBackground() {
                wasInBackground[0] = true;
                fetcher.log(Log.DEBUG, "App onBackground");
            }
        });
    }
}
