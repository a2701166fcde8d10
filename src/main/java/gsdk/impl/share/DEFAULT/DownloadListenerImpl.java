/*
 * Adapts the game-facing download listener onto a wrapped callback of type h. Each of the five
 * lifecycle methods first offers the call to PatchProxy. If no patch result comes back, it
 * forwards to one method of the wrapped object. The wrapped reference is set once in the
 * constructor and may be null, in which case every event is dropped. No other state is kept, so
 * these calls carry no ordering requirement of their own.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadListenerImpl implements OnTTDownloadListener {
    public static ChangeQuickRedirect patchRedirect;
    private com.bytedance.ug.sdk.share.api.callback.h shareCallback;

    public DownloadListenerImpl(com.bytedance.ug.sdk.share.api.callback.h fileSaveCallback) {
        this.shareCallback = fileSaveCallback;
    }

    @Override
    public void onStart() {
        // A non-null PatchProxy result means a patched body has handled the call, so the original
        // forwarding below is skipped.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c3cdda58ed656ab5791632dc681da880") != null) {
            return;
        } else if (shareCallback != null) {
            shareCallback.a();
        }
    }

    @Override
    public void onProgress(int progress) {
        // The int is boxed into the argument array so a patch can read the progress value. The
        // value is passed on unchanged, with no range check.
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, patchRedirect, false, "87cd604e530675068440bbaecf17a69f") != null) {
            return;
        } else if (shareCallback != null) {
            shareCallback.a(progress);
        }
    }


    @Override
    public void onSuccessed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "feccd50697732faa831bd9f6de8433fe") != null) {
            return;
        } else if (shareCallback != null) {
            shareCallback.b();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, "c439824e3b634fcbe204adfd230c27f3") != null) {
            return;
        } else if (shareCallback != null) {
            shareCallback.a(throwable);
        }
    }

    @Override
    public void onCanceled() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "009c8e818f224e36ba3068be823164ea") != null) {
            return;
        } else if (shareCallback != null) {
            shareCallback.c();
        }
    }
}
