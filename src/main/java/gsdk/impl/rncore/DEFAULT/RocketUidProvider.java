/*
 * Looks up the IRocketCnApi component from RocketCn and returns its getAwemeSecPlatformUid value.
 * When the component is absent it logs an error and returns an empty string. getDefaultCode and
 * isActivityAllowed return constant values.
 */
package gsdk.impl.rncore.DEFAULT;

import android.app.Activity;

import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import timber.log.Timber;

public class RocketUidProvider  {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "f";

    public static String getSecPlatformUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "f09bc7a80b4478cce55613b3bcc11025");
        if (result != null) {
            return (String) result.result;
        } else {
            // When the component is missing, control falls through to the error log and the empty
            // result.
            IRocketCnApi rocketCnApi = RocketCn.getInstance().getComponent(IRocketCnApi.class);
            if (rocketCnApi != null) {
                return rocketCnApi.getAwemeSecPlatformUid();
            }
        }
        Timber.e("BridgeDiff", "Rcketapi null");
        return "";
    }

    /**
     * Returns 0 regardless of any state.
     */
    public static int getDefaultCode() {
        return 0;
    }

    /**
     * Returns false for every activity, including null.
     */
    public static boolean isActivityAllowed(Activity activity) {
        return false;
    }
}
