/*
 * Handles a received push by opening whatever it points to. A web URL goes to the WebView module.
 * Any other non-empty link becomes an ACTION_VIEW intent, started only when some activity resolves
 * it and none of the resolvers is IntransitActivity. An empty link launches the main activity
 * named in the SDK config. The Context given to the constructor is used for every launch, toast
 * and package query.
 */
package gsdk.impl.push.DEFAULT;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.push.PushService;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.PushInfo;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PushOpenHandler implements IPushCallback {
    /**
     * Starts made from this context add FLAG_ACTIVITY_NEW_TASK, which Android requires when the
     * context is not an Activity.
     */
    private Context context;

    public static ChangeQuickRedirect patchRedirect;

    public PushOpenHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onReceivedPush(PushInfo info) {
        // A non-null patch proxy result means a patch has handled the push, so nothing below runs.
        if (PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, "511917e519191acbc7d78627226e898e") != null) {
            return;
        }
        PushService.Companion.b().i("gsdk_push_service", "onReceivedPush: " + info);
        String openUrl = info.getOpenUrl();
        // A null or empty link falls to the default branch, which opens the main activity.
        if (openUrl != null && !TextUtils.isEmpty(openUrl)) {
            // 网页链接交给WebView模块打开
            if (Patterns.WEB_URL.matcher(openUrl).matches()) {
                IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
                if (webViewService != null) {
                    // Errors reported by the WebView module are only logged; the link is not
                    // retried elsewhere.
                    webViewService.showWebView(context, "", openUrl, new IWebViewErrorCodeCallback() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onErrorResponse(GSDKError err) {
                            if (PatchProxy.proxy(new Object[]{err}, this, patchRedirect, false, "f80c85c42437326728d8ab8db6a69b89") != null) {
                                return;
                            }
                            PushService.Companion.b().i("gsdk_push_service", err.toString());
                        }
                    });
                } else {
                    // Without the WebView module the user sees a short toast, and the link is
                    // dropped.
                    Toast.makeText(context, "未接入WebView模块，无法打开链接", Toast.LENGTH_SHORT).show();
                    PushService.Companion.b().i("gsdk_push_service", "未接入WebView模块，无法打开链接");
                }
            } else {
                // Links that are not web URLs, such as custom schemes, are resolved through
                // PackageManager first. Example: a scheme that no activity handles yields an empty
                // list, and nothing is launched.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                boolean isValid = activities != null && !activities.isEmpty();
                if (isValid) {
                    // 如果接入了透传，则不再使用
                    boolean isConnectIntransitActivityPlugin = false;
                    // The loop does not stop at a match, so every resolver name reaches both logs.
                    for (ResolveInfo r : activities) {
                        PushService.Companion.a().i("IntransitActivity", "activityInfo: " + r.activityInfo.name);
                        PushService.Companion.b().i("gsdk_push_service", "IntransitActivity" + ", activityInfo: " + r.activityInfo.name);
                        if ("com.bytedance.ttgame.module.push.IntransitActivity".equals(r.activityInfo.name)) {
                            isConnectIntransitActivityPlugin = true;
                        }
                    }

                    if (!isConnectIntransitActivityPlugin) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } else { // 缺省逻辑
            String className = null;
            // The service lookup is dereferenced directly, so the core internal service must be
            // registered. A null config only leaves className null.
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig();
            if (null != sdkConfig) {
                className = sdkConfig.mainActivityName;
            }

            // A null or empty class name skips the launch and logs an error.
            if (!TextUtils.isEmpty(className)) {
                Class<?> activityClass = null;

                try {
                    activityClass = Class.forName(className);
                    Intent intent = new Intent(context, activityClass);
                    // CLEAR_TOP clears any activities above an existing instance of the main
                    // activity in its task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    PushService.Companion.a().e("push: start activity", e.toString());
                    PushService.Companion.b().e("gsdk_push_service", "push: start activity", e);
                }
            } else {
                PushService.Companion.a().e("push", "not set main activity");
                PushService.Companion.b().e("gsdk_push_service", "not set main activity");
            }
        }
    }
}
