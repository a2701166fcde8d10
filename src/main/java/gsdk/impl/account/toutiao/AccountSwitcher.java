/*
 * Starts an account switch for a platform type and reports the outcome through
 * AccountSwitchCallback. It also moves the navigation graph on by one action when the screen is
 * where the caller expects. switchAccount builds an anonymous listener, keeps it in switchCallback
 * and passes it to com.bytedance.sdk.account.impl.d.a().a(...). That listener's a method leads to
 * onSwitchFailed and its g method to onSwitchDone, and both end in a call on the caller's
 * callback. Every method first asks PatchProxy; a non-null answer means a Robust patch has handled
 * the call, so the body is skipped.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.impl.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 执行切号操作，并通过 AccountSwitchCallback 回调结果
 */
public class AccountSwitcher {
    /**
     * Holds the listener from the latest switchAccount call with a non-empty platformType; each
     * such call replaces it.
     */
    com.bytedance.sdk.account.mobile.thread.call.aa switchCallback;
    public static ChangeQuickRedirect patchRedirect;

    public void switchAccount(final Activity activity, final String platformType, final boolean isAutoSwitch, final AccountSwitchCallback callback) {
        // The boolean is boxed as a Byte, 1 or 0, to fit PatchProxy's Object argument array.
        if (PatchProxy.proxy(new Object[]{activity, platformType, new Byte(isAutoSwitch ? (byte) 1 : (byte) 0), callback},
                this, patchRedirect, false, "e15e872658e13dd3f6b7fec69126c1fd") != null) {
            return;
        }
        // A null or empty platformType starts nothing, and callback is then never called.
        if (!TextUtils.isEmpty(platformType)) {
            switchCallback = new com.bytedance.sdk.account.mobile.thread.call.aa() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void a(com.bytedance.sdk.account.api.call.b accountApiCall, int error_code) {
                    if (PatchProxy.proxy(new Object[]{accountApiCall, new Integer(error_code)}, this, patchRedirect, false,
                            "e59092469b56e0f838fa42b938edf0fa") != null) {
                        return;
                    }
                    onSwitchFailed((com.bytedance.sdk.account.api.call.i) accountApiCall, error_code);
                }

                @Override
                public void g(com.bytedance.sdk.account.api.call.b accountApiCall) {
                    if (PatchProxy.proxy(new Object[]{accountApiCall}, this, patchRedirect, false,
                            "ad8f1466ef99915d3c60d95c5302d02f") != null) {
                        return;
                    }
                    onSwitchDone((com.bytedance.sdk.account.api.call.i) accountApiCall);
                }

                public void onSwitchDone(com.bytedance.sdk.account.api.call.i account) {
                    if (PatchProxy.proxy(new Object[]{account}, this, patchRedirect, false,
                            "a91c637db3084e50bab08a18974e64f1") != null) {
                        return;
                    }
                    // A value is passed on only when account is non-null and its d field is true;
                    // for example, d false gives onDone with no string.
                    if (account != null && account.d) {
                        String jsonData = "";
                        if (account != null) {
                            jsonData = account.e();
                        }
                        callback.onDoneWithValue(jsonData);
                    } else {
                        callback.onDone();
                    }
                }

                public void onSwitchFailed(com.bytedance.sdk.account.api.call.i account, int error_code) {
                    if (PatchProxy.proxy(new Object[]{account, new Integer(error_code)}, this, patchRedirect, false,
                            "ea2a91bd254603fbd4f39944c938e0c6") != null) {
                        return;
                    }
                    if (account != null) {
                        // error_code is not forwarded. After the toast builder gets account.j,
                        // callback.onDone runs for both a null and a non-null account, so callers
                        // see a failure as a plain done.
                        GAccountToast.newBuilder(activity, account.j);
                    }
                    callback.onDone();
                }
            };

            // If d.a() returns null, no request is made and callback is never called.
            if (com.bytedance.sdk.account.impl.d.a() != null) {
                com.bytedance.sdk.account.impl.d.a().a(platformType, 22, isAutoSwitch, 0, null, switchCallback);
            }
        }
    }

    public void switchAccountDefault(final Activity activity, final String platformType, final AccountSwitchCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, platformType, callback}, this, patchRedirect, false,
                "a0486f8b491d320ae942301876f8dbad") != null) {
            return;
        }
        // Same as switchAccount with isAutoSwitch fixed to false.
        switchAccount(activity, platformType, false, callback);
    }

    /**
     * 执行路由操作
     *
     * @param startDestID 只有当前的 destination 是这个 id 时，才会路由到 actionId
     */
    public void navigateToDestination(Activity activity, int startDestID, int actionId, Bundle data) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(startDestID), new Integer(actionId), data}, this,
                patchRedirect, false, "346635cab740a7b519df4a1c74aa848a") != null) {
            return;
        }
        // A missing or finishing activity returns without navigating.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        NavController navController = Navigation.findNavController(activity.findViewById(R.id.my_nav_host_fragment));
        if (navController != null) {
            NavDestination currentDestination = navController.getCurrentDestination();
            // The id guard makes repeat calls harmless: once actionId has moved the graph off
            // startDestID, a second call with the same ids finds another current destination and
            // does nothing.
            if (currentDestination != null && currentDestination.getId() == startDestID) {
                navController.navigate(actionId, data);
            }
        }
    }

    /**
     * Receives the end of a switchAccount call: onDone when there is no value to pass, and
     * onDoneWithValue with the string from the switched account's e().
     */
    public interface AccountSwitchCallback {
        void onDone();

        void onDoneWithValue(String redpointParam);
    }
}
