/*
 * Shows a set of selected log tags as chips that wrap across lines, followed by an add chip.
 * Tapping the add chip opens a popup listing the strings from bindSelectableData that are not yet
 * selected. Choosing one adds it to mSelectTags, notifies the TagChangeListener and rebuilds every
 * chip. Tapping a chip's left icon removes that tag and notifies the listener the same way.
 * onMeasure and onLayout use the same left-to-right wrapping arithmetic, so lines break in the
 * same places in both passes.
 */
package com.bytedance.cloudplay.gamesdk.debug.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bytedance.cloudplay.gamesdk.debug.R;

import java.util.HashSet;
import java.util.Set;

public class LogTagSelector extends ViewGroup {
    private static final String TAG = "LogTagSelector";
    /**
     * Selected tags; as a HashSet it rejects duplicates, and chips follow hash iteration order
     * rather than the order tags were picked.
     */
    private Set<String> mSelectTags = new HashSet<>();
    /**
     * Held by reference and null until bindSelectableData is called; while null, the popup offers
     * only a blank item.
     */
    private Set<String> mSelectableData;

    private TagChangeListener selectedTagChangeListener;
    private String emptyTip;

    /**
     * Kept as the last child: flushTagViews removes it with the other children and flushAddTag
     * appends it again.
     */
    private TextView addIcon;
    /**
     * Created on the first tap of the add chip and reused afterwards.
     */
    private PopupMenu mTagsMenu;

    public LogTagSelector(Context context) {
        this(context, null);
    }

    public LogTagSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogTagSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundResource(R.drawable.debug_tool_level_filter_shape);

        // A TagView with no iconClickListener, so its touches fall through to the ordinary click
        // listener below; the cancel icon is replaced by the add icon.
        addIcon = new TagView(context);
        addIcon.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.debug_tool_ic_add), null, null, null);
        addIcon.setBackground(null);
        addIcon.setOnClickListener(addIconClick);
        emptyTip = getResources().getString(R.string.log_tag_selector_empty_tip);
        flushTagViews();
    }

    public void bindSelectableData(Set<String> selectableData) {
        this.mSelectableData = selectableData;
    }

    /**
     * Skips empty strings and tags already selected, and notifies the listener only for newly
     * inserted tags. It then rebuilds all chips even if nothing changed.
     */
    private void addTag(String... tags) {
        if (tags == null)
            return;
        for (String tag : tags) {
            if (tag.length() > 0 && mSelectTags.add(tag)) {
                if (selectedTagChangeListener != null)
                    selectedTagChangeListener.onTagAdded(tag);
            }
        }
        flushTagViews();
    }

    /**
     * Removes just the tapped chip instead of rebuilding, and reads the tag string that
     * flushTagViews stored with setTag.
     */
    private final OnClickListener removeIconClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            removeView(v);
            String tag = v.getTag().toString();
            if (mSelectTags.remove(tag) && selectedTagChangeListener != null) {
                selectedTagChangeListener.onTagRemoved(tag);
            }
            // Refreshes the add chip's text so the empty tip returns once the last tag is removed.
            flushAddTag();
        }
    };

    private void flushTagViews() {
        removeAllViews();
        for (CharSequence tag : mSelectTags) {
            TagView textView = new TagView(getContext());
            textView.iconClickListener = removeIconClick;
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(tag);
            // The stored CharSequence is read back with toString in removeIconClick.
            textView.setTag(tag);

            addView(textView);
        }
        flushAddTag();
    }

    private void flushAddTag() {
        // The add chip shows the tip text only while nothing is selected, and shows just its icon
        // otherwise.
        addIcon.setText(mSelectTags.isEmpty() ? emptyTip : "");
        if (addIcon.getParent() == null)
            addView(addIcon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private final OnClickListener addIconClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTagsMenu == null) {
                mTagsMenu = new PopupMenu(getContext(), LogTagSelector.this, Gravity.CENTER_HORIZONTAL);
                mTagsMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String tag = item.getTitle().toString();
                        addTag(tag);
                        return true;
                    }
                });
            }
            Menu menu = mTagsMenu.getMenu();
            // The menu is reused between taps, so old entries must be cleared before it is
            // refilled.
            menu.clear();
            if (mSelectableData != null) {
                for (String tag : mSelectableData) {
                    if (!mSelectTags.contains(tag)) {
                        menu.add(tag);
                    }
                }
            }
            // When every bindable tag is already selected, a single blank item is shown; picking
            // it calls addTag("") and is dropped by the length check.
            if (!menu.hasVisibleItems()) {
                menu.add("");
            }
            mTagsMenu.show();
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);


        int count = getChildCount();

        //指定子View的宽高
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children may take up to the full width; an UNSPECIFIED height is passed on as it is,
            // and any other height becomes an AT_MOST bound.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }


        int lineWidth = 0;
        int lineHeight = 0;
        int viewHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            //获得子 View 需要的总宽高
            int childWidth = child.getMeasuredWidth() + child.getPaddingLeft() + child.getPaddingRight();
            int childHeight = child.getMeasuredHeight() + child.getPaddingTop() + child.getPaddingBottom();

            lineWidth += childWidth;
            // For example, with width 300 and children 120, 120 and 100 wide, the running widths
            // are 120 and 240, then 340 exceeds 300. The third child therefore opens a new line,
            // and the first line's height is banked.
            if (lineWidth <= width) {
                lineHeight = Math.max(childHeight, lineHeight);
            } else {//换行了
                lineWidth = childWidth;
                viewHeight += lineHeight;
                lineHeight = childHeight;
            }

            // The last line's height is never added by a wrap, so it is added here. With no
            // children the height stays 0.
            if (i == count - 1) {
                viewHeight += lineHeight;
            }
        }

        Log.d(TAG, "Final View Size:(" + width + ", " + viewHeight + ")");
        // The reported height is the sum of the tallest child of each line.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    }

    // 对子 View 进行布局
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineWidth = 0;
        int lineHeight = 0;
        int f_left = 0;
        int f_top = 0;

        int count = getChildCount();
        // Each child is placed from the top-left of this view, so its own padding is applied as an
        // inset.
        int width = r - l;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            int childWidth = child.getMeasuredWidth() + child.getPaddingLeft() + child.getPaddingRight();
            int childHeight = child.getMeasuredHeight() + child.getPaddingTop() + child.getPaddingBottom();

            lineWidth += childWidth;
            //在此父View的呈现范围内
            if (lineWidth <= width) {
                // The right edge is the running line width, which equals f_left plus childWidth,
                // less the right padding.
                child.layout(f_left + child.getPaddingLeft(), f_top + child.getPaddingTop(), lineWidth - child.getPaddingRight(), f_top + childHeight - child.getPaddingBottom());
                lineHeight = Math.max(childHeight, lineHeight);
                f_left += childWidth;
            } else { //换行了
                lineWidth = childWidth; // 开始处理这一行的宽度
                f_top += lineHeight;
                // A wrapped child starts at x 0, moved down by the height of the line just
                // finished.
                child.layout(child.getPaddingLeft(), child.getPaddingTop() + f_top, childWidth - child.getPaddingRight(), f_top + childHeight - child.getPaddingBottom());
                f_left = childWidth;
                lineHeight = childHeight;
            }
        }
    }

    /**
     * A centred text chip with a cancel icon on its left. Touches on that icon call
     * iconClickListener instead of the normal click handling.
     */
    static class TagView extends TextView {
        OnClickListener iconClickListener;
        private Rect rect = new Rect();

        public TagView(Context context) {
            super(context);
            setTextColor(getResources().getColor(R.color.log_tag_grey));
            setBackgroundResource(R.drawable.debug_tool_tag_backgroud);
            setGravity(Gravity.CENTER);
            // At a display density of 2, the 4dp padding becomes 8 pixels.
            int padding = (int) dp(getContext(), 4);
            setPadding(padding, padding, padding, padding);
            setCompoundDrawablePadding((int) dp(getContext(), 2));
            setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.debug_tool_ic_cancel), null, null, null);
        }


        // 点击左侧图标区域时回调 iconClickListener
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Index 0 is the left drawable, which both constructors here set to a non-null icon.
            Drawable drawable = getCompoundDrawables()[0];

            // The hit area runs from the chip's top-left corner to the icon's size plus the
            // compound paddings, covering the icon and its surrounding padding.
            rect.set(0, 0,
                    this.getCompoundPaddingLeft() + drawable.getIntrinsicWidth() + getCompoundPaddingRight(),
                    this.getCompoundPaddingTop() + drawable.getIntrinsicHeight() + getCompoundPaddingBottom());
            // Returning true consumes the event, so a tap on the icon does not also fire an
            // ordinary click.
            if (rect.contains((int) event.getX(), (int) event.getY()) && iconClickListener != null) {
                iconClickListener.onClick(this);
                return true;
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Converts density-independent pixels to pixels using the current display metrics.
     */
    private static float dp(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public TagChangeListener getSelectedTagChangeListener() {
        return selectedTagChangeListener;
    }

    public void setSelectedTagChangeListener(TagChangeListener selectedTagChangeListener) {
        this.selectedTagChangeListener = selectedTagChangeListener;
    }

    /**
     * Called once for each tag actually added to or removed from the selection; duplicate and
     * empty picks produce no call.
     */
    public interface TagChangeListener {
        void onTagAdded(String tag);

        void onTagRemoved(String tag);
    }
}
