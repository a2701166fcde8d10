/*
 * Holds the intent filters declared for one named component, with a nested type describing a
 * filter's data fields. IntentFilterType.resolveType sorts a filter into one of three codes by
 * whether dataScheme and mimeType are set; the host, port and path fields do not affect it.
 */
package com.bytedance.thanos.hotupdate.comp.manifest.intentfilter;

import android.content.IntentFilter;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ManifestIntentFilters {
    public String componentName;
    public List<IntentFilter> intentFilters;

    /**
     * Plain data holder whose string fields are set directly; only dataScheme and mimeType are
     * read by resolveType.
     */
    public static class IntentFilterType {
        public static ChangeQuickRedirect patchRedirect;
        public String dataScheme;
        public String mimeType;
        public String dataHost;
        public String dataPort;
        public String dataPath;
        public String dataPathPrefix;
        public String dataPathPattern;

        public int resolveType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "74b9e426b0d1481314e30a100b7ec6e6");
            if (result != null) {
                return (Integer) result.result;
            }
            // TextUtils.isEmpty counts null and "" as empty: both empty gives 0, any mimeType
            // gives 1, and a scheme such as "http" with no mimeType gives 2.
            return (TextUtils.isEmpty(dataScheme) && TextUtils.isEmpty(mimeType)) ?
                    0 : (TextUtils.isEmpty(mimeType) ? 2 : 1);
        }
    }
}
