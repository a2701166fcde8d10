/*
 * A headless Fragment that SdkLifecycleManager adds to an Activity, reusing one already registered
 * under the same tag. While lifecycleManager is null, every callback only forwards to the base
 * class. Once it is set, start, resume and stop are logged under the manager's tag, and destroy
 * also tears down the SDK's view.
 */
package app.lifecycle;

import android.app.Fragment;
import android.os.Bundle;

import com.bytedance.game.share.video.sdk.anchor.DouYinAnchorSdk;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.util.Logger2;

/**
 * 生命周期Fragment
 */
public class LifecycleFragment extends Fragment {

    /**
     * A plain field that is not kept in any saved state, so an instance the framework re-creates
     * stays null here until a new SdkLifecycleManager finds it by tag.
     */
    public SdkLifecycleManager lifecycleManager;

    public LifecycleFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every method opens with this guard: a non-null PatchProxy result returns before the
        // original body runs, super call included.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f322871fdb49c92d0ad2a480efbef523") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "16641da08f9a4044bc445f04f023db13") != null) {
            return;
        }
        super.onDestroy();
        if (this.lifecycleManager != null) {
            Logger2.log(lifecycleManager.tag, "onDestroy() called");
            // Destroys the SDK's view only when a manager is attached, tying that teardown to this
            // fragment's destruction.
            DouYinAnchorSdk.getInstance().destroyView();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "541dddba65d709543636778ce44c6ba5") != null) {
            return;
        }
        super.onStop();
        if (this.lifecycleManager != null) {
            Logger2.log(lifecycleManager.tag, "onStop() called");
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a36adc11d1d9de08b0f9ca33a3607fd3") != null) {
            return;
        }
        super.onStart();
        if (this.lifecycleManager != null) {
            Logger2.log(lifecycleManager.tag, "onStart() called");
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f896fcf2c76a6527a162a39b096a970d") != null) {
            return;
        }
        super.onResume();
        if (this.lifecycleManager != null) {
            Logger2.log(lifecycleManager.tag, "onResume() called");
        }
    }

    /**
     * Static hook read by every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
