/*
 * Forwards playback events to the game's IPlayVoiceListener. Each notify method calls the listener
 * directly on the main thread, or when no executor exists, and otherwise queues the call on the
 * executor from getExecutor(3), which is fetched once at construction. Each invoke method reads
 * the listener field once into a local, so once detachListener nulls it, queued and later events
 * do nothing.
 */
package gsdk.impl.asr.DEFAULT;

import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * 语音播放监听的分发器，不在主线程时通过执行器转发回调。
 */
public class VoicePlayListenerDispatcher {
    private IPlayVoiceListener        listener;
    /**
     * Stays null when the main internal service is missing, and then every notify call runs inline
     * on the caller's thread.
     */
    private ExecutorService executor;

    public VoicePlayListenerDispatcher(IPlayVoiceListener listener) {
        this.listener = listener;
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (service != null) {
            executor = service.getExecutor(3);
        }
    }

    /**
     * On the main thread, or when no executor is available, the callback runs inline. On any
     * other thread it is handed to the executor rather than run on the caller's thread.
     */
    void notifyDownloadSuccess(String voiceId, File file) {
        if (isMainThread() || executor == null) {
            invokeDownloadSuccess(voiceId, file);
        } else {
            executor.execute(() -> postDownloadSuccess(voiceId, file));
        }
    }

    private void postDownloadSuccess(String voiceId, File file) {
        invokeDownloadSuccess(voiceId, file);
    }

    void notifyStart(String voiceId) {
        if (isMainThread() || executor == null) {
            invokeStart(voiceId);
        } else {
            executor.execute(() -> postStart(voiceId));
        }
    }

    private void postStart(String voiceId) {
        invokeStart(voiceId);
    }

    /**
     * The code and message become a GSDKError through the error mapper only when the listener is
     * actually invoked.
     */
    void notifyError(int code, String msg) {
        if (isMainThread() || executor == null) {
            invokeError(code, msg);
        } else {
            executor.execute(() -> postError(code, msg));
        }
    }

    private void postError(int code, String msg) {
        invokeError(code, msg);
    }

    void notifyComplete(String voiceId) {
        if (isMainThread() || executor == null) {
            invokeComplete(voiceId);
        } else {
            executor.execute(() -> postComplete(voiceId));
        }
    }

    private void postComplete(String voiceId) {
        invokeComplete(voiceId);
    }

    public void detachListener() {
        this.listener = null;
    }

    private void invokeDownloadSuccess(String voiceId, File file) {
        // Reading the field into a local once means a detach between the null check and the call
        // cannot lead to a call on null.
        IPlayVoiceListener listener = this.listener;
        if (listener != null) {
            listener.onDownLoadSuccess(voiceId, file);
        }
    }

    private void invokeStart(String voiceId) {
        IPlayVoiceListener listener = this.listener;
        if (listener != null) {
            listener.onStart(voiceId);
        }
    }

    private void invokeError(int code, String msg) {
        IPlayVoiceListener listener = this.listener;
        if (listener != null) {
            listener.onError(VoiceErrorMapper.buildError(code, msg));
        }
    }

    private void invokeComplete(String voiceId) {
        IPlayVoiceListener listener = this.listener;
        if (listener != null) {
            listener.onComplete(voiceId);
        }
    }

    /**
     * True only when the calling thread is the main looper's thread.
     */
    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
