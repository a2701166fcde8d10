/*
 * Represents one login icon cell. Each constructor inflates item_login_way into this
 * ConstraintLayout and keeps its icon_login_way ImageView, which setLoginIcon and setIconTag then
 * update.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.ttgame.module.account.impl.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginWayView extends ConstraintLayout {
    /**
     * Consulted by PatchProxy.proxy in each method; a non-null result skips that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView iconView;

    public LoginWayView(Context context) {
        super(context);
        initView(context);
    }

    public LoginWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginWayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "270881eee4b4aacf3068c4ef8c63c612") != null) {
            return;
        }
        // Attaches the inflated layout as children of this view, so findViewById below searches
        // it.
        LayoutInflater.from(context).inflate(R.layout.item_login_way, this, true);
        iconView = (ImageView) findViewById(R.id.icon_login_way);

    }

    public void setLoginIcon(Drawable bg) {
        if (PatchProxy.proxy(new Object[]{bg}, this, changeQuickRedirect, false,
                "a23ff9a04ec0ad791408a03500b8483d") != null) {
            return;
        }
        // A null drawable is ignored, which leaves any earlier background in place.
        if (bg != null) {
            iconView.setBackground(bg);
        }
    }

    /**
     * The tag goes on the inner ImageView, not on this view, so a lookup by tag must search the
     * child.
     */
    public void setIconTag(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false,
                "39579d54bfba2947761581d493d0a4f8") != null) {
            return;
        }
        // iconView can be null if the patch hook skipped initView's body.
        if (iconView != null) {
            iconView.setTag(tag);
        }
    }
}
