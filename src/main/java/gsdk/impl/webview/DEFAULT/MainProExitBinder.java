/*
 * Main-process side of the exit interface. exit returns at once and, on executor 3 of the core
 * service, runs the exit callback held by ActivityStack if one is set, then clears it.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;

import timber.log.Timber;

public class MainProExitBinder extends ExitAidlInterface.Stub{
    private static final String TAG = "MainProExitAidlInterface";
    private Context context;

    public MainProExitBinder(Context context) {
        this.context = context;
    }

    @Override
    public void exit(final String message) {
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(3)
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Exceptions from the callback are logged and swallowed, so they never
                            // reach the calling process; the message only shows up in the log.
                            final IExitWebViewCallback callback = ActivityStack.Companion.getExitCallback();
                            if (callback != null){
                                Timber.tag(TAG).d(message +" callback exit");
                                callback.onExit();
                                ActivityStack.Companion.setExitCallback(null);
                            }
                        }catch (Exception e){
                            Timber.tag(TAG).e(e.toString());
                        }
                    }
                });
    }
}
