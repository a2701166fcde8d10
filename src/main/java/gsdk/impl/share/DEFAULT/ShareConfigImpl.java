/*
 * Serves as the top-level share configuration, handing out an AppConfigImpl and a KeyConfigImpl
 * that both read the one TTShareConfig given to the constructor.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.depend.ITTShareAppConfig;
import com.bytedance.ttgame.module.share.api.depend.ITTShareConfig;
import com.bytedance.ttgame.module.share.api.depend.ITTShareKeyConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShareConfigImpl implements ITTShareConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TTShareConfig shareConfig;

    public ShareConfigImpl(TTShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    @Override
    public ITTShareAppConfig getAppConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "70cd57ebdb3fb8f1f5e4bf6b0aa04777");
        if (result != null) {
            return (ITTShareAppConfig) result.result;
        }
        // Builds a new wrapper on every call rather than caching one, so each caller gets its own
        // object over the same TTShareConfig; a null config is passed through as is.
        return new AppConfigImpl(shareConfig);
    }

    @Override
    public ITTShareKeyConfig getKeyConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f10a450e95077e224c6a0966a7d9d5f5");
        if (result != null) {
            return (ITTShareKeyConfig) result.result;
        }
        // Same pattern as getAppConfig: a fresh KeyConfigImpl per call, sharing this instance's
        // config.
        return new KeyConfigImpl(shareConfig);
    }

}
