/*
 * Handles certificate errors in the web view. Each error is first reported to WebViewTracker as a
 * failed load, and then handled as the cached gsdk_middleware config says. When
 * webview_ssl_error_show_toast is true or absent, a toast is shown and the load is cancelled. When
 * it is false, a dialog lets the user continue or cancel.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.just.agentweb.WebViewClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class SslErrorWebViewClient extends WebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        // A non-null patch result skips both the tracking event and the handler call.
        if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, "6b9fd971cca9ff8307b04a00fa650917") != null) {
            return;
        }
        // Tracking failures are only printed, so reporting never blocks the handler decision
        // below.
        try {
            JSONObject params = new JSONObject();
            params.put("result", 0);
            params.put("error_code", 2);
            params.put("error_msg", "SslError " + error.toString());
            WebViewTracker.INSTANCE.sendEvent("webview_loading_result", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject obj = ModuleManager.INSTANCE.getService(ICacheService.class).optJsonObject("gsdk_middleware");
        // optBoolean falls back to true when the key is missing, so toast-and-cancel is the
        // default path.
        if (obj.optBoolean("webview_ssl_error_show_toast", true)) {
            CustomToast.showToast(view.getContext().getApplicationContext(), "notification error ssl cert invalid");
            // An invalid certificate is not passed over here, whatever the config says
            handler.cancel();
        } else {
        // In this branch the handler stays pending until a button is tapped. Continue calls
        // proceed, which loads the page despite the certificate error, and cancel stops the load.
        final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage("notification error ssl cert invalid");
        builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "a1fa678224828a631a146de1bc642cc5") != null) {
                    return;
                }
                handler.proceed();
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "6e921c180ca010081c2a1d4fcf3478f7") != null) {
                    return;
                }
                handler.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
}
}
