/*
 * Draws a camera-scan overlay: a mask around a centred square frame, an optional border, four
 * corner brackets, a moving scan band and optional tip text, and supplies the region to decode.
 * The constructor sets defaults and initCustomAttrs overrides them from XML. afterInitCustomAttrs
 * then derives the dependent values (half corner width, frame height, top offset, frame delay,
 * text layout) and builds mFramingRect. onDraw paints nothing until mFramingRect exists; it then
 * paints in layer order and ends by advancing the band and scheduling a delayed redraw, so the
 * animation is a self-repeating draw loop. Setters only store values, and derived fields change
 * only when the methods that compute them run again.
 */
package com.bytedance.ttgame.module.qrcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bytedance.ttgame.sdk.module.skin.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.lark.fastqrcode.util.ScreenUtil2;
import com.ss.android.lark.fastqrcode.widget.IScanBoxView;

public class QRCodeScanBoxView extends IScanBoxView {
  /**
   * Static, so every instance shares it; it is passed to each PatchProxy.proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 画笔
     */
    private Paint mPaint;

    /**
     * 外部遮罩的颜色
     */
    private int mMaskColor;

    /**
     * 扫描框四个边角的颜色
     */
    private int mCornerColor;

    /**
     * 扫描框四个边角的宽度
     */
    private int mCornerSize;

    /**
     * 扫描框四个边角的长度
     */
    private int mCornerLength;

    /**
     * 扫描框四个边角向内偏移的距离
     */
    private int mCornerPadding;

    /**
     * 扫描框宽度
     */
    private int mRectWidth;

    /**
     * 扫描框高度
     */
    private int mRectHeight;

    /**
     * 扫描框离顶部的偏移量
     */
    private int mTopOffset;

    /**
     * 扫描框的边框宽度
     */
    private int mBorderSize;
    /**
     * 扫描框的边框颜色
     */
    private int mBorderColor;

    /**
     * 扫描线扫过扫描框一次的动画时间(毫秒)
     */
    private int mAnimTime;

    /**
     * 扫描线移动的动画间隔时间(毫秒)
     */
    private int mAnimDelayTime;

    /**
     * 扫描线移动的步伐(像素)
     */
    private int mMoveStepDistance;

    /**
     * 扫描线的移动的高度
     */
    private float mScanLineOffset;

    /**
     * 扫描框的矩形
     */
    private Rect mFramingRect;

    /**
     * 扫描框提示文本
     */
    private String mQRCodeTipText;

    /**
     * 扫描框提示文本大小
     */
    private int mTipTextSize;

    /**
     * 扫描框提示文本颜色
     */
    private int mTipTextColor;

    /**
     * 是否在扫描框下方
     */
    private boolean mIsTipTextBelowRect;

    /**
     * 提示文本与扫描框顶部或底部的间距
     */
    private int mTipTextMarginTop;

    /**
     * 是否将提示文本显示成单行，<code>true</code>单行显示，且是全屏显示，<code>false</code>多行，但只有和扫描框一样宽
     */
    private boolean mIsShowTipTextAsSingleLine;

    /**
     * 网格扫码效果Drawable
     */
    private Drawable mCustomGridScanLineDrawable;

    /**
     * 由网格扫描线Drawable转换得到的Bitmap对象
     */
    private Bitmap mGridScanLineBitmap;

    /**
     * 边角线宽度的一半
     */
    private float mHalfCornerSize;

    /**
     * 绘制扫描框提示文本的对象
     */
    private StaticLayout mTipTextSl;

    /**
     * 单行显示时提示文本的水平边距
     */
    private int mTipTextMarginHorizontal;

    /**
     * 多行提示文本相对扫描框的水平内边距，只有在{@link #mIsShowTipTextAsSingleLine}为<code>false</code>才生效
     */
    private int mTipBackgroundRadius;

    /**
     * 扫描线的高度
     */
    private int mScanLineHeight;

    /**
     * 扫描线底部的基准位置
     */
    private int mScanLineOffsetHeight;

    /**
     * 是否只解码扫描框内的区域
     */
    private boolean mIsOnlyDecodeScanBoxArea;

    /**
     * 提示文本画笔
     */
    private TextPaint mTipPaint;
    /**
     * Defaults only: mRectHeight, mTopOffset, mAnimDelayTime, mHalfCornerSize, mTipTextSl and
     * mFramingRect stay unset until afterInitCustomAttrs runs.
     */
    public QRCodeScanBoxView(Context context) {
        super(context);

        mPaint = new Paint();

        mPaint.setAntiAlias(true);

        // Android parses #AARRGGBB, so the mask is white with alpha 0x33, about 20% opaque.
        mMaskColor = Color.parseColor("#33FFFFFF");
        mCornerColor = Color.WHITE;
        mCornerSize = ScreenUtil2.dp2px(context, 3);
        mCornerLength = ScreenUtil2.dp2px(context, 20);
        mRectWidth = ScreenUtil2.dp2px(context, 200);
        // A zero border means drawBorderLine skips drawing unless qrcode_borderSize or
        // setBorderSize gives a positive width.
        mBorderSize = ScreenUtil2.dp2px(context, 0);
        mBorderColor = Color.WHITE;
        // One full sweep of the band down the frame is meant to take this many milliseconds;
        // afterInitCustomAttrs turns it into a per-step delay.
        mAnimTime = 1000;
        mMoveStepDistance = ScreenUtil2.dp2px(context, 2.7f);

        //绘制扫描框提示文本的对象需要设定的值
        mTipTextSize = ScreenUtil2.sp2px(context, 14);
        mTipTextColor = Color.WHITE;
        mIsTipTextBelowRect = false;
        mTipTextMarginTop = ScreenUtil2.dp2px(context, 20);
        mTipTextMarginHorizontal = ScreenUtil2.dp2px(context, 32);
        mIsShowTipTextAsSingleLine = false;

        //提示文本画笔设置抗锯齿等属性
        mTipPaint = new TextPaint();
        mTipPaint.setAntiAlias(true);
        // Also serves as the left and right inset of multi-line tip text, both in its layout width
        // and in its drawing x position.
        mTipBackgroundRadius = ScreenUtil2.dp2px(context, 4);

        //扫描线的高度
        mScanLineHeight = ScreenUtil2.dp2px(context, 60);

        //设置不只解码扫描框内的区域
        mIsOnlyDecodeScanBoxArea = false;
    }

    /**
     * Defaults are set before the XML is read, so any attribute absent from the XML keeps its
     * constructor value.
     */
    public QRCodeScanBoxView(Context context, AttributeSet attrs) {
        this(context);
        initCustomAttrs(context,attrs);
    }
    /**
     * 初始化自定义属性
     */
    public void initCustomAttrs(Context context, AttributeSet attrs) {
       // In every method here except the constructors and accessors, a non-null PatchProxy result
       // skips the whole body.
       if(PatchProxy.proxy(new Object[]{context,attrs},this,changeQuickRedirect,false,"12f069b4d6575f1f29f1194e2e854b12")!= null){
          return;
       }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QRCodeScanBoxView);
        // getIndexCount counts only attributes actually present in the XML, so the loop visits
        // just those.
        int count = typedArray.getIndexCount();

        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            initCustomAttr(attr, typedArray);
        }

        // The TypedArray must not be used after recycle; afterInitCustomAttrs reads only fields,
        // so it can safely run next.
        typedArray.recycle();

        // Must come after all attributes are read, because every derived value depends on the
        // final widths, sizes and text.
        afterInitCustomAttrs();
    }

    /**
     * 初始化属性值
     */
    private void initCustomAttr(int attr, TypedArray typedArray) {
       if(PatchProxy.proxy(new Object[]{attr,typedArray},this,changeQuickRedirect,false,"4af18b2b42d9f9a23afb299e3abbbc1f")!= null){
          return;
       }
        // Each branch passes the current field as the default, except two. Corner colour ignores
        // the XML value and takes the skin colour "gsdk_base_theme_color". The grid drawable
        // ignores the XML value and loads "scanline" from the skin resources. Tip text has no
        // default and stays null if absent.
        if (attr == R.styleable.QRCodeScanBoxView_qrcode_cornerSize) {
            //四个边角的线的宽度
            mCornerSize = typedArray.getDimensionPixelSize(attr, mCornerSize);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_cornerLength) {
            //四个边角的线的长度
            mCornerLength = typedArray.getDimensionPixelSize(attr, mCornerLength);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_cornerPadding) {
            //四个边角的线的矩形Padding值
            mCornerPadding = typedArray.getDimensionPixelSize(attr, mCornerPadding);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_rectWidth) {
            //中间矩形的尺寸(正方形):固定高宽尺寸
            mRectWidth = typedArray.getDimensionPixelSize(attr, mRectWidth);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_maskColor) {
            //矩体外遮罩的颜色
            mMaskColor = typedArray.getColor(attr, mMaskColor);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_cornerColor) {
            //中间矩形四个边角的线的颜色
            mCornerColor = SkinManager.INSTANCE.getResourceManager().getColor("gsdk_base_theme_color");
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_borderSize) {
            //矩体边框的宽度
            mBorderSize = typedArray.getDimensionPixelSize(attr, mBorderSize);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_borderColor) {
            //矩体边框的颜色
            mBorderColor = typedArray.getColor(attr, mBorderColor);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_animTime) {
            //扫描线动画时间（毫秒）
            mAnimTime = typedArray.getInteger(attr, mAnimTime);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_qrCodeTipText) {
            //扫码二维码的提示
            mQRCodeTipText = typedArray.getString(attr);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_tipTextSize) {
            //扫码二维码的提示文本大小
            mTipTextSize = typedArray.getDimensionPixelSize(attr, mTipTextSize);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_tipTextColor) {
            //扫码二维码的提示文本颜色
            mTipTextColor = typedArray.getColor(attr, mTipTextColor);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_isTipTextBelowRect) {
            //扫码二维码的提示文本是否在扫描框下方
            mIsTipTextBelowRect = typedArray.getBoolean(attr, mIsTipTextBelowRect);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_tipTextMargin) {
            //扫码二维码的提示文本和扫描框的顶部 或者底部 的间距
            mTipTextMarginTop = typedArray.getDimensionPixelSize(attr, mTipTextMarginTop);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_isShowTipTextAsSingleLine) {
            //是否将扫码的提示文本显示成一行
            mIsShowTipTextAsSingleLine = typedArray.getBoolean(attr, mIsShowTipTextAsSingleLine);
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_customGridScanLineDrawable) {
            //自定义网格扫码效果的扫描线
            mCustomGridScanLineDrawable=SkinManager.INSTANCE.getResourceManager().getDrawableByName("scanline");
        } else if (attr == R.styleable.QRCodeScanBoxView_qrcode_isOnlyDecodeScanBoxArea) {
            //是否只解码扫描区域的图片
            mIsOnlyDecodeScanBoxArea = typedArray.getBoolean(attr, mIsOnlyDecodeScanBoxArea);
        }
    }

    /**
     * 属性初始化完成后的其他初始化
     */
    private void afterInitCustomAttrs() {
      if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"11b10f48f0f3014adeed1c751f9ff984")!= null){
         return;
      }
        //如果设置了网格扫描线的Drawable对象
        if (mCustomGridScanLineDrawable != null) {
            // A BitmapDrawable's bitmap is used directly. A LayerDrawable is rasterised onto a
            // fixed 786×699 ARGB_8888 bitmap, with its bounds set first because a Drawable draws
            // only within its bounds. Any other drawable type leaves mGridScanLineBitmap null, so
            // the band is drawn as solid white.
            if (mCustomGridScanLineDrawable instanceof BitmapDrawable) {
                mGridScanLineBitmap = ((BitmapDrawable) mCustomGridScanLineDrawable).getBitmap();
            } else if (mCustomGridScanLineDrawable instanceof LayerDrawable) {
                //生成具体宽高的Drawable的Bitmap对象方法
                //就算控件中已设定了宽高，这里还是采用固定的
                Bitmap bitmap = Bitmap.createBitmap(786, 699, Bitmap.Config.ARGB_8888);
                mCustomGridScanLineDrawable.setBounds(0, 0, 786, 699);
                Canvas canvas = new Canvas(bitmap);
                mCustomGridScanLineDrawable.draw(canvas);
                mGridScanLineBitmap = bitmap;
            }
        }

        // For example, a 9 px corner gives 4.5. This value gates drawCornerLine and raises the
        // band's bottom limit in moveScanLine.
        mHalfCornerSize = 1.0f * mCornerSize / 2;

        // mTipPaint gets its size and colour only here, so setTipTextSize and setTipTextColor
        // later change nothing on screen.
        mTipPaint.setTextSize(mTipTextSize);//设置字体的大小
        mTipPaint.setColor(mTipTextColor);//设置字体的颜色

        //默认矩体框的尺寸
        mRectHeight = mRectWidth;

        //中间矩体的顶部
        mTopOffset = (ScreenUtil2.getScreenResolution(getContext()).y - mRectHeight) / 2;

        // The frame height was just set equal to its width, and the top offset centres it in the
        // screen height, not the view height. Each step waits long enough for a full sweep to last
        // about mAnimTime: 1000 ms × 8 px / 600 px = 13.33, truncated to 13 ms, so 75 steps take
        // about 975 ms. A zero height gives Infinity, which the int cast clamps to
        // Integer.MAX_VALUE.
        mAnimDelayTime = (int) ((1.0f * mAnimTime) * mMoveStepDistance / mRectHeight);


        // The layout is built only for non-empty text, so setting text later draws nothing unless
        // mTipTextSl is also supplied.
        if (!TextUtils.isEmpty(mQRCodeTipText)) {//如果扫描框的提示语设置好，需要用StaticLayout对象作绘制
            if (mIsShowTipTextAsSingleLine) {//单行显示时使用屏幕宽度减去水平边距，否则使用扫描框宽度
                // The single-line width is the screen width minus both margins, for example 1080 −
                // 2×96 = 888 px. Text wider than that still wraps.
                mTipTextSl = new StaticLayout(mQRCodeTipText, mTipPaint, ScreenUtil2.getScreenResolution(getContext()).x - mTipTextMarginHorizontal * 2, Layout.Alignment.ALIGN_CENTER, 1, 0, true);
            } else {
                // The multi-line width fits inside the frame, for example 600 − 2×12 = 576 px,
                // matching the x translation in drawTipText.
                mTipTextSl = new StaticLayout(mQRCodeTipText, mTipPaint, mRectWidth - mTipBackgroundRadius * 2, Layout.Alignment.ALIGN_CENTER, 1, 0, true);
            }
        }

        // getWidth() is 0 before layout, so the frame's left is −mRectWidth/2 (−300 for 600 px)
        // until onSizeChanged recomputes it. postInvalidate then requests a redraw.
        calFramingRect();
        //重新绘制
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
      if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,"080efa877cfeaa4fe788a35c2347d95d")!= null){
         return;
      }
        // The frame is null before calFramingRect runs. The draw order sets the layers: mask
        // first, text above the band, and moveScanLine last to schedule the next frame.
        if (mFramingRect == null) {
            return;
        }

        //在计算好扫描框的坐标的情况下，先绘制扫描框外的阴影部分。：每个扫描框外的四块矩形阴影部分
        drawMask(canvas);

        //绘制矩形边框
        drawBorderLine(canvas);

        //绘制四个边角
        drawCornerLine(canvas);

       //绘制内部扫描线
        drawScanLine(canvas);

        //绘制提示文本
        drawTipText(canvas);

        //移动扫描线
        moveScanLine();
    }

    /**
     * 绘制扫描框周围的阴影部分
     */
    private void drawMask(Canvas canvas) {
      if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,"882e8911cd0dea89a3797af1de33eec7")!= null){
         return;
      }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // A transparent mask is skipped. FILL is set again because the shared mPaint may still be
        // in STROKE from corners drawn earlier.
        if (mMaskColor != Color.TRANSPARENT) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mMaskColor);
            //画出扫描框外面的阴影部分，共四个部分
            //顶部的阴影部分
            canvas.drawRect(0, 0, width, mFramingRect.top, mPaint);

            //左边的阴影部分
            canvas.drawRect(0, mFramingRect.top, mFramingRect.left, mFramingRect.bottom, mPaint);

            //右边的阴影部分
            canvas.drawRect(mFramingRect.right, mFramingRect.top, width, mFramingRect.bottom, mPaint);

            //底部的阴影部分
            canvas.drawRect(0, mFramingRect.bottom, width, height, mPaint);
        }
    }

    /**
     * 绘制边框线
     */
    private void drawBorderLine(Canvas canvas) {
      if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,"aaed7cfd517bd295b3669ab79c2717df")!= null){
         return;
      }
        if (mBorderSize > 0) {
            //设置画笔为边框颜色
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(mBorderSize);
            // A stroke straddles the rectangle edge, so half of mBorderSize falls inside the
            // frame.
            canvas.drawRect(mFramingRect, mPaint);
        }
    }

    /**
     * 绘制角边的线
     */
    private void drawCornerLine(Canvas canvas) {
      if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,"39d41e8a3c18bf80972c2eef76021589")!= null){
         return;
      }
        // This gates on mHalfCornerSize rather than mCornerSize, so setCornerSize alone does not
        // switch corners on or off.
        if (mHalfCornerSize > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mCornerColor);
            mPaint.setStrokeWidth(mCornerSize);
            // SQUARE caps extend each line by half its width, so the two lines at each corner meet
            // as a solid L.
            mPaint.setStrokeCap(Paint.Cap.SQUARE);

            // The copy is inset by mCornerPadding so the brackets sit inside the frame without
            // changing mFramingRect. For example, left 240 with padding 10 puts the brackets at x
            // 250.
            Rect paddingFr = new Rect(mFramingRect);
            paddingFr.left += mCornerPadding;
            paddingFr.top += mCornerPadding;
            paddingFr.right -= mCornerPadding;
            paddingFr.bottom -= mCornerPadding;

            // 左上角
            canvas.drawLine(paddingFr.left, paddingFr.top, paddingFr.left + mCornerLength, paddingFr.top, mPaint);
            canvas.drawLine(paddingFr.left, paddingFr.top, paddingFr.left, paddingFr.top + mCornerLength, mPaint);

            // 右上角
            canvas.drawLine(paddingFr.right, paddingFr.top, paddingFr.right - mCornerLength, paddingFr.top, mPaint);
            canvas.drawLine(paddingFr.right, paddingFr.top, paddingFr.right, paddingFr.top + mCornerLength, mPaint);

            // 左下角
            canvas.drawLine(paddingFr.left, paddingFr.bottom, paddingFr.left + mCornerLength, paddingFr.bottom, mPaint);
            canvas.drawLine(paddingFr.left, paddingFr.bottom, paddingFr.left, paddingFr.bottom - mCornerLength, mPaint);

            // 右下角
            canvas.drawLine(paddingFr.right, paddingFr.bottom, paddingFr.right - mCornerLength, paddingFr.bottom, mPaint);
            canvas.drawLine(paddingFr.right, paddingFr.bottom, paddingFr.right, paddingFr.bottom - mCornerLength, mPaint);
        }
    }

    /**
     * 绘制移动扫描线
     */
    private void drawScanLine(Canvas canvas) {
      if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,"a3967e082984e3758996f5fec575a035")!= null){
         return;
      }
        //如果设置了网格的扫描线
            if (mGridScanLineBitmap != null) {
                // mScanLineOffsetHeight is an absolute y equal to top + mScanLineHeight, so the
                // band is mScanLineHeight tall and slides down by mScanLineOffset. A null source
                // rect stretches the whole bitmap across the frame width.
                RectF gridScanLineRectF = new RectF(mFramingRect.left, mFramingRect.top + mScanLineOffset, mFramingRect.right, mScanLineOffsetHeight + mScanLineOffset);
                canvas.drawBitmap(mGridScanLineBitmap, null, gridScanLineRectF, mPaint);
            } else {
                // Without a grid bitmap, the band is solid white regardless of the corner or
                // border colours.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.WHITE);
                canvas.drawRect(mFramingRect.left, mFramingRect.top + mScanLineOffset, mFramingRect.right, mScanLineOffsetHeight + mScanLineOffset, mPaint);
            }
    }

    /**
     * 绘制扫描框内的提示文字
     */
    private void drawTipText(Canvas canvas) {
      if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,"b41b2cd247fb6291d2926333352c512b")!= null){
         return;
      }
        // The mTipTextSl check keeps this from drawing a layout that was never built. Once built,
        // the layout keeps its original text even if mQRCodeTipText later changes.
        if (!TextUtils.isEmpty(mQRCodeTipText) && mTipTextSl != null) {
            if (mIsTipTextBelowRect) {
                canvas.save();
                //如果想全屏显示
                if (mIsShowTipTextAsSingleLine) {
                    // The x positions match the layout widths: the horizontal margin in
                    // single-line mode, or the frame left plus the inset otherwise.
                    canvas.translate(mTipTextMarginHorizontal, mFramingRect.bottom + mTipTextMarginTop);
                } else {
                    canvas.translate(mFramingRect.left + mTipBackgroundRadius, mFramingRect.bottom + mTipTextMarginTop);
                }
                mTipTextSl.draw(canvas);
                canvas.restore();
            } else {
                // save and restore keep this translation from shifting anything drawn after the
                // text.
                canvas.save();
                if (mIsShowTipTextAsSingleLine) {
                    // Shifting up by the layout height puts the text's bottom mTipTextMarginTop
                    // above the frame. For example, top 540, margin 60 and height 50 give y 430.
                    canvas.translate(mTipTextMarginHorizontal, mFramingRect.top - mTipTextMarginTop - mTipTextSl.getHeight());
                } else {
                    canvas.translate(mFramingRect.left + mTipBackgroundRadius, mFramingRect.top - mTipTextMarginTop - mTipTextSl.getHeight());
                }
                mTipTextSl.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * 移动扫描线
     */
    private void moveScanLine() {
      if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"04ee42426024bc97593ca20e8d8b1f1e")!= null){
         return;
      }
        // The band moves one step per frame. For example, with top 540, band 180, bottom 1140,
        // half corner 4.5 and step 8, the band bottom is 720 + offset. The reset fires once the
        // offset exceeds 415.5, that is after 52 steps (416).
        mScanLineOffset += mMoveStepDistance;

        //扫描线超出扫描框底部时回到顶部
        if (mScanLineOffsetHeight + mScanLineOffset > mFramingRect.bottom - mHalfCornerSize) {
            // The reset recomputes the base from the current frame, so a frame moved by
            // onSizeChanged is followed from the next sweep.
            mScanLineOffsetHeight = mScanLineHeight + mFramingRect.top;
            mScanLineOffset = 0.0f;
        }

        // Only the frame area is invalidated after mAnimDelayTime, so the mask and text outside it
        // are not refreshed by this loop.
        postInvalidateDelayed(mAnimDelayTime, mFramingRect.left, mFramingRect.top, mFramingRect.right, mFramingRect.bottom);
    }

    /**
     * 尺寸变化后重新计算扫描框的坐标
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      // A patched result also skips super.onSizeChanged.
      if(PatchProxy.proxy(new Object[]{w,h,oldw,oldh},this,changeQuickRedirect,false,"ebfbedbf3f22c1c2808a309d0690b668")!= null){
         return;
      }
        super.onSizeChanged(w, h, oldw, oldh);

        calFramingRect();
    }

    /**
     * 计算扫描框坐标
     */
    private void calFramingRect() {
      if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"2c4f6f24eedb28a783d40d60275df4dc")!= null){
         return;
      }
        // The frame is centred in the view width but uses the screen-based mTopOffset vertically.
        // For example, width 1080 and rect 600 give (240, top, 840, top+600).
        int left = (this.getWidth() - mRectWidth) / 2;
        //扫描框矩体坐标
        mFramingRect = new Rect(left, mTopOffset, left + mRectWidth, mTopOffset + mRectHeight);

        //记录扫描线刚开始的结束位置
        mScanLineOffsetHeight = mFramingRect.top + mScanLineHeight;
    }

    @Override
    public Rect getScanBoxAreaRect(int previewViewHeight) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{previewViewHeight},this,changeQuickRedirect,false,"437d79a404de61fc9e02deb78e0a4c00");
      if(proxy!=null){
        return (Rect)proxy.result;
      }
        // Returns null when the flag is off, so no sub-region is given.
        if (mIsOnlyDecodeScanBoxArea) {
            Rect scanBoxAreaRect = new Rect(mFramingRect);
            // Only the height ratio is used, and it scales both axes. For example, a 1920 preview
            // over a 1280 view gives 1.5, mapping (240,540,840,1140) to (360,810,1260,1710); the
            // int casts truncate.
            float measuredHeight = previewViewHeight * 1.0f / getMeasuredHeight();

            //修正解码的区域
            scanBoxAreaRect.left = (int) (scanBoxAreaRect.left * measuredHeight);
            scanBoxAreaRect.right = (int) (scanBoxAreaRect.right * measuredHeight);
            scanBoxAreaRect.top = (int) (scanBoxAreaRect.top * measuredHeight);
            scanBoxAreaRect.bottom = (int) (scanBoxAreaRect.bottom * measuredHeight);
            return scanBoxAreaRect;
        }
        return null;
    }


    public int getMaskColor() {
        return mMaskColor;
    }

    /**
     * A mask change shows only on a full redraw, since the scan loop invalidates just the frame
     * area.
     */
    public void setMaskColor(int mMaskColor) {
        this.mMaskColor = mMaskColor;
    }

    public int getCornerColor() {
        return mCornerColor;
    }

    public void setCornerColor(int mCornerColor) {
        this.mCornerColor = mCornerColor;
    }

    public int getCornerSize() {
        return mCornerSize;
    }

    /**
     * mHalfCornerSize is not updated, so the corner gate and the band's bottom limit keep the old
     * half width.
     */
    public void setCornerSize(int mCornerSize) {
        this.mCornerSize = mCornerSize;
    }

    public int getCornerLength() {
        return mCornerLength;
    }

    public void setCornerLength(int mCornerLength) {
        this.mCornerLength = mCornerLength;
    }

    public int getCornerPadding() {
        return mCornerPadding;
    }

    public void setCornerPadding(int mCornerPadding) {
        this.mCornerPadding = mCornerPadding;
    }

    public int getRectWidth() {
        return mRectWidth;
    }

    /**
     * The frame picks this up only when calFramingRect reruns, and it keeps the old mRectHeight,
     * so the frame becomes non-square unless setRectHeight is also called.
     */
    public void setRectWidth(int mRectWidth) {
        this.mRectWidth = mRectWidth;
    }

    public int getRectHeight() {
        return mRectHeight;
    }

    /**
     * This takes effect on the next calFramingRect; mAnimDelayTime keeps the value computed from
     * the old height.
     */
    public void setRectHeight(int mRectHeight) {
        this.mRectHeight = mRectHeight;
    }

    public int getTopOffset() {
        return mTopOffset;
    }

    /**
     * The frame moves only when calFramingRect next runs, for example from onSizeChanged.
     */
    public void setTopOffset(int mTopOffset) {
        this.mTopOffset = mTopOffset;
    }

    public int getBorderSize() {
        return mBorderSize;
    }

    public void setBorderSize(int mBorderSize) {
        this.mBorderSize = mBorderSize;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int mBorderColor) {
        this.mBorderColor = mBorderColor;
    }

    public int getAnimTime() {
        return mAnimTime;
    }

    /**
     * This does not change mAnimDelayTime, which is computed only in afterInitCustomAttrs, so the
     * animation speed stays the same.
     */
    public void setAnimTime(int mAnimTime) {
        this.mAnimTime = mAnimTime;
    }

    public String getQRCodeTipText() {
        return mQRCodeTipText;
    }

    /**
     * mTipTextSl is not rebuilt here. Empty text hides the tip, and new text is not drawn until a
     * matching layout is set.
     */
    public void setQRCodeTipText(String mQRCodeTipText) {
        this.mQRCodeTipText = mQRCodeTipText;
    }

    public int getTipTextColor() {
        return mTipTextColor;
    }

    public void setTipTextColor(int mTipTextColor) {
        this.mTipTextColor = mTipTextColor;
    }

    public int getTipTextSize() {
        return mTipTextSize;
    }

    public void setTipTextSize(int mTipTextSize) {
        this.mTipTextSize = mTipTextSize;
    }

    public boolean isTipTextBelowRect() {
        return mIsTipTextBelowRect;
    }

    /**
     * Read on every draw, so this moves the text on the next redraw of the text area.
     */
    public void setTipTextBelowRect(boolean mIsTipTextBelowRect) {
        this.mIsTipTextBelowRect = mIsTipTextBelowRect;
    }

    public int getTipTextMargin() {
        return mTipTextMarginTop;
    }

    public void setTipTextMargin(int mTipTextMargin) {
        this.mTipTextMarginTop = mTipTextMargin;
    }

    public boolean isShowTipTextAsSingleLine() {
        return mIsShowTipTextAsSingleLine;
    }

    /**
     * This changes only the x translation in drawTipText; the layout width chosen in
     * afterInitCustomAttrs stays the same.
     */
    public void setShowTipTextAsSingleLine(boolean mIsShowTipTextAsSingleLine) {
        this.mIsShowTipTextAsSingleLine = mIsShowTipTextAsSingleLine;
    }

    public float getHalfCornerSize() {
        return mHalfCornerSize;
    }

    /**
     * This sets the corner gate and the band's bottom limit independently of mCornerSize.
     */
    public void setHalfCornerSize(float mHalfCornerSize) {
        this.mHalfCornerSize = mHalfCornerSize;
    }

    public StaticLayout getTipTextSl() {
        return mTipTextSl;
    }

    /**
     * A layout supplied here is drawn only while mQRCodeTipText is non-empty.
     */
    public void setTipTextSl(StaticLayout mTipTextSl) {
        this.mTipTextSl = mTipTextSl;
    }

    public int getTipBackgroundRadius() {
        return mTipBackgroundRadius;
    }

    public void setTipBackgroundRadius(int mTipBackgroundRadius) {
        this.mTipBackgroundRadius = mTipBackgroundRadius;
    }

    public boolean isOnlyDecodeScanBoxArea() {
        return mIsOnlyDecodeScanBoxArea;
    }

    /**
     * Read on each getScanBoxAreaRect call, so it applies to the next decode-region request.
     */
    public void setOnlyDecodeScanBoxArea(boolean mIsOnlyDecodeScanBoxArea) {
        this.mIsOnlyDecodeScanBoxArea = mIsOnlyDecodeScanBoxArea;
    }
}
