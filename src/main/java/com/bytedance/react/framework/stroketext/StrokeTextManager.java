/*
 * Exposes StrokeTextView to React Native as the native component RCTStrokeTextView. Most style
 * props are not applied when they arrive. Each such setter first calls bind to load the target
 * view's saved values into the manager's fields, then writes its own value there.
 * onAfterUpdateTransaction later binds the same view again and pushes every stored value onto it
 * in a fixed order. text, lineHeight, textDecorationLine and includeFontPadding go straight to the
 * view instead. In methods that call PatchProxy.proxy, a non-null result ends the method before
 * its own body, returning result.result where the method has a return value.
 */
package com.bytedance.react.framework.stroketext;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.WeakHashMap;

/**
 * @name 文字描边ReactNative原生组件
 * @usage import {NativeModules,requireNativeComponent} from 'react-native';
 *        const StrokeTextView = requireNativeComponent('RCTStrokeTextView',{propTypes:{...}})
 * @propTypea {children,style:{},strokeColor,strokeWidth,strokePadding}
 * textStyle支持属性:{color,fontFamily
 *                    ,fontSize,fontStyle,textShadowOffset,width,height
 *                    ,textShadowRadius,textShadowColor,textDecorationLine
 *                    (underline,line-through,none,underline line-through)
 *                    ,textAlign,(left,right,center),lineHeight
 *                    ,includeFontPadding}
 * strokeColor 描边色值,格式#000000
 * strokeWidth 描边宽度,默认字号+描边宽度
 * strokePadding 描边边框内边距,{top,left,right,bottom}
 * @otherProps text 文字
 *             textAlignVertical (top,bottom,center)
 */
public class StrokeTextManager extends SimpleViewManager {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String REACT_CLASS = "RCTStrokeTextView";
    private static final String TAG = "StrokeTextManager";
    private String mFontFamily;//字体
    private String mTextStyle ="normal";//字体样式(normal,italic,bold)
    /**
     * Filled from the width and height keys of textShadowOffset, in that order, as x and y.
     */
    private float mOffsetX = 0,mOffsetY=0;//阴影偏移量
    private int mShadowColor =0;//阴影颜色
    private float mShadowRadius = 0;//阴影模糊系数
    private String mTextAlign="center";//文字在view里面的对齐方式
    private String mTextAlignVertical="center";//文字在view里面的垂直对齐方式
    private int mLeftPadding=0,mRightPadding=0,mTopPadding=0,mBottomPadding=0;//描边边框的内边距
    /**
     * Stroke width is used as px by the view's Paint and text size as sp. -1 for width or size and
     * 0 for text color mean not set, and onAfterUpdateTransaction gives them defaults. A stroke
     * color of 0 is passed on as is, which is transparent.
     */
    private int  mStrokeWidth,mTextColor,mTextSize,mStrokeColor;
    /**
     * Snapshot of the fields per view, held weakly so an entry can go once its view is no longer
     * strongly reachable. The array layout is fixed by bind.
     */
    private final WeakHashMap<View, Object[]> mViewStates = new WeakHashMap<>();
    /**
     * View whose values the fields currently hold; only bind and createStrokeTextView change it.
     */
    private View mCurrentView;

    /**
     * Makes the fields describe view: it saves the fields under the previously bound view, then
     * restores view's saved array. Binding the view that is already current does nothing, so edits
     * not yet saved stay in the fields. If view is null or has no saved array, the fields keep
     * their old values, which is why createStrokeTextView assigns defaults right after bind(null).
     */
    private void bind(View view) {
        if (view == mCurrentView) {
            return;
        }
        if (mCurrentView != null) {
            // The order here must match the indices read below (left 8, top 9, right 10, bottom
            // 11). Values are boxed, so a shifted index would throw ClassCastException or swap two
            // same-typed values.
            mViewStates.put(mCurrentView, new Object[]{mFontFamily, mTextStyle, mOffsetX, mOffsetY, mShadowColor,
                    mShadowRadius, mTextAlign, mTextAlignVertical, mLeftPadding, mTopPadding, mRightPadding,
                    mBottomPadding, mStrokeWidth, mTextColor, mTextSize, mStrokeColor});
        }
        mCurrentView = view;
        Object[] s = view == null ? null : mViewStates.get(view);
        if (s != null) {
            mFontFamily = (String) s[0]; mTextStyle = (String) s[1];
            mOffsetX = (Float) s[2]; mOffsetY = (Float) s[3];
            mShadowColor = (Integer) s[4]; mShadowRadius = (Float) s[5];
            mTextAlign = (String) s[6]; mTextAlignVertical = (String) s[7];
            mLeftPadding = (Integer) s[8]; mTopPadding = (Integer) s[9];
            mRightPadding = (Integer) s[10]; mBottomPadding = (Integer) s[11];
            mStrokeWidth = (Integer) s[12]; mTextColor = (Integer) s[13];
            mTextSize = (Integer) s[14]; mStrokeColor = (Integer) s[15];
        }
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        // Builds the view through createStrokeTextView unless the proxy supplies one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext},this,changeQuickRedirect,false,"73129ef89c6a1bec551b0ba964253480");
        if (result != null) {
            return (View) result.result;
        }else {
            return createStrokeTextView(reactContext);
        }
    }

    /**
     * Style values are kept on this manager, one set per view. They are reset to defaults whenever a
     * new view is created, so one view's props do not carry into the next.
     */
    protected StrokeTextView createStrokeTextView(ThemedReactContext reactContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext},this,changeQuickRedirect,false,"73129ef89c6a1bec551b0ba964253480");
        if(result != null){
            return (StrokeTextView) result.result;
        }else {
            // Saves the previous view's values and clears mCurrentView, so the defaults assigned
            // next overwrite no other view's saved state.
            bind(null);
            mFontFamily="";
            mTextStyle ="normal";
            mOffsetX=0;
            mOffsetY=0;
            mShadowColor=0;
            mShadowRadius=0;
            mTextAlign="center";
            mTextAlignVertical="center";
            mLeftPadding=0;
            mTopPadding=0;
            mRightPadding=0;
            mBottomPadding=0;
            mShadowColor=-1;
            // -1 marks stroke width and text size as not set; onAfterUpdateTransaction turns them
            // into 0 and 20.
            mStrokeWidth=-1;
            mTextSize=-1;
            mTextColor=0;
            mStrokeColor=0;
            StrokeTextView view = new StrokeTextView(reactContext);
            // The fields now hold this view's defaults; they are stored under it the next time
            // bind switches to another view.
            mCurrentView = view;
            return view;
        }
    }

    @ReactProp(name = "text")
    public void setText(StrokeTextView view,String text) {
        // Applied to the view at once, not kept for the update transaction.
        if (PatchProxy.proxy(new Object[]{view,text},this,changeQuickRedirect,false,"842d353a3c8e3b0dad05c7a7519b0197") != null) {
            return;
        }
        view.setTextContent(text);
    }

    @ReactProp(name = "fontWeight")
    public void setFontWeight(StrokeTextView axTextView,String fontWeight) {
    }
    @ReactProp(name = "textShadowOffset")
    public void setTextShadowOffset(StrokeTextView axTextView, ReadableMap offsetMap) {
        if (PatchProxy.proxy(new Object[]{axTextView,offsetMap},this,changeQuickRedirect,false,"a31e62b2da17104dae01c4236bc3492f") != null) {
            return;
        }
        // A null map changes nothing, and a missing or null key keeps the earlier offset. Example:
        // {width: 2, height: 3} gives mOffsetX 2 and mOffsetY 3.
        bind(axTextView);
        if (offsetMap != null) {
            if (offsetMap.hasKey("width") && !offsetMap.isNull("width")) {
                mOffsetX = (float) offsetMap.getDouble("width");
            }
            if (offsetMap.hasKey("height") && !offsetMap.isNull("height")) {
                mOffsetY = (float) offsetMap.getDouble("height");
            }
        }
    }
    @ReactProp(name = "color")
    public void setTextColor(StrokeTextView view,String color) {
        if (PatchProxy.proxy(new Object[]{view,color},this,changeQuickRedirect,false,"5cbe7c5c1fe2fe50daba632f5b653d45") != null) {
            return;
        }
        bind(view);
        try {
            // For "#FF0000" this gives 0xFFFF0000. A string Color.parseColor rejects, or null, is
            // logged and the previous color stays. "#00000000" parses to 0, which
            // onAfterUpdateTransaction reads as not set.
            mTextColor = Color.parseColor(color);
        }catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @ReactProp(name = "fontSize")
    public void setFontSize(StrokeTextView view,int textSize) {
        // Stored as given; the stroke width is added only when the view applies the size.
        bind(view);
        mTextSize = textSize;
    }

    @ReactProp(name = "fontStyle")
    public void setFontStyle(StrokeTextView view,String textStyle) {
        bind(view);
        mTextStyle =textStyle;
    }

    @ReactProp(name = "lineHeight")
    public void setLineHeight(StrokeTextView view, int lineHeight) {
        if (PatchProxy.proxy(new Object[]{view,new Integer(lineHeight)},this,changeQuickRedirect,false,"294bdd0d5340fc1c4909424a5a1d9959") != null) {
            return;
        }
        // Goes straight to the view without bind.
        view.setLineHeight(lineHeight);
    }

    @ReactProp(name = "textAlign")
    public void setTextAlign(StrokeTextView view,String align) {
        bind(view);
        mTextAlign =align;
    }

    @ReactProp(name = "textDecorationLine")
    public void setTextDecorationLine(StrokeTextView view,String line) {
        if (PatchProxy.proxy(new Object[]{view,line},this,changeQuickRedirect,false,"931b7c157adb4980ec81369c1f85d36e") != null) {
            return;
        }
        // Changes the view's paint flags directly, so the decoration shows in both the stroke and
        // the fill pass.
        view.setTextDecorationLine(line);
    }

    @ReactProp(name = "textShadowColor")
    public void setTextShadowColor(StrokeTextView view,String shadowColor) {
        if (PatchProxy.proxy(new Object[]{view,shadowColor},this,changeQuickRedirect,false,"6b37ebfc162124b57462c67bc477d153") != null) {
            return;
        }
        bind(view);
        try {
            // Parsed and logged on failure the same way as the text color.
            mShadowColor =Color.parseColor(shadowColor);
        }catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @ReactProp(name = "fontFamily")
    public void setFontFamily(StrokeTextView view,String fontFamily) {
        bind(view);
        mFontFamily =fontFamily;
    }

    @ReactProp(name = "textShadowRadius")
    public void setTextShadowRadius(StrokeTextView view,float radius) {
        bind(view);
        mShadowRadius =radius;
    }

    @ReactProp(name = "includeFontPadding")
    public void setIncludeFontPadding(StrokeTextView view,boolean includeFontPadding) {
        if (PatchProxy.proxy(new Object[]{view,new Byte(includeFontPadding ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"74a81e9a2ab8231732cbfccb4c276f37") != null) {
            return;
        }
        view.setIncludeFontPadding(includeFontPadding);
    }

    @ReactProp(name = "textAlignVertical")
    public void textAlignVertical(StrokeTextView view,String textAlignVertical) {
        bind(view);
        mTextAlignVertical =textAlignVertical;
    }
    @ReactProp(name = "strokeColor")
    public void setStrokeColor(StrokeTextView textView, String strokeColorStr) {
        if (PatchProxy.proxy(new Object[]{textView,strokeColorStr},this,changeQuickRedirect,false,"da1368b5c0099c81f303e95cd378d803") != null) {
            return;
        }
        bind(textView);
        try {
            mStrokeColor = Color.parseColor(strokeColorStr);
        }catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
    @ReactProp(name = "strokeWidth")
    public void setStrokeWidth(StrokeTextView textView, int width) {
        bind(textView);
        // Used in px, both as the outline width and as a right shift of the text in
        // StrokeTextView.
        mStrokeWidth =width;
    }
    @ReactProp(name = "strokePadding")
    public void setPadding(StrokeTextView textView, ReadableMap paddingMap) {
        if (PatchProxy.proxy(new Object[]{textView,paddingMap},this,changeQuickRedirect,false,"28b720e230a4af9cec235029e102c7e5") != null) {
            return;
        }
        bind(textView);
        // Each side changes only when its key is present and non-null, so {left: 4} keeps top,
        // right and bottom from earlier updates.
        if (paddingMap!=null) {
            if (paddingMap.hasKey("left") && !paddingMap.isNull("left")) {
                mLeftPadding = paddingMap.getInt("left");
            }
            if (paddingMap.hasKey("top") && !paddingMap.isNull("top")) {
                mTopPadding = paddingMap.getInt("top");
            }
            if (paddingMap.hasKey("right") && !paddingMap.isNull("right")) {
                mRightPadding = paddingMap.getInt("right");
            }
            if (paddingMap.hasKey("bottom") && !paddingMap.isNull("bottom")) {
                mBottomPadding = paddingMap.getInt("bottom");
            }
            Log.d(TAG,"setPadding left = "+mLeftPadding+", mTopPadding = "+mTopPadding+", mRightPadding = "+mRightPadding+", mBottomPadding = "+mBottomPadding);
        }
    }

    @Override
    protected void onAfterUpdateTransaction(View view) {
        if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,"6fd802eb30c86df9ac712592e9805db4") != null) {
            return;
        }
        // The cast assumes the view was made by createStrokeTextView.
        onAfterUpdateTransaction((StrokeTextView) view);
    }

    protected void onAfterUpdateTransaction(StrokeTextView view) {
        if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,"e05cf6d26e43fcfc82ca60c802dc737e") != null) {
            return;
        }
        // Restores this view's values even if setters for other views ran since its props were
        // set.
        bind(view);
        int color;
        // 0 counts as no color given and becomes opaque white, so a parsed "#00000000" also ends
        // up white.
        if(mTextColor ==0) {
            color =  Color.parseColor("#FFFFFF");
        }else
            color =mTextColor;
        view.setTextContentColor(color);
        // The -1 marker becomes 0 and is written back to the field, so later transactions no
        // longer see it as not set.
        if(mStrokeWidth ==-1) mStrokeWidth =0;
        // Must come before setTextSize, which adds the view's current stroke width to the font
        // size. The size is recomputed from mTextSize on every transaction, so the stroke
        // allowance is not added twice.
        view.setStrokeWidth(mStrokeWidth);
        if(mTextSize ==-1) mTextSize =20;
        view.setTextSize(mTextSize);
        view.setStrokeColor(mStrokeColor);
        view.setGravity(mTextAlign, mTextAlignVertical);
        view.setTextStyle(mFontFamily, mTextStyle);
        view.setShadow(mShadowRadius,mOffsetX, mOffsetY, mShadowColor);
        // strokePadding becomes the view's ordinary padding, passed to View.setPadding in px.
        view.setPadding(mLeftPadding,mTopPadding,mRightPadding,mBottomPadding);
    }

    @Override
    public void setBackgroundColor(View view, int backgroundColor) {
        if (PatchProxy.proxy(new Object[]{view,new Integer(backgroundColor)},this,changeQuickRedirect,false,"a800ec9775b936bf4925e35d96eee147") != null) {
            return;
        }
        // Forwards to the StrokeTextView overload, which calls the SimpleViewManager
        // implementation.
        setBackgroundColor((StrokeTextView) view, backgroundColor);
    }

    public void setBackgroundColor(StrokeTextView view, int backgroundColor) {
        if (PatchProxy.proxy(new Object[]{view,new Integer(backgroundColor)},this,changeQuickRedirect,false,"3960245de16836dba2a4508e205857ce") != null) {
            return;
        }
        super.setBackgroundColor(view, backgroundColor);
    }

}
