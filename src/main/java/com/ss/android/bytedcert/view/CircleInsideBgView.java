/*
 * A square button that paints a translucent band across the top of a circle. onDraw saves an
 * offscreen layer and fills a circle sized by ScreenUtils.getFrameWidth. It then paints a 40 dp
 * band from the circle's top with SRC_IN, so the band only shows inside the circle, and clears the
 * rest of the circle below it. The three Paints are built once in initView and reused every frame,
 * as are the scratch rectangles mRect, topRect and bottomRect.
 */
package com.ss.android.bytedcert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.utils.ScreenUtils;

public class CircleInsideBgView extends AppCompatButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Rect mRect;
    private Context mContext;
    Paint circlePaint;
    Paint topPaint;
    Paint bottomPaint;
    private int mCenterX;
    private int mCenterY;

    public CircleInsideBgView(Context context) {
        this(context, null);
    }

    public CircleInsideBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleInsideBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, "ec55f9acd5ebe2c514bcbb3a4ca1f462") != null) {
            return;
        }
        mRect = new Rect();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        // The green only acts as a coverage mask: the two rectangles together span the circle's
        // full height, so every circle pixel ends up either gray band or cleared.
        circlePaint.setColor(Color.GREEN);

        bottomPaint = new Paint();
        bottomPaint.setAntiAlias(true);
        bottomPaint.setColor(Color.RED);
        // CLEAR erases the layer pixels under the rectangle whatever the paint colour, so the red
        // is never shown.
        bottomPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));  //清除重合区域
        topPaint = new Paint();
        topPaint.setAntiAlias(true);
        topPaint.setColor(getResources().getColor(R.color.byted_transparent_gray));
        // SRC_IN keeps the destination's alpha, so the gray lands only where the circle was
        // already drawn.
        topPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "88301a80dd7b3ad102486a09aca6d1f9") != null) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The larger dimension wins so the view is square; for example, 300×200 becomes 300×300.
        if (width != height) {
            width = (width > height) ? width : height;
        }
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "a72e998755f213f5c96e33f2e6855a49") != null) {
            return;
        }
        getDrawingRect(mRect);
        mCenterX = mRect.centerX();
        mCenterY = mRect.centerY();


        // The offscreen layer makes CLEAR and SRC_IN act on this view's own pixels only;
        // restoreToCount then composites the result.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // The radius follows the screen width, not the view size, so for a 1080 px screen it is
        // about 410 px even if the view is smaller.
        float radius = ScreenUtils.getFrameWidth(getContext());
        canvas.drawCircle(mCenterX, mCenterY, radius, circlePaint);

        topRect.left = mRect.left;
        topRect.right = mRect.right;
        // The band starts at the circle's top edge and extends 40 dp downward.
        topRect.top = (int) (mCenterY - radius);
        topRect.bottom = (int) (topRect.top + ScreenUtils.dpToPx(getContext(), 40));
        canvas.drawRect(topRect, topPaint);


        bottomRect.left = mRect.left;
        bottomRect.right = mRect.right;
        // The cleared area starts exactly where the band ends and reaches the circle's bottom, so
        // the two rectangles never overlap.
        bottomRect.top = topRect.bottom;
        bottomRect.bottom = (int) (mCenterY + radius);
        canvas.drawRect(bottomRect, bottomPaint);
        canvas.restoreToCount(sc);
    }
    Rect topRect = new Rect();
    Rect bottomRect = new Rect();
}
