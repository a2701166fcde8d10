/*
 * Wraps one RatingService and forwards every IRatingService call to it unchanged. Each call is
 * bracketed by enter and exit notifications on the wrapped service's moduleApiMonitor. These
 * notifications identify the call by module label, interface name, implementation class, method
 * name, parameter type names and return type. A non-null PatchProxy result skips both the
 * notifications and the forwarded call. getProxy returns the same instance that receives the
 * forwarded calls.
 */
package com.bytedance.ttgame.module.rating;

import android.app.Activity;

import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__RatingService implements IRatingService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created together with the wrapper; the forwarded calls, the monitor notifications and
     * getProxy all use this single instance.
     */
    private RatingService proxy = new RatingService();

    public IRatingService getProxy() {
        return proxy;
    }

    @Override
    public void dismissRatingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2cc4b4233e02df6496e6df93ed3482e8") != null) {
            return;
        }
        // The enter notification comes before the forwarded call and the exit notification after
        // it, so the exit is reported only when the call returns normally.
        proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT","com.bytedance.ttgame.module.rating.api.IRatingService","com.bytedance.ttgame.module.rating.RatingService","dismissRatingView",new String[]{},"void");
        proxy.dismissRatingView();
        proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT","com.bytedance.ttgame.module.rating.api.IRatingService","com.bytedance.ttgame.module.rating.RatingService","dismissRatingView",new String[]{},"void");

    }

    @Override
    public void setCustomUICallback(ICustomRatingDialog ratingDialog) {
        if (PatchProxy.proxy(new Object[]{ratingDialog}, this, changeQuickRedirect, false, "7f156afc9bc7457107e495ccaf35f217") != null) {
            return;
        }
        // Parameter types are passed as fully qualified class-name strings, matching the interface
        // signature rather than the runtime argument.
        proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT","com.bytedance.ttgame.module.rating.api.IRatingService","com.bytedance.ttgame.module.rating.RatingService","setCustomUICallback",new String[]{"com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog"},"void");
        proxy.setCustomUICallback(ratingDialog);
        proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT","com.bytedance.ttgame.module.rating.api.IRatingService","com.bytedance.ttgame.module.rating.RatingService","setCustomUICallback",new String[]{"com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog"},"void");

    }

    @Override
    public void showRatingView(Activity activity, IRatingViewCallback aCallback) {
        if (PatchProxy.proxy(new Object[]{activity, aCallback}, this, changeQuickRedirect, false, "a344def4c6a7aa0359ec0c9489316156") != null) {
            return;
        }
        // This parameter list, with IRatingViewCallback, is what tells this showRatingView
        // overload apart from the one taking IRatingConfig, since both report the same method
        // name.
        proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT","com.bytedance.ttgame.module.rating.api.IRatingService","com.bytedance.ttgame.module.rating.RatingService","showRatingView",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rating.api.IRatingViewCallback"},"void");
        proxy.showRatingView(activity, aCallback);
        proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT","com.bytedance.ttgame.module.rating.api.IRatingService","com.bytedance.ttgame.module.rating.RatingService","showRatingView",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rating.api.IRatingViewCallback"},"void");

    }

    @Override
    public void showRatingView(Activity activity, IRatingConfig aConfig) {
        if (PatchProxy.proxy(new Object[]{activity, aConfig}, this, changeQuickRedirect, false, "77e642368958d341e1bf8709b3965600") != null) {
            return;
        }
        // This overload differs from the previous one only in its second parameter type name,
        // IRatingConfig.
        proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT","com.bytedance.ttgame.module.rating.api.IRatingService","com.bytedance.ttgame.module.rating.RatingService","showRatingView",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rating.api.configration.IRatingConfig"},"void");
        proxy.showRatingView(activity, aConfig);
        proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT","com.bytedance.ttgame.module.rating.api.IRatingService","com.bytedance.ttgame.module.rating.RatingService","showRatingView",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rating.api.configration.IRatingConfig"},"void");

    }
}
