/*
 * Draws a thin horizontal divider between consecutive RecyclerView rows, inset 14dp from each
 * side. It assumes the rows are stacked top to bottom with equal heights.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.util.DpUtils;

public class InsetDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();
    private int insetPx;

    public InsetDividerDecoration(Context context) {
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#E5E6EB"));
        paint.setStrokeWidth(DpUtils.dip2px(context,0.5f));

        insetPx = DpUtils.dip2px(context,14);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager != null) {
            drawInsetDividers(canvas,parent);
        }
    }

    /**
     * Starting at index 1 puts a line above every row except the first and none below the last; y
     * is height*i, so 3 rows 48px tall get lines at 48 and 96.
     */
    private void drawInsetDividers(Canvas c,RecyclerView parent) {
        c.save();
        int count = parent.getChildCount();
        for (int i = 1;i<count;i++) {
            View child = parent.getChildAt(i);
            // Both ends are pulled inward by the child's start padding plus insetPx.
            c.drawLine(child.getPaddingStart()+insetPx,
                    child.getHeight() * i,
                    child.getWidth()-child.getPaddingStart()-insetPx,
                    child.getHeight() * i,
                    paint);
        }
        c.restore();
    }
}
