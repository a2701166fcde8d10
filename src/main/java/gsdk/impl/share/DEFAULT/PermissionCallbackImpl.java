/*
 * Forwards the game's permission-request outcome to a wrapped callback of type k. A grant goes to
 * its no-argument a(), and a denial goes to a(String) with the denial text unchanged. A null
 * wrapped callback drops both.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.callback.TTRequestPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionCallbackImpl implements TTRequestPermissionCallback {
    public static ChangeQuickRedirect patchRedirect;
    private com.bytedance.ug.sdk.share.api.callback.k permissionCallback;

    public PermissionCallbackImpl(com.bytedance.ug.sdk.share.api.callback.k callback) {
        permissionCallback = callback;
    }

    @Override
    public void onGranted() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0ae5fd8fef3f35405bc6fdc20904b9dd") != null) {
            return;
        } else if (permissionCallback != null) {
            permissionCallback.a();
        }
    }

    @Override
    public void onDenied(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, "ee8aac5cf31e085cac7f0e1a6d5e360f") != null) {
            return;
        } else if (permissionCallback != null) {
            // The string is passed through as received, null included.
            permissionCallback.a(s);
        }
    }
}
