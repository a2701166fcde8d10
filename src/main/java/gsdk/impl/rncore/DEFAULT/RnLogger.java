/*
 * Forwards the React Native framework's error, debug and info log calls to Timber. The first
 * argument is used as the tag and the second as the message.
 */
package gsdk.impl.rncore.DEFAULT;

import com.bytedance.react.framework.core.BRNManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import timber.log.Timber;

public class RnLogger implements BRNManager.LoggerHelper {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void e(String s, String s1) {
        // Each method first lets a patch take over; when a patch does, nothing is logged to
        // Timber.
        if (PatchProxy.proxy(new Object[]{s, s1}, this, patchRedirect, false, "fc7ac4bb281ab78a81fd0b763263eaa6") != null) {
            return;
        }
        // Timber.tag applies only to the log call that immediately follows it.
        Timber.tag(s).e(s1);
    }

    @Override
    public void d(String s, String s1) {
        if (PatchProxy.proxy(new Object[]{s, s1}, this, patchRedirect, false, "47367a54584bf21a682508805ae3bc5b") != null) {
            return;
        }
        Timber.tag(s).d(s1);
    }

    @Override
    public void i(String s, String s1) {
        if (PatchProxy.proxy(new Object[]{s, s1}, this, patchRedirect, false, "1e839ed1575e40b2da6f9058c35a4073") != null) {
            return;
        }
        Timber.tag(s).i(s1);
    }
}
