package com.bytedance.react.framework.modules;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.react.framework.GReactNativeActivity;
import com.bytedance.react.framework.core.BRNManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import javax.annotation.Nonnull;

@ReactModule(name = RouteModule.MODULE_NAME)
public class RouteModule extends ReactContextBaseJavaModule{
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String MODULE_NAME = "RouteModule";
    private static final String TAG = "RouteModule";

    public RouteModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @ReactMethod
    public void push(String page, Callback callback) {
        if (PatchProxy.proxy(new Object[]{page, callback}, this, changeQuickRedirect,
                false, "8c482812c943d20a1070bbf97e76e880") == null) {
            BridgeLogUtil.reportBegin(getName() + "-push", page);
            if (null != page && !page.isEmpty()) {
                if (page.startsWith("rn") || page.startsWith("http") || page.startsWith("https")) {
                    Bundle bundle = parseScheme(page);
                    if (bundle == null || bundle.isEmpty()) {
                        return;
                    }
                    if (bundle.getString("pageType").equals("rn")) {
                        Intent intent = new Intent(getReactApplicationContext(), GReactNativeActivity.class);
                        intent.putExtra("rctModuleName", bundle);
                        getCurrentActivity().startActivity(intent);
                    } else if (bundle.getString("pageType").equals("h5")) {
                        // h5 pages are not opened from here
                    }
                } else {
                    BRNManager.newInstance().parserRoute(page);
                }
                BridgeLogUtil.reportEnd(getName() + "-push", page);
            }
        }
    }

    @ReactMethod
    public void back(Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect,
                false, "1834190ae99d4e8f4436dd7b8f1b92ac") == null) {
            BridgeLogUtil.reportBegin(getName() + "-back", "");
            // Finishes whichever activity is currently attached to the React context, which closes
            // the page from JavaScript's side.
            getCurrentActivity().finish();
            BridgeLogUtil.reportEnd(getName() + "-back", "");
        }
    }

    /**
     * Returns a Bundle with pageType rn, native or h5, a moduleName and, when a '?' is present, a
     * params Bundle; an unknown scheme yields null.
     */
    private Bundle parseScheme(String page) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{page},
                this, changeQuickRedirect, false, "5105196f7b43de17da7f52d8e42ba3d4");
        if (proxy != null) {
            return (Bundle) proxy.result;
        }
        if (page == null && page.isEmpty()) {
            return null;
        }
        Bundle bundle = new Bundle();
        if (page.startsWith("rn://")) {
            bundle.putString("pageType", "rn");
        } else if (page.startsWith("native://")) {
            bundle.putString("pageType", "native");
        } else if (page.startsWith("http") || page.startsWith("https")) {
            bundle.putString("pageType", "h5");
        } else {
            return null;
        }

        String[] moduleAndParamsSources = page.split("//");
        String moduleName = "";
        Bundle params = new Bundle();
        if (page.contains("?")) {
            String[] moduleAndParams = moduleAndParamsSources[1].split("\\?", -1);
            moduleName = moduleAndParams[0];
            // The '&' test looks at the whole string; without it the single query is split once,
            // e.g. "id=7" gives id -> 7 while "flag" has no value and is dropped.
            if (page.contains("&")) {
                // Each pair must be key=value. A pair without '=' and a value is skipped.
                for (String pair : moduleAndParams[1].split("&")) {
                    String[] keyValue = pair.split("=");
                    if (keyValue.length > 1) {
                        params.putString(keyValue[0], keyValue[1]);
                    }
                }
            } else {
                String[] param = moduleAndParams[1].split("=");
                if (param.length > 1) {
                    params.putString(param[0], param[1]);
                }
            }
            bundle.putBundle("params", params);
        } else {
            moduleName = moduleAndParamsSources[1];
        }
        bundle.putString("moduleName", moduleName);
        return bundle;
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
