/*
 * Supplies an empty string as the rating fallback value unless a patch returns a different one.
 */
package gsdk.impl.rating.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RatingDefaults {
    public static ChangeQuickRedirect patchRedirect;

    public static String getFallbackValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "d2ae657b2cc3d020fbf3fa54ccf5c9c2");
        // A patched result is cast to String.
        return result != null
                ? (String) result.result
                : "";
    }
}
