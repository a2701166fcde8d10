/*
 * Exposes the keys of a TTShareConfig to the share module as a JSONObject, after a PatchProxy
 * check that may supply the result instead.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.depend.ITTShareKeyConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyConfigImpl implements ITTShareKeyConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TTShareConfig shareConfig;

    public KeyConfigImpl(TTShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    /**
     * @return 分享配置中 keys 的键值对
     */
    @Override
    public JSONObject getKeys() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "22011f70c1045965e9ff875ba158a492");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject result = null;
        if (shareConfig != null) {
            try {
                // Serialising and reparsing gives the caller a new JSONObject each time; a null
                // shareConfig or a parse error leaves the result null, and the error is only
                // logged.
                result = new JSONObject(shareConfig.keys.toString());
            } catch (JSONException e) {
                ShareService.logService.e(TAG, e.getMessage());
            }
        }
        return result;
    }


    private static final String TAG = "gsdk_share_service";
}
