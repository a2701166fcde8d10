/*
 * Reads an AB-test experiment value, whose key comes from the string resource ab_douyin_onekey,
 * and defaults it to "0".
 */
package gsdk.impl.account.toutiao;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.account.impl.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OneKeyAbTestHelper {
    /**
     * Passed to PatchProxy.proxy; a non-null proxy result is returned in place of the lookup.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public OneKeyAbTestHelper() {
    }

    /**
     * Returns the configured value unchanged, or "0" when the service gives null or an empty
     * string. Apart from a patched result, callers therefore always get a non-empty string.
     */
    public static String getOneKeyAbValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null,
            changeQuickRedirect, true, "b3847dc67556f0fbe3197f8f644e1ba9");
        if (result != null) {
            return (String) result.result;
        }
        // Both services are fetched from ModuleManager on every call with nothing cached, so each
        // call re-reads the experiment.
        IABTestService abTestService = ModuleManager.INSTANCE
            .getService(IABTestService.class);
        String key = ModuleManager.INSTANCE
            .getService(IMainInternalService.class)
            .getAppContext()
            .getResources().getString(R.string.ab_douyin_onekey);
        String config = abTestService.getExperimentValue(key);
        return !TextUtils.isEmpty(config) ? config : "0";
    }
}
