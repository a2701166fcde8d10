/*
 * Supplies the default ReactPackage for the React Native manager: a new GReactPackage on each
 * call, unless a patch returns another package.
 */
package gsdk.impl.rncore.DEFAULT;

import com.bytedance.react.framework.core.BRNReactManager;
import com.facebook.react.GReactPackage;
import com.facebook.react.ReactPackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RnReactPackageProvider implements BRNReactManager.BRNReactCallBack {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public ReactPackage getDefaultReactPackage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5677439826d8ba1899a3dd2e4b01b736");
        if (result != null) {
            return (ReactPackage) result.result;
        }
        // A fresh instance is built on every call; nothing is cached.
        return new GReactPackage();
    }
}
