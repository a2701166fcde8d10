/*
 * Static Android view helpers for the WebView module. They cover dp/sp/px conversion, screen
 * metrics with two lazily filled static caches, size and margin updates that honour the KEEP_SIZE
 * sentinel, visibility and text toggles, touch-area expansion, and ellipsizing text into a
 * TextResult. Most methods first ask PatchProxy for a result via patchRedirect and return it if
 * one comes back, skipping their own body. Several helpers build on one another: setWidthDp calls
 * setLayoutSize, setTextOrHide calls setVisibilityIfValid, getScreenSize calls the width and
 * height getters, and setMargins calls applyMargins.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewUtils2 {
    /**
     * When PatchProxy.proxy returns a non-null result via this redirect, each guarded method
     * returns that result instead of running its own logic.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 宽高不变
     */
    public static final int KEEP_SIZE = -3;

    /**
     * ellipsizeText appends this same character as a literal.
     */
    public static final char ELLIPSIS = '\u2026';

    /**
     * True only from API 20 upward, because the test is strictly greater than KITKAT (19).
     */
    public static final boolean IS_AFTER_KITKAT = android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT;

    /**
     * Output holder filled by ellipsizeText. The caller supplies the instance, so no new object is
     * built per call.
     */
    public static class TextResult {
        /**
         * Ellipsized text
         */
        public String text;
        /**
         * Width of ellipsizedText
         */
        public int width;
    } // class TextResult

    /**
     * Holds whatever setToastListener last stored; it is null until then.
     */
    private static DisplayCallback toastListener;

    /**
     * An empty value means not yet computed. getScreenSize fills it once with "width*height" and
     * then returns it on every later call.
     */
    private static String screenSizeCache = "";

    public interface DisplayCallback {
        boolean display(Context context, int flag, CharSequence sequence, long duration, int gravity);
    }

    /**
     * Replaces any previous callback; passing null clears it.
     */
    public static void setToastListener(DisplayCallback callback) {
        toastListener = callback;
    }

    public static float spToPx(Context context, float sp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(sp)}, null, patchRedirect, true, "8cd278fd09a0515214cafeb3d8734e55");
        if (result != null) {
            return ((Float)result.result).floatValue();
        }
        // Uses the platform's scaled density, so the result follows the font-size setting. A null
        // context gives 0.
        return context != null ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) : 0.0F;
    }

    public static float dpToPx(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, patchRedirect, true, "d8a7aab4073edc692a715510eecf5768");
        if (result != null) {
            return ((Float)result.result).floatValue();
        }
        // The added 0.5 rounds to nearest once a caller casts to int: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, which casts to 5. Callers that keep the float see the extra 0.5.
        return context != null ? 0.5F + dp * context.getResources().getDisplayMetrics().density : 0.0F;
    }

    public static int pxToDp(Context context, float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(px)}, null, patchRedirect, true, "89f38d275930d3e63be3d99112334dc3");
        if (result != null) {
            return ((Integer)result.result).intValue();
        }
        if (context != null) {
            // Rounds half up: 45px at density 2.0 is 22.5, and adding 0.5 gives 23.
            return (int)(0.5F + px / context.getResources().getDisplayMetrics().density);
        }
        return 0;
    }

    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, patchRedirect, true, "9725b8078ee3960caadad9229ba50b2d") != null) {
            return;
        }
        // The work is posted so the hit rect is read after the view has been laid out; before
        // layout it would still be zero-sized.
        view.post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d465717420fde5433e525c7bbb3e7269") != null) {
                    return;
                }
                Rect rect = new Rect();
                view.getHitRect(rect);
                // The offsets are added to each edge, so enlarging the area needs negative
                // left/top and positive right/bottom. For example, (-10, -10, 10, 10) widens a
                // 0..100 rect to -10..110.
                rect.top += top;
                rect.bottom += bottom;
                rect.left += left;
                rect.right += right;
                // Touches inside the enlarged rect, which is in the parent's coordinates as
                // getHitRect gives it, are forwarded to view.
                TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                // A parent holds one TouchDelegate, so a later call for a sibling replaces this
                // one. A parent that is not a View gets none.
                if (View.class.isInstance(view.getParent())) {
                    ((View)view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    public static void setBackgroundResourceKeepPadding(View view, int resId) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(resId)}, null, patchRedirect, true, "e239ae6ec95438fcc65141dd3833171c") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Setting a background can replace the view's padding with the drawable's own padding. The
        // four values are therefore captured first and written back afterwards.
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static void setBackgroundColorKeepPadding(View view, Resources resources, int colorResId) {
        if (PatchProxy.proxy(new Object[]{view, resources, new Integer(colorResId)}, null, patchRedirect, true, "c8470897ed008548550ef1458e2e247d") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Same padding save and restore as setBackgroundResourceKeepPadding, around a color looked
        // up from resources.
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundColor(resources.getColor(colorResId));
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static void setBackgroundDrawableKeepPadding(View view, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{view, drawable}, null, patchRedirect, true, "844446fbc80f19edde990c192d652962") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Same padding save and restore as setBackgroundResourceKeepPadding, around a drawable.
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundDrawable(drawable);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static final String formatCount(int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(count)}, null, patchRedirect, true, "c4ad0414be0dd8460a20f139cb69bb02");
        if (result != null) {
            return (String)result.result;
        }
        if (count > 10000) {
            // Scales to units of ten thousand with one decimal: 12345 gives "1.2" and 20000 gives
            // "2.0". Counts of 10000 or less, negatives included, are returned as plain digits.
            String formatted = String.format("%.1f", new Object[]{Double.valueOf(1.0D * count / 10000.0D)});
            {
                // A trailing zero drops the last two characters (the digit and the decimal
                // separator), so "2.0" becomes "2" before the suffix is added.
                if ('0' == formatted.charAt(-1 + formatted.length())) {
                    return formatted.substring(0, -2 + formatted.length()) + "万";
                }
            }
            return formatted + "万";
        }
        return String.valueOf(count);
    }

    public static final int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "c76ba4e2810cb00746142f576c0ea996");
        if (result != null) {
            return ((Integer)result.result).intValue();
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics != null ? displayMetrics.widthPixels : 0;
    }

    public static final int getScreenWidthRatio(Context context, float ratio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(ratio)}, null, patchRedirect, true, "d4dda0fe6ecc98c77e88f553a7848c8a");
        if (result != null) {
            return ((Integer)result.result).intValue();
        }
        // Context must be non-null here. Example: ratio 0.5 on a 1080px-wide screen gives 540.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        return (int)(ratio * displayMetrics.widthPixels);
    }

    public static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "86d44fa8417d264ab219b8d4d8801ce3");
        if (result != null) {
            return ((Boolean)result.result).booleanValue();
        }
        // Compares the calling thread's Looper with the main Looper. A thread without a Looper
        // gets null, so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void assertMainThread() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "a4b9af14ba1667ca802ca1b70aebdd46") != null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
        }
    }

    public static final int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "5f02586c92451dbf020c587923517e58");
        if (result != null) {
            return ((Integer)result.result).intValue();
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics != null ? displayMetrics.heightPixels : 0;
    }

    public static String getScreenSize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "e85c50f18851f8bf917950c29ea11fbd");
        if (result != null) {
            return (String)result.result;
        }
        // The cache is written only when both dimensions are positive, so a null context or zero
        // metrics leaves it empty and the next call tries again. A 1080 by 2340 screen is stored
        // as "1080*2340".
        if ((TextUtils.isEmpty(screenSizeCache)) && (context != null)) {
            int width = getScreenWidth(context);
            int height = getScreenHeight(context);
            if ((width > 0) && (height > 0)) {
                screenSizeCache = width + "*" + height;
            }
        }
        return screenSizeCache;
    }

    private static int screenDensityDpiCache = -1;

    public static int getScreenDensityDpi(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "64b34cd6fb8b462a6d2e93f0edfdd2e3");
        if (result != null) {
            return ((Integer)result.result).intValue();
        }
        // -1 marks an unfilled cache, and it is what a null context gets before the cache is
        // filled. The application context's density is stored once and returned on all later
        // calls.
        if ((screenDensityDpiCache == -1) && (context != null)) {
            screenDensityDpiCache = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        }
        return screenDensityDpiCache;
    }

    public static int getHorizontalPadding(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "55c5d24036fb52cdc6d187c4b5537831");
        if (result != null) {
            return ((Integer)result.result).intValue();
        }
        // The result is 20dp plus 13.75% of the screen width, using integer division. At density
        // 2.0 and width 1080, dpToPx gives 40.5, cast to 40, and 1375*1080/10000 gives 148, for a
        // total of 188. Context must be non-null.
        return (int)dpToPx(context, 20.0F) + 1375 * context.getResources().getDisplayMetrics().widthPixels / 10000;
    }

    public static final int getStatusBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "c96f9612d8a5753298deb7188ff5ca88");
        if (result != null) {
            return ((Integer)result.result).intValue();
        }
        if (context == null) {
            return 0;
        }
        // Looks up the platform's own status_bar_height dimension by name. An identifier of 0
        // means it was not found, which yields 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    public static final void setVisibilityIfValid(View view, int visibility) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(visibility)}, null, patchRedirect, true, "514b70b502ba872988f1c81d6dda5916") != null) {
            return;
        }
        // Skips null views, an unchanged visibility, and any value other than VISIBLE (0),
        // INVISIBLE (4) or GONE (8), the three values isValidVisibility accepts.
        if ((view == null) || (view.getVisibility() == visibility) || (!isValidVisibility(visibility))) {
            return;
        }
        view.setVisibility(visibility);
    }

    private static boolean isValidVisibility(int visibility) {
        return (visibility == 0) || (visibility == 8) || (visibility == 4);
    }

    public static final boolean isVisible(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, "a98a40511a767d8583a24267dc71c3f7");
        if (result != null) {
            return ((Boolean)result.result).booleanValue();
        }
        if (view == null) {
            return false;
        }
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return view.getVisibility() == 0;
    }

    public static void getRelativeLocation(View view, View target, int[] location, boolean centered) {
        if (PatchProxy.proxy(new Object[]{view, target, location, new Byte(centered ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "90bab00e47e72b413660007a09904e68") != null) {
            return;
        }
        if ((view == null) || (target == null) || (location == null) || (location.length < 2)) {
            return;
        }
        // The caller's array serves as scratch for both window positions and is then overwritten
        // with target's position minus view's. Example: view at (100, 200) and a 40x20 target at
        // (130, 260), centered, gives (50, 70). Arrays shorter than 2 are ignored.
        view.getLocationInWindow(location);
        int originX = location[0];
        int originY = location[1];
        target.getLocationInWindow(location);
        int x = location[0] - originX;
        int y = location[1] - originY;
        if (centered) {
            int width = target.getWidth();
            int height = target.getHeight();
            x += width / 2;
            y += height / 2;
        }
        location[0] = x;
        location[1] = y;
    }

    public static void setLayoutSize(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, null, patchRedirect, true, "2e8947a4875aace80a1f34079a26568e") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Nothing happens when the params are absent or already match. KEEP_SIZE (-3) leaves that
        // side untouched and does not clash with MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        if ((layoutParams == null) || ((layoutParams.width == width) && (layoutParams.height == height))) {
            return;
        }
        if (width != -3) {
            layoutParams.width = width;
        }
        if (height != -3) {
            layoutParams.height = height;
        }
        // setLayoutParams makes the view request a new layout with the changed values.
        view.setLayoutParams(layoutParams);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, patchRedirect, true, "3b9d9dbb296ab36df2bef63ffcdd670b") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Only MarginLayoutParams carry margins; any other params type makes the call a no-op.
        if ((layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            applyMargins(view, (ViewGroup.MarginLayoutParams)layoutParams, left, top, right, bottom);
        }
    }

    private static void applyMargins(View view, ViewGroup.MarginLayoutParams params, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        if (PatchProxy.proxy(new Object[]{view, params, new Integer(leftMargin), new Integer(topMargin), new Integer(rightMargin), new Integer(bottomMargin)}, null, patchRedirect, true, "c14421cc4a38455206670976c680ad73") != null) {
            return;
        }
        // Applies the same early exit and KEEP_SIZE rule as setLayoutSize, checked per margin.
        if ((view == null) || (params == null) || ((params.leftMargin == leftMargin) && (params.topMargin == topMargin) && (params.rightMargin == rightMargin) && (params.bottomMargin == bottomMargin))) {
            return;
        }
        if (leftMargin != -3) {
            params.leftMargin = leftMargin;
        }
        if (topMargin != -3) {
            params.topMargin = topMargin;
        }
        if (rightMargin != -3) {
            params.rightMargin = rightMargin;
        }
        if (bottomMargin != -3) {
            params.bottomMargin = bottomMargin;
        }
        view.setLayoutParams(params);
    }

    public static void setWidthDp(View view, float dp) {
        if (PatchProxy.proxy(new Object[]{view, new Float(dp)}, null, patchRedirect, true, "4f74c693867ecb9808ad68be7cb67b25") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Converts with applyDimension and truncates, without the 0.5 that dpToPx adds. Height is
        // passed as KEEP_SIZE, so only the width changes.
        int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getContext().getResources().getDisplayMetrics());
        setLayoutSize(view, px, -3);
    }

    public static void setLayoutSizeIfSet(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, null, patchRedirect, true, "0ae38a032884b413478be05c13596778") != null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Integer.MIN_VALUE means leave that side alone. The view's current params object is
        // changed in place, and view must be non-null.
        if (width != -2147483648) {
            layoutParams.width = width;
        }
        if (height != -2147483648) {
            layoutParams.height = height;
        }
    }

    public static void setTextOrHide(TextView textView, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{textView, text}, null, patchRedirect, true, "9a4732d7d94f6e3c9bf1089c0f0bdd1b") != null) {
            return;
        }
        if (textView == null) {
            return;
        }
        // Null or empty text hides the view with GONE and keeps the old text. Otherwise the view
        // is made VISIBLE before the text is set.
        if (TextUtils.isEmpty(text)) {
            setVisibilityIfValid(textView, 8);
            return;
        }
        setVisibilityIfValid(textView, 0);
        textView.setText(text);
    }

    /**
     * 若内容不为空则设置 text，否则空操作
     *
     * @param textView 任意 TextView
     * @param text 待设置的文案内容
     */
    public static void setTextIfNotEmpty(TextView textView, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{textView, text}, null, patchRedirect, true, "0b320a612127f5776ae758ae4c1408dd") != null) {
            return;
        }
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
    }

    /**
     * 从父容器中移除 View 自身，若 View 自身已经是顶级容器，或者没有父容器，则空操作。
     */
    public static void removeFromParent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, "78654ed6bdacd3640ff5e5ea3ea250b9") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        if (view.getParent() != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                // Any exception from removeView is swallowed, so this call never throws.
                try {
                    ((ViewGroup)parent).removeView(view);
                } catch (Exception e) {
                }
            }
        }
    }

    public static void setMinHeight(View view, int minHeight) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(minHeight)}, null, patchRedirect, true, "fecfdbdc8b9ce91e60d22c0e883a9018") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // getMinimumHeight exists only from API 16, so the skip-when-unchanged check runs only
        // there; older devices always set the value.
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) && (view.getMinimumHeight() == minHeight)) {
            return;
        }
        view.setMinimumHeight(minHeight);
    }

    public static void setMaxLinesSafe(TextView textView, int maxLines) {
        boolean singleLine = false;
        if (PatchProxy.proxy(new Object[]{textView, new Integer(maxLines)}, null, patchRedirect, true, "6abc8dfdc5db7bc2d76b1c42ccdad200") != null) {
            return;
        }
        if ((textView == null) || (maxLines <= 0)) {
            return;
        }
        // getMaxLines also needs API 16, so the unchanged check is limited to those versions.
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) && (textView.getMaxLines() == maxLines)) {
            return;
        }
        if (maxLines == 1) {
            singleLine = true;
        }
        // setSingleLine alters the line limit itself, so setMaxLines comes after it to make
        // maxLines the final value. A limit of 1 turns single-line mode on; anything larger turns
        // it off.
        textView.setSingleLine(singleLine);
        textView.setMaxLines(maxLines);
    }

    /**
     * 计算 view 相对于祖先 ancestor 的偏移（考虑中间各层的滚动）；ancestor 不在父链上时返回 null
     *
     * @param view 需要获取偏移的 view
     * @param ancestor view 的祖先
     * @return locationOffset
     */
    public static int[] getLocationOffset(View view, View ancestor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, ancestor}, null, patchRedirect, true, "69e9b5317ab82b1c1f6bfd2707490350");
        if (result != null) {
            return (int[])result.result;
        }
        if ((view != null) && (ancestor != null)) {
            int[] offset = new int[2];
            float[] position = new float[2];
            position[0] = 0.0F;
            position[1] = 0.0F;
            position[0] += view.getLeft();
            position[1] += view.getTop();
            ViewParent parent = view.getParent();
            boolean reachedAncestor = false;
            // Walks up the parent chain, subtracting each intermediate parent's scroll and adding
            // its left/top; the ancestor's own position and scroll are not counted. Example: a
            // view at left 10, top 20 inside a parent at (5, 0) scrolled down 30, directly under
            // ancestor, gives (15, -10).
            while (parent instanceof View) {
                View parentView = (View)parent;
                if (parent == ancestor) {
                    reachedAncestor = true;
                    break;
                }
                position[0] -= parentView.getScrollX();
                position[1] -= parentView.getScrollY();
                position[0] += parentView.getLeft();
                position[1] += parentView.getTop();
                parent = parentView.getParent();
            }
            // If the chain reaches a non-View root without meeting ancestor, the result is null.
            // view itself is never compared, so passing the same view twice also returns null.
            if (!reachedAncestor) {
                return null;
            }
            // Rounds half up to whole pixels.
            offset[0] = (int)(0.5F + position[0]);
            offset[1] = (int)(0.5F + position[1]);
            return offset;
        }
        return null;
    }

    /**
     * A single shared, mutable TextResult that any caller may pass in; its contents are
     * overwritten on each use.
     */
    public static TextResult tempResult = new TextResult();

    public static void ellipsizeText(String text, int maxWidth, Paint paint, int reservedWidth, TextResult textResult) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(maxWidth), paint, new Integer(reservedWidth), textResult}, null, patchRedirect, true, "7b7793b5ff14409147d5a1b9a612e9a3") != null) {
            return;
        }
        // reservedWidth is kept free next to the cut text. When it already fills maxWidth, or the
        // text is empty, the result is empty with width 0. textResult and paint must be non-null.
        if ((maxWidth <= reservedWidth) || (TextUtils.isEmpty(text))) {
            textResult.text = "";
            textResult.width = 0;
            return;
        }
        // Text that fits whole is returned unchanged, with its measured width rounded up.
        int textWidth = ceilToInt(paint.measureText(text));
        if (textWidth <= maxWidth) {
            textResult.text = text;
            textResult.width = textWidth;
            return;
        }
        StringBuilder builder = new StringBuilder();
        // breakText counts how many leading characters fit in maxWidth minus reservedWidth. If
        // none fit, the result is empty.
        int breakIndex = paint.breakText(text, 0, text.length(), true, maxWidth - reservedWidth, null);
        if (breakIndex < 1) {
            textResult.text = "";
            textResult.width = 0;
            return;
        }
        builder.append(text.substring(0, breakIndex));
        builder.append('…');
        String ellipsized = builder.toString();
        textResult.text = ellipsized;
        // The width is reported as maxWidth, not the measured width of the cut text plus the
        // ellipsis.
        textResult.width = maxWidth;
    }

    public static int ceilToInt(float value) {
        // Adds 0.999 and then truncates: 10.2 gives 11 and 10.0 stays 10, while a fraction below
        // 0.001, such as 10.0005, is dropped.
        return (int)(0.999F + value);
    }

    public static void setFullscreen(Activity activity, boolean fullscreen) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(fullscreen ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "2671bbec54391b5858cc533fd51dbbdd") != null) {
            return;
        }
        // Finishing or null activities are left untouched.
        if ((activity == null) || (activity.isFinishing())) {
            return;
        }
        // 全屏时横屏(0)，否则竖屏(1)
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (fullscreen) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        activity.setRequestedOrientation(orientation);
        if (fullscreen) {
            // FLAG_FULLSCREEN hides the status bar.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int getChildIndex(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, "49d334f308434575eeeee948d69addd5");
        if (result != null) {
            return ((Integer)result.result).intValue();
        }
        // Returns -1 for null views, for views without a ViewGroup parent, and when indexOfChild
        // does not find the view.
        int index = -1;
        if (view == null) {
            return index;
        }
        if (view.getParent() != null) {
            ViewParent parent = view.getParent();
            if ((parent instanceof ViewGroup)) {
                index = ((ViewGroup)parent).indexOfChild(view);
            }
        }
        return index;
    }

    public static boolean clearAnimationIfAny(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, "5a644db77dd286b1e625925a08134a70");
        if (result != null) {
            return ((Boolean)result.result).booleanValue();
        }
        // Returns true only when an animation was attached and has been cleared.
        if ((view == null) || (view.getAnimation() == null)) {
            return false;
        }
        view.clearAnimation();
        return true;
    }

    public static void setClickListenerEnabled(boolean enabled, View view, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), view, listener}, null, patchRedirect, true, "9261e5ab848e6f57f760a73e713b94e7") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        if (enabled) {
            view.setOnClickListener(listener);
            view.setClickable(true);
            return;
        }
        // setOnClickListener marks the view clickable, so setClickable(false) must follow it;
        // otherwise the view would stay clickable.
        view.setOnClickListener(null);
        view.setClickable(false);
    }

    /**
     * @param color 颜色
     * @param alpha 透明度，限制在 0~255，替换颜色原有的透明度
     */
    public static int withAlpha(int color, int alpha) {
        // Alpha is clamped to 0..255 first.
        if (alpha > 255) {
            alpha = 255;
        } else if (alpha < 0) {
            alpha = 0;
        }
        // Keeps the low 24 RGB bits and puts alpha in the top byte, since multiplying by 2^24
        // equals shifting left by 24. Example: color 0xFF336699 with alpha 128 gives 0x80336699,
        // which is a negative int.
        return 0xFFFFFF & color | alpha * 16777216;
    }
}
