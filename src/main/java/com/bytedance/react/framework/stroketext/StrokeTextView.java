/*
 * A TextView that paints outlined text. onDraw lets the framework draw with a transparent text
 * color, then draws each layout line twice with the view's own TextPaint. The first pass is a
 * stroke with the shadow and the second a fill in the text color without it. Stroke settings, fill
 * color and shadow are plain fields read only at draw time, while size, gravity, typeface and
 * decoration flags change the TextView or its paint at once. StrokeTextManager calls all of these
 * after each prop batch. Methods guarded by PatchProxy.proxy return at once when it yields
 * non-null.
 */
package com.bytedance.react.framework.stroketext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.react.framework.utils.notchutil.utils.ScreenUtil;
import com.facebook.react.views.text.ReactFontManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StrokeTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same object as getPaint(), so color, style, typeface and flags set on it also reach the
     * TextView's own layout and drawing.
     */
    private Paint mPaint;
    private int mStrokeColor;
    /**
     * In px; used as the Paint stroke width and as a rightward shift of every drawn line.
     */
    private int mStrokeWidth = 0;
    /**
     * Fill color for the second pass, since the TextView's own text color is forced to transparent
     * in onDraw.
     */
    private int mTextColor;
    private float mShadowRadius =0;
    private float mShadowOffsetX=0;
    private float mShadowOffsetY=0;
    private int mShadowColor=0;

    public StrokeTextView(Context context) {
        super(context);
        init(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"ca0a74a17f686e1d9b603a7bb29b52b6") != null) {
            return;
        }
        // Replaces every paint flag with anti-aliasing alone.
        mPaint = getPaint();
        mPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
    }

    /**
     * Only stored; onDraw applies the shadow to the stroke pass, not to the fill.
     */
    public void setShadow(float shadowRadius,float shadowOffsetX,float shadowOffsetY,int shadowColor) {
        mShadowRadius = shadowRadius;
        mShadowOffsetX = shadowOffsetX;
        mShadowOffsetY = shadowOffsetY;
        mShadowColor = shadowColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,"855ad5dc205a2d4c25c785dd302f34b0") != null) {
            return;
        }
        //draw border
        this.setTextColor(Color.TRANSPARENT);
        // Draws the background and the rest of what TextView paints, with invisible glyphs, and
        // leaves the layout built for the loop below.
        super.onDraw(canvas);
        Layout layout = getLayout();
        String text = getText().toString();
        // Drawn line by line so each line keeps the wrapping and horizontal offset chosen by the
        // layout.
        for (int i = 0; i < layout.getLineCount(); i++) {
            String lineText = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
            // getLineLeft already reflects gravity. Padding and the stroke width are added, so
            // with padding 10, line left 0 and stroke 4 the text starts at x 14.
            float x = layout.getLineLeft(i);
            int baseline = layout.getLineBaseline(i);
            mPaint.setColor(mStrokeColor);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeWidth(mStrokeWidth);
            // The stroke is centred on the glyph outline, so the fill drawn next covers its inner
            // half and the outline shows around the letters.
            mPaint.setShadowLayer(mShadowRadius, mShadowOffsetX, mShadowOffsetY, mShadowColor);
            canvas.drawText(lineText, getTotalPaddingLeft() + x + mStrokeWidth, getTotalPaddingTop() + baseline, mPaint);
            //draw text
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTextColor);
            // Only the outline casts a shadow; the paint is left in FILL style with no shadow
            // after the loop.
            mPaint.clearShadowLayer();
            // Same coordinates as the stroke pass, so fill and outline line up.
            canvas.drawText(lineText, x + getTotalPaddingLeft() + mStrokeWidth, baseline + getTotalPaddingTop(), mPaint);
        }
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    public void setTextContent(String content) {
        if (PatchProxy.proxy(new Object[]{content},this,changeQuickRedirect,false,"fec05e64e5abd804b088ddaaadc32524") != null) {
            return;
        }
        setText(content);
    }

    public void setTextContentColor(int textColor) {mTextColor = textColor;}

    public void setTextSize(int size) {
        if (PatchProxy.proxy(new Object[]{new Integer(size)},this,changeQuickRedirect,false,"0f5226f02ade15c0aeee6439361678fb") != null) {
            return;
        }
        // The size in sp is the requested size plus the current mStrokeWidth converted by
        // ScreenUtil.px2dip, so the stroke width must be set first. Example: size 20 with stroke 0
        // gives 20 sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size + ScreenUtil.px2dip(getContext(), mStrokeWidth));//描边背景单位为px
    }

    public void setGravity(String horizontalAlign,String verticalAlign) {
        if (PatchProxy.proxy(new Object[]{horizontalAlign,verticalAlign},this,changeQuickRedirect,false,"031bbcf22520b2763ae00c5a2290f161") != null) {
            return;
        }
        int gravity;
        // The default label shares the center case, so any unknown horizontal value also centres.
        // ("right", "bottom") gives RIGHT|BOTTOM, and ("", "x") gives
        // CENTER_HORIZONTAL|CENTER_VERTICAL.
        if(!TextUtils.isEmpty(horizontalAlign)) {
            switch (horizontalAlign) {
                case "left":
                    gravity = Gravity.LEFT;
                    break;
                case "right":
                    gravity = Gravity.RIGHT;
                    break;
                default:
                case "center":
                    gravity = Gravity.CENTER_HORIZONTAL;
                    break;
            }
        }else gravity = Gravity.CENTER_HORIZONTAL;
        if(!TextUtils.isEmpty(verticalAlign)) {
            switch (verticalAlign) {
                case "top":
                    gravity |= Gravity.TOP;
                    break;
                case "center":
                    gravity |= Gravity.CENTER_VERTICAL;
                    break;
                case "bottom":
                    gravity |= Gravity.BOTTOM;
                    break;
                default:
                    gravity |= Gravity.CENTER_VERTICAL;
                    break;
            }
        }else gravity |= Gravity.CENTER_VERTICAL;
        setGravity(gravity);
    }

    public void setTextStyle(String fontFamily,String style) {
        if (PatchProxy.proxy(new Object[]{fontFamily,style},this,changeQuickRedirect,false,"e32435165ccb4b8031079d230d145877") != null) {
            return;
        }
        int styleId;
        // Only bold or italic alone are mapped; any other string, such as "bold italic", gives
        // NORMAL.
        switch (style) {
            default:
            case "normal":
                styleId = Typeface.NORMAL;
                break;
            case "bold":
                styleId = Typeface.BOLD;
                break;
            case "italic":
                styleId = Typeface.ITALIC;
                break;
        }
        // ReactFontManager resolves the family and style from the app's assets. The result goes on
        // the shared paint used by both drawing passes.
        Typeface typeface =  ReactFontManager.getInstance().getTypeface(fontFamily,styleId,getContext().getAssets());
        mPaint.setTypeface(typeface);
    }

    public void setTextDecorationLine(String underlineStr) {
        if (PatchProxy.proxy(new Object[]{underlineStr},this,changeQuickRedirect,false,"e12739664f5d373436fba1e36f57754e") != null) {
            return;
        }
        // Each case replaces the whole flag set and keeps the anti-alias flag from init. "none"
        // and unknown values reset the flags to anti-aliasing only.
        switch (underlineStr) {
            case "line-through":
                mPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG|Paint. STRIKE_THRU_TEXT_FLAG);
                break;
            case "underline":
                mPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG|Paint.UNDERLINE_TEXT_FLAG);
            break;
            case "underline line-through":
                mPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG|Paint. STRIKE_THRU_TEXT_FLAG|Paint.UNDERLINE_TEXT_FLAG);
                break;
            default://none
                mPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
                break;
        }
    }
}
