/*
 * Draws divider lines under a RecyclerView's children as if they formed a two-column grid of equal
 * cells: horizontal lines between rows and one vertical line between the columns. Line positions
 * are computed from child indexes and child sizes, not from each child's actual offset on screen.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.util.DpUtils;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Every line shares these stroke settings: anti-aliased, a fixed colour and half a dp wide.
     */
    private Paint paint = new Paint();
    private int horizontalInset;
    private int verticalInset;

    public GridDividerDecoration(Context context) {
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#E5E6EB"));
        paint.setStrokeWidth(DpUtils.dip2px(context,0.5f));

        // Lines stop 16dp short of the cell edges, at both ends of each horizontal line and at the
        // top and bottom of the vertical one.
        horizontalInset = DpUtils.dip2px(context,16);
        verticalInset = DpUtils.dip2px(context,16);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager != null) {
            drawGridDividers(canvas,parent);
        }
    }

    /**
     * The vertical line sits at x equal to the first child's width and runs from verticalInset
     * down to the child height times the row count, minus verticalInset; with 5 children the row
     * count is (5-1)/2+1 = 3.
     */
    private void drawGridDividers(Canvas c,RecyclerView parent) {
        c.save();
        int count = parent.getChildCount();
        // The early return with no children is needed because the vertical line reads
        // getChildAt(0), and it still keeps save and restore paired.
        if (count <= 0) {
            c.restore();
            return;
        }

        // 绘制横线 第一行第二列不绘制
        for (int i=2;i<count;i++) {
            View child = parent.getChildAt(i);
            // Only even indexes from 2 start a new row, so a line is drawn at y = height*(i/2)
            // across both columns; with 5 children 100px tall, lines sit at 100 and 200.
            if (i%2 == 0) {
                c.drawLine(child.getPaddingStart()+ horizontalInset,
                        child.getHeight()*(i/2),
                        child.getWidth()*2-child.getPaddingStart()- horizontalInset,
                        child.getHeight()*(i/2),
                        paint);
            }
        }


        // 绘制竖线
        c.drawLine(parent.getChildAt(0).getWidth(),
                verticalInset,
                parent.getChildAt(0).getWidth(),
                parent.getChildAt(0).getHeight()*((count-1)/2+1)-verticalInset,
                paint);



        c.restore();
    }
}
