/*
 * Decides whether a URL's host may use bridges by matching it against a list of entries. The list
 * is the static whiteList when that is set, and otherwise is read from shared preferences under
 * "bridge_white_list" on each call. Each entry is tried both as a whole-host regular expression
 * and as a domain covering itself and its subdomains. A missing list, a missing host, no matching
 * entry, or any exception, such as an entry that is not a valid pattern, ends with false.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;
import android.net.Uri;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 域名白名单
 */
public class DomainWhitelist {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When non-null this list is used and the stored preference list is not read at all.
     */
    public static List<String> whiteList;
    public static final String WHITE_LIST_KEY = "bridge_white_list";

    /**
     * 当前域名是否为安全域名
     */
    public static boolean isSafeDomain(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true,
                "b1f5f59f0388ae83ea24f062c82c3787");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            List<String> list = null;
            if (null != whiteList) {
                StringBuilder sb = new StringBuilder();
                for(int i = 0;i < whiteList.size();i++){
                    sb.append(whiteList.get(i));
                }
                WebViewService.Companion.getLogger().d("gsdk_webview_service", "getWhitelist is" + sb.toString());
                list = whiteList;
            } else {
                Context context = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext();
                list = SpUtil.getSharedPreferenceList("bridge_white_list", context);
            }

            if (null == list) {
                WebViewService.logUtil.w("isSafeDomain", "false");
                return false;
            }

            // URLs without an authority, such as "about:blank" or a bare path, give a null host
            // and are rejected.
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (null == host) {
                WebViewService.logUtil.w("isSafeDomain", "false");
                return false;
            }
            for (int index = 0; index < list.size(); index++) {
                String entry = list.get(index);
                // For the entry "example.com", the host "a.example.com" matches through
                // isSameOrSubDomain but "badexample.com" does not. The regex test needs the whole
                // host to match, and an unescaped dot in an entry matches any character. Null
                // entries are skipped.
                if ((null != entry) &&
                        (Pattern.compile(entry).matcher(host).matches()
                                || isSameOrSubDomain(host, entry))) {
                    //通配符表达式 or 域名及子域名匹配
                    WebViewService.logUtil.w("isSafeDomain", "true");
                    return true;
                }
            }
        } catch (Exception e) {
            //ignore.
        }
        WebViewService.logUtil.w("isSafeDomain", "false");
        return false;
    }

    /**
     * An empty entry never matches. Both sides are lowercased with Locale.ROOT so the comparison
     * does not depend on the device locale.
     */
    private static boolean isSameOrSubDomain(String host, String domain) {
        if (domain.isEmpty()) {
            return false;
        }
        return host.equalsIgnoreCase(domain)
                || host.toLowerCase(java.util.Locale.ROOT).endsWith("." + domain.toLowerCase(java.util.Locale.ROOT));
    }

    /**
     * 默认放行所有域名.
     */
    public static boolean allowAll(String url) {
        return true;
    }
}
