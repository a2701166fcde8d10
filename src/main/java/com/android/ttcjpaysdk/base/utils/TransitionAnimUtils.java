/*
 * Works out pairs of enter and exit animation resource ids and applies them to activity
 * transitions and fragment transactions. Each getter starts from the library's own animation
 * resources and swaps in the host's pair from AppContextHolder.animResourceMap when that map holds
 * both keys of the pair. The override* methods pass a pair to an Activity, and the set* methods
 * pass one to a FragmentTransaction. The fragment helpers each build one transaction holding a
 * single add, hide, show or remove, optionally with an animation set first, and commit it.
 */
package com.android.ttcjpaysdk.base.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 过场动画工具类
 */
public class TransitionAnimUtils {

    /**
     * PatchProxy.proxy reads this redirect field; a non-null proxy result makes each method return
     * early and skip its body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Activity加入退出
     */
    public static void overrideActivityAddRemoveAnim(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "133926330c25c7a2f52bbf4d5e1cbdd4") != null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // ids[0] animates the incoming activity and ids[1] the outgoing one.
        int []ids = getActivityAddRemoveAnimIds();
        // overridePendingTransition only takes effect right after startActivity or finish, so
        // callers must invoke this immediately after one of them.
        activity.overridePendingTransition(ids[0], ids[1]);
    }

    /**
     * Activity淡入淡出
     */
    public static void overrideActivityFadeAnim(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "82c19536373fc76f71472b80df48586f") != null) {
            return;
        }
        if (activity == null) {
            return;
        }
        int []ids = getActivityFadeAnimIds();
        activity.overridePendingTransition(ids[0], ids[1]);
    }

    public static void setFadeAnim(FragmentTransaction fragmentTransaction) {
        if (PatchProxy.proxy(new Object[]{fragmentTransaction}, null, patchRedirect, true, "09361128c73866d854b2944fa07b2053") != null) {
            return;
        }
        if (fragmentTransaction == null) {
            return;
        }
        // Fragment fades reuse the activity fade pair, so host overrides for the activity fade
        // also change fragment hide and show.
        int []ids = getActivityFadeAnimIds();
        // The two-argument setCustomAnimations sets only enter and exit, so popping the back stack
        // runs without these animations. It only affects operations added to the transaction after
        // this call.
        fragmentTransaction.setCustomAnimations(ids[0], ids[1]);
    }

    public static void setAddRemoveAnim(FragmentTransaction fragmentTransaction) {
        if (PatchProxy.proxy(new Object[]{fragmentTransaction}, null, patchRedirect, true, "3fd5153f266e19848d27aba00a16541e") != null) {
            return;
        }
        if (fragmentTransaction == null) {
            return;
        }
        int []ids = getActivityAddRemoveAnimIds();
        fragmentTransaction.setCustomAnimations(ids[0], ids[1]);
    }

    public static void setSlideAnim(FragmentTransaction fragmentTransaction) {
        if (PatchProxy.proxy(new Object[]{fragmentTransaction}, null, patchRedirect, true, "8c88b985df978f4827bfd618b9fe90a7") != null) {
            return;
        }
        if (fragmentTransaction == null) {
            return;
        }
        int []ids = getFragmentSlideAnimIds();
        fragmentTransaction.setCustomAnimations(ids[0], ids[1]);
    }

    public static void setDialogFadeAnim(FragmentTransaction fragmentTransaction) {
        if (PatchProxy.proxy(new Object[]{fragmentTransaction}, null, patchRedirect, true, "e424b6a605ab4dd7cc75e2b2c32a5464") != null) {
            return;
        }
        if (fragmentTransaction == null) {
            return;
        }
        int []ids = getDialogFadeAnimIds();
        fragmentTransaction.setCustomAnimations(ids[0], ids[1]);
    }

    /**
     * Returns {enter, exit}. The defaults are replaced only when both keys are present. For
     * example, a map holding only the add-in key leaves both default ids in place, so a pair is
     * never mixed.
     */
    public static int[] getActivityAddRemoveAnimIds() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "18999b16ed588e9b91db8fe27c9e87fc");
        if (proxyResult != null) {
            return (int[])proxyResult.result;
        }
        int addIn = R.anim.cj_pay_activity_add_in_animation;
        int removeOut = R.anim.cj_pay_activity_remove_out_animation;
        // A null map means the host supplied no overrides, and the library resources are used.
        if (AppContextHolder.animResourceMap != null) {
            if (AppContextHolder.animResourceMap.containsKey("TTCJPayKeyActivityAddInAnimationResource")
                    && AppContextHolder.animResourceMap.containsKey("TTCJPayKeyActivityRemoveOutAnimationResource")) {
                addIn = AppContextHolder.animResourceMap.get("TTCJPayKeyActivityAddInAnimationResource").intValue();
                removeOut = AppContextHolder.animResourceMap.get("TTCJPayKeyActivityRemoveOutAnimationResource").intValue();
            }
        }
        return new int[] {addIn, removeOut};
    }

    public static int[] getActivityFadeAnimIds() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "c15f7b82a525fa16ed41fa007ec71c31");
        if (proxyResult != null) {
            return (int[])proxyResult.result;
        }
        int addIn = R.anim.cj_pay_activity_fade_in_animation;
        int removeOut = R.anim.cj_pay_activity_fade_out_animation;
        if (AppContextHolder.animResourceMap != null) {
            if (AppContextHolder.animResourceMap.containsKey("TTCJPayKeyActivityFadeInAnimationResource")
                    && AppContextHolder.animResourceMap.containsKey("TTCJPayKeyActivityFadeOutAnimationResource")) {
                addIn = AppContextHolder.animResourceMap.get("TTCJPayKeyActivityFadeInAnimationResource").intValue();
                removeOut = AppContextHolder.animResourceMap.get("TTCJPayKeyActivityFadeOutAnimationResource").intValue();
            }
        }
        return new int[] {addIn, removeOut};
    }

    /**
     * By default the entering fragment slides up in and the leaving fragment slides down out, with
     * the same both-keys-or-neither rule for overrides.
     */
    public static int[] getFragmentSlideAnimIds() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "9b6da5cebb47840bf414729f798bfed0");
        if (proxyResult != null) {
            return (int[])proxyResult.result;
        }
        int addIn = R.anim.cj_pay_fragment_up_in_animation;
        int removeOut = R.anim.cj_pay_fragment_down_out_animation;
        if (AppContextHolder.animResourceMap != null) {
            if (AppContextHolder.animResourceMap.containsKey("TTCJPayKeyFragmentUpInAnimationResource")
                    && AppContextHolder.animResourceMap.containsKey("TTCJPayKeyFragmentDownOutAnimationResource")) {
                addIn = AppContextHolder.animResourceMap.get("TTCJPayKeyFragmentUpInAnimationResource").intValue();
                removeOut = AppContextHolder.animResourceMap.get("TTCJPayKeyFragmentDownOutAnimationResource").intValue();
            }
        }
        return new int[] {addIn, removeOut};
    }

    /**
     * This uses the same activity fade keys as getActivityFadeAnimIds. A host override for the
     * activity fade therefore also replaces the dialog fade, and the dialog-specific resources
     * apply only when no such override exists.
     */
    public static int[] getDialogFadeAnimIds() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "f1a70613196a042d5efe2c4379ddd2eb");
        if (proxyResult != null) {
            return (int[]) proxyResult.result;
        }
        int addIn = R.anim.cj_pay_dialog_fade_in_animation;
        int removeOut = R.anim.cj_pay_dialog_fade_out_animation;
        if (AppContextHolder.animResourceMap != null) {
            if (AppContextHolder.animResourceMap.containsKey("TTCJPayKeyActivityFadeInAnimationResource")
                    && AppContextHolder.animResourceMap.containsKey("TTCJPayKeyActivityFadeOutAnimationResource")) {
                addIn = AppContextHolder.animResourceMap.get("TTCJPayKeyActivityFadeInAnimationResource").intValue();
                removeOut = AppContextHolder.animResourceMap.get("TTCJPayKeyActivityFadeOutAnimationResource").intValue();
            }
        }

        return new int[] {addIn, removeOut};
    }

    ///////////////////////////////////// Fragment add /////////////////////////////////////////
    public static void addFragment(FragmentActivity fragmentActivity, Fragment fragment, int containerId, boolean needAnim) {
        // The boolean is boxed as Byte 1 or 0 to fit the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{fragmentActivity, fragment, new Integer(containerId), new Byte(needAnim ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "a07b3dabee751d8b8b7215da0a588599") != null) {
            return;
        }
        if (fragmentActivity == null || fragment == null) {
            return;
        }

        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The animation must be set before add, because setCustomAnimations only applies to
        // operations added after it. Adding and removing use the add-remove pair.
        if (needAnim) {
            TransitionAnimUtils.setAddRemoveAnim(fragmentTransaction);
        }
        fragmentTransaction.add(containerId, fragment);
        // commitAllowingStateLoss schedules the transaction rather than running it at once. It
        // does not throw if the activity state was already saved, but the change may then be lost
        // when the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentActivity fragmentActivity, Fragment fragment, boolean needAnim) {
        if (PatchProxy.proxy(new Object[]{fragmentActivity, fragment, new Byte(needAnim ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "521687790d1e972616202bddcbfda781") != null) {
            return;
        }
        if (fragmentActivity == null || fragment == null) {
            return;
        }

        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding uses the fade pair, the same one showFragment uses, so hide and show look
        // symmetric.
        if (needAnim) {
            TransitionAnimUtils.setFadeAnim(fragmentTransaction);
        }
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showFragment(FragmentActivity fragmentActivity, Fragment fragment, boolean needAnim) {
        if (PatchProxy.proxy(new Object[]{fragmentActivity, fragment, new Byte(needAnim ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "cb0a743fa844865c1a9a41ba36932d7e") != null) {
            return;
        }
        if (fragmentActivity == null || fragment == null) {
            return;
        }

        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (needAnim) {
            // Set before show for the same reason as in addFragment: later operations pick up the
            // animation, earlier ones do not.
            TransitionAnimUtils.setFadeAnim(fragmentTransaction);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentActivity fragmentActivity, Fragment fragment, boolean needAnim) {
        if (PatchProxy.proxy(new Object[]{fragmentActivity, fragment, new Byte(needAnim ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "6ff64a245cd504b88cc0ba85ecaefa78") != null) {
            return;
        }
        if (fragmentActivity == null || fragment == null) {
            return;
        }

        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (needAnim) {
            // Removal uses the add-remove pair. Its exit id, ids[1], animates the fragment as it
            // leaves.
            TransitionAnimUtils.setAddRemoveAnim(fragmentTransaction);
        }
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
