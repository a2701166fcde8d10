/*
 * WebView that reports every scroll position change to one custom listener after the normal
 * WebView handling has run.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollWebView extends WebView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, "2ac0e8e602e7830feb3112d605764f6c") != null) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener gets new then old positions in onScrollChanged order, horizontal before
        // vertical; a listener has to be set before scrolling starts, as this call does not test
        // it.
        scrollListener.onScrolled(l,t,oldl,oldt);
    }

    /**
     * Replaces any earlier listener, so at most one receives scroll callbacks.
     */
    public void setOnCustomScroolChangeListener(OnScrollChangedListener t){
        this.scrollListener = t;
    }

    /**
     * Public, so callers may also assign or read the listener directly instead of using the
     * setter.
     */
    public OnScrollChangedListener scrollListener;

    public interface OnScrollChangedListener{
        void onScrolled(int newX, int newY, int oldX, int oldY);
    }
}
