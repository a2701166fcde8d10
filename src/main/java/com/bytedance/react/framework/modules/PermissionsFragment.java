/*
 * Hosts permission requests in a headless fragment that answers to React's permission-listener
 * interface. requestPermissions stores the listener and starts the platform request. The result is
 * wrapped in a callback and held until onResume, which runs it once and then clears it. The
 * listener is dropped only when it returns true.
 */
package com.bytedance.react.framework.modules;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;

import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

public class PermissionsFragment extends Fragment implements PermissionAwareActivity {

    @Nullable
    private PermissionListener mPermissionListener;

    @Nullable
    private Callback mPermissionsCallback;

    @Override

    public void onResume() {
        super.onResume();
        if(mPermissionsCallback != null){
            mPermissionsCallback.invoke();
            // Cleared after one run so that a later resume does not deliver the same result a
            // second time.
            mPermissionsCallback = null;
        }
    }

    @Override

    public int checkPermission(String permission, int pid, int uid) {
        // Delegates to the host activity; while the fragment is detached it falls through to 0.
        if(getActivity() != null){
            return getActivity().checkPermission(permission, pid, uid);
        }
        return 0;
    }

    @Override

    @TargetApi(Build.VERSION_CODES.M)
    public int checkSelfPermission(String permission) {
        // Self-checks exist only from API 23 (M), so older versions and a detached fragment both
        // fall through to 0.
        if(getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return getActivity().checkSelfPermission(permission);
        }
        return 0;
    }

    @Override

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        // Below M the listener is stored but no request is made, so no result arrives and no
        // callback is queued.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }

    @Override

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Delivered to the listener on the next onResume
        mPermissionsCallback = new Callback(){
            @Override
            public void invoke(Object... args) {
                // A true return means the listener expects no further results, so it is released.
                // A false return keeps it registered for other request codes still pending.
                if (mPermissionListener == null ||
                        !mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    return;
                }
                mPermissionListener = null;
            }
        };
    }
}
