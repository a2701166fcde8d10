/*
 * Hidden-by-default overlay that lets the user pick one of five playback rates and reports the
 * choice through two callbacks. The constructor builds one TextView per rate, wraps them in a
 * layout shaped by the current PanelStyle, and hides the panel; show rebuilds that layout only
 * when the style changes. Tapping a label stores the new rate and fires the speed listener if the
 * rate differs, then hides the panel and fires the dismiss listener. The rate list, the label-text
 * list and speedViews share indices, so they must keep the same length and order.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaybackSpeedPanel extends FrameLayout{
    /**
     * When a PatchProxy.proxy call in this class returns non-null, the method returns early, with
     * that result where it has one, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * FULLSCREEN gives a vertical column at the end edge with a dot beside the selected rate;
     * NORMAL and SMALL share the horizontal bottom bar and differ only in padding.
     */
    public enum PanelStyle {
        FULLSCREEN, // 全屏播放
        NORMAL,
        SMALL;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    //包装好的样式
    private PanelStyle mode = PanelStyle.NORMAL;

    //当前播放速度
    private float speed = 0.0f;

    //可选范围
    private List<Float> speedValues = Arrays.asList(2f, 1.5f, 1.25f, 1f, 0.75f);

    //文字显示选项
    private List<Integer> speedLabelRes = Arrays.asList(R.string.microapp_m_video_speed_200, R.string.microapp_m_video_speed_150,
            R.string.microapp_m_video_speed_125, R.string.microapp_m_video_speed_100, R.string.microapp_m_video_speed_075);

    /**
     * Filled by initViews in the same order as speedValues; each label's tag holds its rate as a
     * Float, which setSpeed compares against the current rate.
     */
    private ArrayList<TextView> speedViews = new ArrayList<>(5);

    /**
     * Dot drawn to the left of the selected label in fullscreen mode. It draws a white oval
     * filling its bounds, but only on API 21 and above, because the four-float drawOval overload
     * first appeared there; older devices show no dot. Alpha and colour filter calls have no
     * effect.
     */
    private Drawable indicatorDrawable = new Drawable() {

        @Override
        public void draw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "7f8dc3dc504bf1c03e909523af67cd2f") != null) {
                return;
            }

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawOval(0, 0, getBounds().width(), getBounds().height(), paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    };

    /**
     * Tracks show and hide calls for isShowing, apart from the view's own visibility.
     */
    private boolean panelShown = false;

    /**
     * Both listeners may stay null; every call site checks before calling.
     */
    SpeedSelectListener speedSelectListener = null;
    DismissListener dismissListener  = null;

    public PlaybackSpeedPanel(Context context) {
        this(context, null);
    }

    public PlaybackSpeedPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the labels exist and the panel is built and hidden before
     * any other method runs.
     */
    public PlaybackSpeedPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void notifySpeedChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c91f2423014c5ceb9c1920c066484e14") != null) {
            return;
        }
        if (speedSelectListener != null) {
            speedSelectListener.onSpeedSelected(speed);
        }
    }

    /**
     * Accepts only one of the five listed rates. speedValues.contains boxes the float and compares
     * exactly, so 1.5f is taken and 1.4f is dropped silently. The listener fires only when the
     * value actually changes. Label styling is applied separately by setSpeed.
     */
    private void applySpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{speed}, this, changeQuickRedirect, false, "fcb3581ff24caad9b2b55124214dd4fd") != null) {
            return;
        }

        if (!speedValues.contains(speed)) {
            return;
        }

        if (this.speed != speed) {
            this.speed = speed;
            notifySpeedChanged();
        }
    }

    /**
     * Rebuilds the panel from scratch. It clears this FrameLayout and detaches every label from
     * whatever parent it had, since a view that already has a parent cannot be added to another.
     * It then puts the labels into a fresh layout for the current mode and restyles them through
     * setSpeed. The caller must add the returned layout to this panel.
     */
    private View buildLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c6d7aaf911f4bb9e6c1b753a59421de4");
        if (result != null) {
            return (View) result.result;
        }
        LinearLayout layout;
        this.removeAllViews();
        for (TextView view : speedViews) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        if (mode == PanelStyle.FULLSCREEN) {
            layout = buildFullscreenLayout();
        } else {
            layout = buildDefaultLayout();
        }
        layout.setBackgroundResource(R.drawable.microapp_m_video_speed_panel_bg);
        for (TextView view : speedViews) {
            layout.addView(view);
        }
        // Runs after the mode is set, so text sizes and the fullscreen dot match the new layout.
        setSpeed(speed);
        return layout;
    }

    /**
     * Horizontal bar 44dp tall, pinned bottom-centre with a 16dp bottom margin. NORMAL uses 8dp
     * outer padding and 12dp side padding per label; SMALL uses 15dp and 5dp. Each label fills the
     * bar's height.
     */
    private LinearLayout buildDefaultLayout() {
        int leadingPadding = (int) DisplayUtils.dp2px(this.getContext(), mode == PanelStyle.NORMAL ? 8 : 15);
        int surroundingPadding = (int) DisplayUtils.dp2px(this.getContext(), mode == PanelStyle.NORMAL ? 12 : 5);
        int leadingMargin = (int) DisplayUtils.dp2px(this.getContext(), 16);
        LinearLayout layout = new LinearLayout(this.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(leadingPadding, 0, leadingPadding, 0);

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                (int) DisplayUtils.dp2px(this.getContext(), 44)
        );

        params.setMargins(0, 0, 0, leadingMargin);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        layout.setLayoutParams(params);

        for (TextView tv : speedViews) {
            tv.setLayoutParams(
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            );
            tv.setPadding(surroundingPadding, 0, surroundingPadding, 0);
        }
        return layout;
    }

    /**
     * Vertical column 200dp wide, filling the height minus 24dp top and bottom margins, pinned to
     * the end edge 44dp in. Each label gets zero height with weight 1, so the five labels split
     * the column's height equally.
     */
    private LinearLayout buildFullscreenLayout() {
        int leadingPadding;
        int surroundingPadding;
        LinearLayout layout;
        leadingPadding = (int) DisplayUtils.dp2px(this.getContext(), 24);
        surroundingPadding = (int) DisplayUtils.dp2px(this.getContext(), 20);

        layout = new LinearLayout(this.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, leadingPadding, 0, surroundingPadding);

        LayoutParams params = new LayoutParams(
                (int) DisplayUtils.dp2px(this.getContext(), 200),
                LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.END;
        params.setMargins(0, leadingPadding, (int) DisplayUtils.dp2px(this.getContext(), 44), leadingPadding);

        layout.setLayoutParams(params);
        for (TextView tv : speedViews) {
            LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, 0, 1
            );
            spaceParams.gravity = Gravity.CENTER_HORIZONTAL;
            tv.setLayoutParams(spaceParams);
        }
        return layout;
    }

    /**
     * Creates one label per rate, with its text taken from speedLabelRes at the same index. The
     * listener captures the index, so a tapped label maps straight back to its rate. A tap fires
     * the speed listener first, then hide fires the dismiss listener. The panel starts GONE.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0a96149cf3f7a595b7713abe5d3591cf") != null) {
            return;
        }
        for (int index = 0; index < speedValues.size(); index++) {
            TextView label = new TextView(this.getContext());
            label.setTag(speedValues.get(index));
            label.setTextColor(Color.WHITE);
            label.setText(speedLabelRes.get(index));

            final int speedIndex = index;
            label.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "c078cf12294ff103d8ec00303f8256cf") != null) {
                        return;
                    }
                    applySpeed(speedValues.get(speedIndex));
                    hide();
                }
            });
            speedViews.add(label);
        }
        addView(buildLayout());
        this.setVisibility(View.GONE);
    }

    /**
     * Rebuilds only when the style differs from the current one. Because mode starts as NORMAL,
     * the first show(NORMAL) reuses the layout built at construction.
     */
    public void show(PanelStyle style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, "ef175c12c6aabeadab22fd38946ea996") != null) {
            return;
        }
        if (mode != style) {
            mode = style;
            addView(buildLayout());
        }
        panelShown = true;
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Fires the dismiss listener on every call, even if the panel was already hidden.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4d10f90ae4ddd44a74a4bb6e58f68170") != null) {
            return;
        }
        panelShown = false;
        this.setVisibility(View.GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

    }

    public boolean isShowing() {
        return panelShown;
    }

    /**
     * Maps the stored rate to fixed text by exact float comparison; any other value, including the
     * initial 0.0 before a rate is chosen, reads as "1.0X".
     */
    public String getLabel() {
        if (speed == 2f) {
            return "2.0X";
        } else if (speed == 1.5f) {
            return "1.5X";
        } else if (speed == 1.25f) {
            return "1.25X";
        } else if (speed == 0.75f) {
            return "0.75X";
        } else {
            return "1.0X";
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnSpeedSelectListener(SpeedSelectListener speedSelectListener) {
        this.speedSelectListener = speedSelectListener;
    }

    /**
     * Stores the rate without checking it against speedValues, then restyles every label. The
     * label whose tag equals the rate becomes selected, fully opaque and bold, at 16sp in
     * fullscreen or 14sp otherwise. The others drop to 0.8 alpha and normal weight at 14sp or
     * 12sp. With the initial 0.0, no label is selected.
     */
    public void setSpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{speed}, this, changeQuickRedirect, false, "ad84616ba440cb13d0a8541054170553") != null) {
            return;
        }

        this.speed = speed;
        for (TextView view : speedViews) {
            // The Float tag is unboxed, so this is a numeric comparison, not a reference one.
            view.setSelected(((Float) view.getTag()) == this.speed);
            if (view.isSelected()) {
                view.setAlpha(1);
                // 全屏模式下绘制指示器
                view.setTextSize(PanelStyle.FULLSCREEN == mode ? 16 : 14);
                view.setTypeface(null, Typeface.BOLD);
                if (PanelStyle.FULLSCREEN == mode) {
                    int size = (int) DisplayUtils.dp2px(this.getContext(), 6);
                    indicatorDrawable.setBounds(0, 0, size, size);
                    // The empty ColorDrawable on the right has zero bounds, yet its presence makes
                    // TextView add the 12dp drawable padding on that side too. This balances the
                    // dot's offset so the text stays centred.
                    view.setCompoundDrawables(indicatorDrawable, null, new ColorDrawable(), null);
                    view.setCompoundDrawablePadding((int) DisplayUtils.dp2px(this.getContext(), 12));
                } else {
                    view.setCompoundDrawables(null, null, null, null);
                }
            } else {
                view.setAlpha(0.8f);
                view.setTextSize(PanelStyle.FULLSCREEN == mode ? 14 : 12);
                view.setTypeface(null, Typeface.NORMAL);
                view.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    //倍速选择回调
    interface SpeedSelectListener {
        /**
         * Receives the new rate from applySpeed, and only when it differs from the stored one.
         */
        void onSpeedSelected(float speed);
    }

    //面板隐藏回调
    interface DismissListener {
        /**
         * Called from hide, after the panel is set GONE.
         */
        void onDismiss();
    }
}
