/*
 * Makes sure the Activity holds one LifecycleFragment under this manager's prefixed tag, then
 * points that fragment back at the manager so its callbacks can log with the tag.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * 生命周期管理类
 */
public class SdkLifecycleManager {

    public final String tag;

    public SdkLifecycleManager(String tag, Activity activity) {
        this.tag = "SdkLifecycleManager_" + tag;

        FragmentManager fragmentManager = activity.getFragmentManager();
        LifecycleFragment fragment = (LifecycleFragment) fragmentManager.findFragmentByTag(this.tag);

        if (fragment == null) {
            fragment = new LifecycleFragment();
            // commitAllowingStateLoss lets the add go through even after the Activity has saved
            // its state.
            fragmentManager.beginTransaction().add(fragment, this.tag).commitAllowingStateLoss();
        }

        fragment.lifecycleManager = this;
    }
}
