/*
 * Static helpers for Android UI work: showing toasts from any thread, converting between sp, dp
 * and px, reading screen metrics, and adjusting a view's visibility, size, margins, padding, text,
 * parent and touch area. Most methods first call PatchProxy.proxy with their arguments and the
 * shared patchRedirect field; when that call yields a non-null result, the method returns at once,
 * using the result's value where it returns one. Every toast method ends in showToastInternal,
 * which moves to the main thread and offers the toast first to an optional ToastInterceptor, then
 * to a CustomToastHost context, and otherwise shows a system Toast. Screen size text and density
 * dpi are cached in static fields after the first successful read, and ellipsizeText writes its
 * output into a caller-supplied EllipsizeResult.
 */
package com.bytedance.android.standard.tools.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.android.standard.tools.logging.AppLogger;
import com.bytedance.android.standard.tools.string.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

/**
 * Static-only utility; state shared across calls lives in static fields: the toast interceptor,
 * the two metric caches and the public resultHolder.
 */
public final class UiUtils {
    /**
     * Passed as the redirect argument to PatchProxy.proxy in the static methods; each anonymous
     * Runnable below declares its own field of the same name.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * True only for API levels strictly greater than KITKAT (19), so KITKAT itself yields false.
     */
    public static final boolean IS_ABOVE_KITKAT = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;

    /**
     * Hook that sees each toast before it is shown; returning true consumes it, so neither a
     * CustomToastHost nor a system Toast is used.
     */
    public interface ToastInterceptor {
        boolean intercept(Context context, int type, CharSequence text, long duration, int gravity);
    }

    /**
     * Read once per toast in showToastInternal; null means no interception.
     */
    private static ToastInterceptor toastInterceptor;

    /**
     * Replaces any previous interceptor; passing null turns interception off.
     */
    public static void setToastInterceptor(ToastInterceptor interceptor) {
        toastInterceptor = interceptor;
    }

    /**
     * Shows msg with type 0 and center gravity by way of showToastCentered.
     */
    public static void showToast(Context context, String msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, null, patchRedirect, true, "9f312c18882c5a66ce1907df2dcb62a5") != null) {
            return;
        }
        showToastCentered(context, 0, msg);
    }

    /**
     * context must be non-null here, because getString runs before any null check further down the
     * chain.
     */
    public static void showToastResId(Context context, int msgResId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(msgResId)}, null, patchRedirect, true, "36fd0ffaea585feb19927bdc6086f39a") != null) {
            return;
        }
        showToast(context, context.getString(msgResId));
    }

    /**
     * Resolves the string and shows it centered with the given type; as above, context must be
     * non-null for getString.
     */
    public static void showToastWithGravity(Context context, int type, int msgResId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), new Integer(msgResId)}, null, patchRedirect, true, "8aef64f7f4e8c01e4ff4b69c578f0136") != null) {
            return;
        }
        showToastCentered(context, type, context.getString(msgResId));
    }

    public static void showToastAt(Context context, int type, String msg) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), msg}, null, patchRedirect, true, "b58ca16050df41a2f895ee2c96b5a6de") != null) {
            return;
        }
        showToastCentered(context, type, msg);
    }

    /**
     * Resolves msgRes and hands queueType unchanged to showToastWithDuration.
     */
    public static void showToastResAt(Context context, int msgRes, int queueType) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(msgRes), new Integer(queueType)}, null, patchRedirect, true, "9d332d250d90610baca32a58956c7dff") != null) {
            return;
        }
        showToastWithDuration(context, context.getString(msgRes), queueType);
    }

    /**
     * Uses type 0 and duration 0 and passes queueType as the last argument of showToastInternal; a
     * CustomToastHost receives it as the queue, while for a plain Context it becomes the system
     * Toast's gravity.
     */
    public static void showToastWithDuration(Context context, String msg, int queueType) {
        if (PatchProxy.proxy(new Object[]{context, msg, new Integer(queueType)}, null, patchRedirect, true, "670c21bc465d222c74cfbe5b8a42a4dd") != null) {
            return;
        }
        showToastInternal(context, 0, msg, 0, queueType);
    }

    /**
     * Short duration (0) with gravity 17.
     */
    public static void showToastCentered(Context context, int type, String msg) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), msg}, null, patchRedirect, true, "65dd2802fed6d7fe16069345ae056e3e") != null) {
            return;
        }
        showToastInternal(context, type, msg, 0, 17);
    }

    /**
     * Rejects a null context and an empty resolved string before showing; duration 1 selects
     * showCustomLongToast on a CustomToastHost or a long system Toast.
     */
    public static void showLongToastRes(Context context, int type, int msgRes) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), new Integer(msgRes)}, null, patchRedirect, true, "9cf44af7f0cebb3eb31d1945009ac819") != null) {
            return;
        }
        if (context == null) {
            return;
        }
        String msg = context.getString(msgRes);
        if (StringUtils2.isEmpty(msg))
            return;
        showToastInternal(context, type, msg, 1, 17); // 17 = Gravity.CENTER
    }

    /**
     * Called off the main thread, it posts itself to the main looper with the same arguments and
     * returns, so the rest of the body runs only on the main thread. duration 0 and 1 are the
     * system Toast lengths; the last parameter is the gravity for a system Toast and the queue for
     * a CustomToastHost.
     */
    private static void showToastInternal(final Context mContext, final int type, final String msgCs, final int duration, final int queue) {
        if (PatchProxy.proxy(new Object[]{mContext, new Integer(type), msgCs, new Integer(duration), new Integer(queue)}, null, patchRedirect, true, "1079901bcaf5bd6f090cd53de3c6ee18") != null) {
            return;
        }
        // A null context or an empty message ends the call silently, before any thread hop.
        if (mContext == null || StringUtils2.isEmpty(msgCs)) {
            return;
        }
        if (!isMainThread()) {
            // A new Handler on the main looper is made for each call; the Runnable re-enters this
            // method, which then passes the isMainThread check.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                public void run() {
                    // Proxy call in instance form, passing this and false, unlike the static
                    // methods.
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7a257952803c98d058d3e1363efd70b5") != null) {
                        return;
                    }
                    showToastInternal(mContext, type, msgCs, duration, queue);
                }
            });
            return;
        }

        // Copied to a local so the null check and the call see the same interceptor even if
        // setToastInterceptor runs in between.
        ToastInterceptor interceptor = toastInterceptor;
        if (interceptor != null && interceptor.intercept(mContext, type, msgCs, duration, queue)) {
            return;
        }

        // A context implementing CustomToastHost takes over display entirely; no system Toast is
        // made for it.
        if (mContext instanceof CustomToastHost) {
            // duration 1 selects the long variant; any other duration goes to showCustomToast,
            // with 0 turned into 2000 and other values passed through, e.g. 0 becomes 2000 while
            // 3500 stays 3500.
            if (duration == 1) {
                ((CustomToastHost) mContext).showCustomLongToast(type, msgCs);
            } else {
                ((CustomToastHost) mContext).showCustomToast(type, msgCs, duration == 0 ? 2000 : duration, queue);
            }
        } else {
            // Errors from creating or showing the system Toast are logged instead of thrown.
            try {
                Toast toast = Toast.makeText(mContext, msgCs, duration);
                if (toast != null) {
                    // queue is used as the Gravity value with zero x and y offsets; for the
                    // centered methods that is 17.
                    toast.setGravity(queue, 0, 0);
                    toast.show();
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }


    /**
     * Delegates to TypedValue, which scales sp by the display metrics so the user's font scale is
     * included; returns 0 for a null context.
     */
    public static float spToPx(Context context, float sp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(sp)}, null, patchRedirect, true, "1ad8c35f5acdc29b7da029e3af57b98d");
        if (proxy != null) {
            return ((Float) proxy.result).floatValue();
        }
        if (context == null) {
            return 0f;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns dp times density plus ROUND_OFFSET, so a caller casting to int gets a rounded value:
     * 7dp at density 1.5 is 10.5, plus 0.5 gives 11.0, so 11.
     */
    public static float dpToPx(Context context, float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, patchRedirect, true, "5fc048bab7d0f3e7538d4260feb7cf43");
        if (proxy != null) {
            return ((Float) proxy.result).floatValue();
        }
        if (context == null) {
            return 0f;
        }
        return dp * context.getResources().getDisplayMetrics().density + ROUND_OFFSET;
    }

    /**
     * Divides by density and adds ROUND_OFFSET before truncating: 100px at density 3 is 33.33,
     * plus 0.5 gives 33.83, so 33; 50px gives 16.67 + 0.5 = 17.17, so 17.
     */
    public static int pxToDp(Context context, float px) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(px)}, null, patchRedirect, true, "1a4e568a299693454e91e7926961e364");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (context == null) {
            return 0;
        }
        return (int) (px / context.getResources().getDisplayMetrics().density + ROUND_OFFSET);
    }

    /**
     * Work is posted to the view so getHitRect reads its bounds after pending layout. Each
     * argument is added to the matching edge of the hit rect in the parent's coordinates, so
     * enlarging needs negative left and top and positive right and bottom: rect (10,10,50,50) with
     * -8,-8,8,8 becomes (2,2,58,58).
     */
    public static void expandTouchArea(final View v, final int left, final int top, final int right, final int bottom) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, patchRedirect, true, "86af70be542a5da82d9c019d598cedcc") != null) {
            return;
        }
        v.post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "872fd8d01438130e71c9f8172febca9e") != null) {
                    return;
                }
                Rect rect = new Rect();
                v.getHitRect(rect);
                rect.top += top;
                rect.bottom += bottom;
                rect.left += left;
                rect.right += right;
                TouchDelegate delegate = new TouchDelegate(rect, v);
                // Only a View parent can hold a TouchDelegate, and it holds one, so this replaces
                // any delegate set earlier on the same parent, including one set for a sibling.
                if (View.class.isInstance(v.getParent())) {
                    ((View) v.getParent()).setTouchDelegate(delegate);
                }
            }
        });
    }

    /**
     * Setting a background can replace the view's padding with the drawable's own, so the four
     * paddings are read first and written back afterwards.
     */
    public static void setBackgroundResourceKeepPadding(View view, int resId) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(resId)}, null, patchRedirect, true, "631c6c4d5857febd382a49441b3624a2") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        int pL = view.getPaddingLeft();
        int pR = view.getPaddingRight();
        int pT = view.getPaddingTop();
        int pB = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(pL, pT, pR, pB);
    }

    /**
     * Same save-and-restore of padding around a color looked up from res; res must be non-null.
     */
    public static void setBackgroundColorKeepPadding(View view, Resources res, int resId) {
        if (PatchProxy.proxy(new Object[]{view, res, new Integer(resId)}, null, patchRedirect, true, "85b8d9f147ba77517cec9d3e97e0dcb0") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        int pL = view.getPaddingLeft();
        int pR = view.getPaddingRight();
        int pT = view.getPaddingTop();
        int pB = view.getPaddingBottom();
        view.setBackgroundColor(res.getColor(resId));
        view.setPadding(pL, pT, pR, pB);
    }

    /**
     * Same padding preservation for a drawable; a null drawable removes the background.
     */
    public static void setBackgroundKeepPadding(View view, Drawable res) {
        if (PatchProxy.proxy(new Object[]{view, res}, null, patchRedirect, true, "7d5338965d586926ab6498b97243957c") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        int pL = view.getPaddingLeft();
        int pR = view.getPaddingRight();
        int pT = view.getPaddingTop();
        int pB = view.getPaddingBottom();
        view.setBackgroundDrawable(res);
        view.setPadding(pL, pT, pR, pB);
    }

    /**
     * Counts above TEN_THOUSAND are shown in units of ten thousand with one decimal and the suffix
     * 万; 10000 and below are returned as plain digits.
     */
    public static String formatCount(int count) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(count)}, null, patchRedirect, true, "89fd423dc73d9f47fa1bc76a51c17c71");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (count > TEN_THOUSAND) {
            // 12345 / 10000 = 1.2345, formatted as 1.2; the default locale decides the decimal
            // separator.
            String result = String.format(Locale.getDefault(), "%.1f", Double.valueOf((count * 1.0) / TEN_THOUSAND));
            // A trailing zero drops two characters, the zero and the separator: 20000 formats as
            // 2.0 and becomes 2万, while 12345 stays 1.2万.
            if ('0' == result.charAt(result.length() - 1)) {
                result = result.substring(0, result.length() - 2) + "万";
            } else {
                result += "万";
            }
            return result;
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Width in pixels from the resources' display metrics; 0 for a null context or missing
     * metrics.
     */
    public static int getScreenWidth(Context mContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext}, null, patchRedirect, true, "3ff1d07c17cde1244f589b57bd10cf7d");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (mContext == null) {
            return 0;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm != null ? dm.widthPixels : 0;
    }

    /**
     * Multiplies the screen width by percentToken as a fraction and truncates: 0.3 on 1080 gives
     * 324. mContext must be non-null.
     */
    public static int percentOfScreenWidth(Context mContext, float percentToken) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext, new Float(percentToken)}, null, patchRedirect, true, "5a7d4f757493462a1e5f5bee07fa50f3");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm == null ? 0 : (int) (dm.widthPixels * percentToken);
    }

    /**
     * Compares the calling thread's Looper with the main one; a thread without a Looper gets null
     * and so false.
     */
    public static boolean isMainThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "531c770cbafecb2cc5e5d3404b4a9517");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Only logs an error when off the main thread; execution continues.
     */
    public static void assertMainThread() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "b6c3332c2a28b82678a3b418235255da") != null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppLogger.logError("not in UI thread");
        }
    }

    /**
     * Height counterpart of getScreenWidth, with the same zero results.
     */
    public static int getScreenHeight(Context mContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext}, null, patchRedirect, true, "49e227c475506f17652fe18777611b69");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (mContext == null) {
            return 0;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm != null ? dm.heightPixels : 0;
    }

    /**
     * Builds "width*height", e.g. 1080*2340, once and caches it. While either dimension reads as 0
     * nothing is cached, so later calls retry; with a null context the cached value, or an empty
     * string, is returned.
     */
    public static String getScreenSizeString(Context mContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext}, null, patchRedirect, true, "41419a722ed3be684af390844fec12bd");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (StringUtils2.isEmpty(screenSizeCache) && mContext != null) {
            int width = getScreenWidth(mContext);
            int height = getScreenHeight(mContext);
            if (width > 0 && height > 0) {
                screenSizeCache = width + "*" + height;
            }
        }
        return screenSizeCache;
    }

    /**
     * Reads densityDpi through the application context on the first call with a non-null context
     * and caches it; -1 is returned until that happens.
     */
    public static int getDensityDpi(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "769468ee2088a690260027cb5749c9bb");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (densityDpiCache == -1 && context != null) {
            densityDpiCache = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        }
        return densityDpiCache;
    }

    /**
     * Integer math: screenWidth * WIDTH_RATIO / TEN_THOUSAND, then PADDING_DP in pixels is added.
     * 1080 wide at density 3 gives 1485000 / 10000 = 148, plus (int) 60.5 = 60, so 208. context
     * must be non-null.
     */
    public static int getContentWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "73b67da8f2ce370a9fa4a4b3486776ab");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int paddingPx = (int) dpToPx(context, PADDING_DP);
        return (screenWidth * WIDTH_RATIO / TEN_THOUSAND) + paddingPx;
    }

    /**
     * Looks up the framework dimension named status_bar_height; getIdentifier returns 0 when it is
     * absent, which leaves the result at 0.
     */
    public static int getStatusBarHeight(Context mContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext}, null, patchRedirect, true, "e9fb173da4a2498a96eb4ef86543751b");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (mContext == null) {
            return 0;
        }
        int statusBarHeight = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Skips null views, unchanged visibility and any value other than VISIBLE, INVISIBLE or GONE,
     * so setVisibility is called only for a real change.
     */
    public static void setVisibilitySafe(View view, int visibility) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(visibility)}, null, patchRedirect, true, "ec3f285c5afc9f72750624ec199e5ee1") != null) {
            return;
        }
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        if (!isVisibilityValid(visibility)) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * INVISIBLE and GONE both count as not visible; only the view's own flag is read, not its
     * ancestors'.
     */
    public static boolean isVisible(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, "0d970a044769a7ee90e19049de4ca06b");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * location is both scratch space and output and needs at least two slots; bad arguments leave
     * it untouched. The result is target's window position minus view's: view at (100,200) and
     * target at (130,260) sized 40x20 give (30,60), or (50,70) when relativeToCenter adds half the
     * size.
     */
    public static void computeRelativeLocation(View view, View target, int[] location, boolean relativeToCenter) {
        if (PatchProxy.proxy(new Object[]{view, target, location, new Byte(relativeToCenter ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "3074407ac694d4dddbbb0a624207534d") != null) {
            return;
        }
        if (view == null || target == null || location == null || location.length < 2) {
            return;
        }
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        target.getLocationInWindow(location);
        int relX = location[0] - x;
        int relY = location[1] - y;
        if (relativeToCenter) {
            int width = target.getWidth();
            int height = target.getHeight();
            relX = relX + width / 2;
            relY = relY + height / 2;
        }
        location[0] = relX;
        location[1] = relY;
    }

    /**
     * Returns without touching the view when both values already match the params. KEEP_VALUE
     * leaves that dimension as it is; setLayoutParams then makes the change trigger a new layout.
     */
    public static void setSize(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, null, patchRedirect, true, "2e2db93333b22e76ee078cb82ffd76d7") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        boolean changed = false;
        if (params.width != width) {
            changed = true;
        }
        if (params.height != height) {
            changed = true;
        }
        if (!changed) {
            return;
        }
        if (width != KEEP_VALUE) {
            params.width = width;
        }
        if (height != KEEP_VALUE) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Only views whose params are MarginLayoutParams are changed; other params types are left
     * alone.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, patchRedirect, true, "4aebf46b773952b96c9ddcf7c8c49b1e") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            applyMargins(view, mlp, left, top, right, bottom);
        }
    }

    /**
     * Compares all four margins first and returns when none differ, avoiding a needless layout
     * request. Any argument equal to KEEP_VALUE keeps the current margin.
     */
    private static void applyMargins(View view, ViewGroup.MarginLayoutParams lp, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{view, lp, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, patchRedirect, true, "78bca1f872b857e5bfec747dd896d622") != null) {
            return;
        }
        if (view == null || lp == null) {
            return;
        }

        boolean hasUpdate = false;
        int mLeft = lp.leftMargin;
        int mTop = lp.topMargin;
        int mRight = lp.rightMargin;
        int mBottom = lp.bottomMargin;
        if (mLeft != left) {
            hasUpdate = true;
        }
        if (mTop != top) {
            hasUpdate = true;
        }
        if (mRight != right) {
            hasUpdate = true;
        }
        if (mBottom != bottom) {
            hasUpdate = true;
        }
        if (!hasUpdate) {
            return;
        }
        if (left != KEEP_VALUE) {
            lp.leftMargin = left;
        }
        if (top != KEEP_VALUE) {
            lp.topMargin = top;
        }
        if (right != KEEP_VALUE) {
            lp.rightMargin = right;
        }
        if (bottom != KEEP_VALUE) {
            lp.bottomMargin = bottom;
        }
        view.setLayoutParams(lp);
    }

    /**
     * Converts with TypedValue and truncates without rounding, e.g. 10.7dp at density 2 is 21.4,
     * so 21, then sets only the top margin by passing KEEP_VALUE for the other three.
     */
    public static void setTopMarginDp(View view, float dp) {
        if (PatchProxy.proxy(new Object[]{view, new Float(dp)}, null, patchRedirect, true, "7e8225db63c718d19533e3b576798e17") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        int left = KEEP_VALUE;
        int right = KEEP_VALUE;
        int bottom = KEEP_VALUE;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getContext().getResources().getDisplayMetrics());
        int pxInt = (int) px;
        setMargins(view, left, pxInt, right, bottom);
    }

    /**
     * Integer.MIN_VALUE, not KEEP_VALUE, marks a dimension to leave alone here. Values are written
     * into the existing params object without setLayoutParams or a layout request, so they apply
     * when the next layout pass reads them. view must be non-null.
     */
    public static void setLayoutSize(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, null, patchRedirect, true, "486872614a78c0661125ad3060752d89") != null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (width != Integer.MIN_VALUE) {
            layoutParams.width = width;
        }
        if (height != Integer.MIN_VALUE) {
            layoutParams.height = height;
        }
    }

    /**
     * Null or empty text hides the view with GONE and leaves its old text; otherwise the view is
     * shown and the text set.
     */
    public static void setTextOrHide(TextView textView, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{textView, text}, null, patchRedirect, true, "adc1e1a2db0e0297409ef3b52469f54e") != null) {
            return;
        }
        if (textView == null) {
            return;
        }

        if (text == null || TextUtils.isEmpty(text)) {
            setVisibilitySafe(textView, View.GONE);
        } else {
            setVisibilitySafe(textView, View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Null or empty text leaves the current text and visibility unchanged.
     */
    public static void setTextIfNotEmpty(TextView textView, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{textView, text}, null, patchRedirect, true, "2c0ad0f4a3dfb8b1c4039bce437edaef") != null) {
            return;
        }
        if (textView == null) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Detaches child only from a ViewGroup parent; an exception thrown by removeView is logged
     * rather than passed on.
     */
    public static void removeFromParent(View child) {
        if (PatchProxy.proxy(new Object[]{child}, null, patchRedirect, true, "2d5f0e8ebaadac853ac25e315fb97f75") != null) {
            return;
        }
        if (child == null || child.getParent() == null) {
            return;
        }

        ViewParent parent = child.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }

        ViewGroup vg = (ViewGroup) parent;
        try {
            vg.removeView(child); // Potential crash
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * On API 16 and above the current minimum is read to skip a redundant set; below that
     * getMinimumHeight is not available, so the value is always written.
     */
    public static void setMinHeight(View target, int minHeight) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(minHeight)}, null, patchRedirect, true, "9e5e735595c1335d4051284494f111a0") != null) {
            return;
        }
        if (target == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int oldMinHeight = target.getMinimumHeight();
            if (oldMinHeight == minHeight) {
                return;
            }
        }
        target.setMinimumHeight(minHeight);
    }

    /**
     * maxLine of zero or less is ignored, and on API 16 and above an equal current value skips
     * both calls. setSingleLine runs first because switching single-line mode also rewrites the
     * maximum line count, which setMaxLines then sets to the wanted value.
     */
    public static void setMaxLinesSafe(TextView target, int maxLine) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(maxLine)}, null, patchRedirect, true, "0ef6d8efadb6520aade9cc03e5d54418") != null) {
            return;
        }
        if (target == null) {
            return;
        }

        if (maxLine <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int oldMaxLine = target.getMaxLines();
            if (oldMaxLine == maxLine) {
                return;
            }
        }
        target.setSingleLine(maxLine == 1);
        target.setMaxLines(maxLine);
    }

    /**
     * Return locationInView relative to its target view. [leftOffset, topOffset].
     * If view's can not find at target hierarchy, null will be returned.
     */
    public static int[] getLocationInAncestor(View child, View ancestorView) {
        // Walks up from child's parent, adding each intermediate parent's left and top and
        // subtracting its scroll, and stops on reaching the ancestor, whose own position and
        // scroll are not included. A child at left 10 inside a parent at left 20 scrolled by 5
        // gives 10 - 5 + 20 = 25.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child, ancestorView}, null, patchRedirect, true, "82537195b1c6f017aaae7fe0fb329c1c");
        if (proxy != null) {
            return (int[]) proxy.result;
        }
        if (child == null || ancestorView == null) {
            AppLogger.logError("invalid params: child:" + child + ",ancestor:" + ancestorView);
            return null;
        }
        int[] location = new int[2];
        ViewParent parent = child.getParent();
        float left = 0 + child.getLeft();
        float top = 0 + child.getTop();
        boolean hasSIV = false;
        // The loop ends either on the ancestor or when the chain reaches a non-View parent or
        // null, which means ancestorView is not above child.
        while (parent instanceof View) {
            View vp = (View) parent;
            if (parent == ancestorView) {
                hasSIV = true;
                break;
            }
            left = left - vp.getScrollX();
            top = top - vp.getScrollY();
            left += vp.getLeft();
            top += vp.getTop();
            parent = vp.getParent();
        }
        if (!hasSIV) {
            AppLogger.logError("ancestorView:" + ancestorView + " is not the ancestor of child : " + child);
            return null;
        }
        // ROUND_OFFSET rounds the sums half up before truncation.
        location[0] = (int) (left + ROUND_OFFSET);
        location[1] = (int) (top + ROUND_OFFSET);
        return location;
    }

    /**
     * paint and resultHolder must be non-null. Text that fits is kept whole with its measured
     * width; otherwise as many leading characters as fit in maxTextWidth minus ellipsizeWidth are
     * kept, ELLIPSIS is appended, and width is reported as maxTextWidth.
     */
    public static void ellipsizeText(String text, int maxTextWidth, Paint paint, int ellipsizeWidth, EllipsizeResult resultHolder) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(maxTextWidth), paint, new Integer(ellipsizeWidth), resultHolder}, null, patchRedirect, true, "9ff590e1d32d9fee29c5fe3276e7cd2f") != null) {
            return;
        }
        // No room beyond the ellipsis, or nothing to draw, yields empty text and width 0.
        if (maxTextWidth <= ellipsizeWidth || StringUtils2.isEmpty(text)) {
            resultHolder.text = "";
            resultHolder.width = 0;
            return;
        }

        int desiredWidth = ceilToInt(paint.measureText(text));
        if (desiredWidth <= maxTextWidth) {
            resultHolder.text = text;
            resultHolder.width = desiredWidth;
            return;
        }
        StringBuilder sb = new StringBuilder();
        int textLen = text.length();
        int actualEllipsized = maxTextWidth - ellipsizeWidth;
        // breakText counts leading characters whose measured width fits: with maxTextWidth 100 and
        // ellipsizeWidth 12 it measures against 88 and might return 10, giving the first 10
        // characters plus the ellipsis.
        int breakPos = paint.breakText(text, 0, textLen, true, actualEllipsized, null);
        // If not even one character fits, the result is empty rather than a lone ellipsis.
        if (breakPos < 1) {
            resultHolder.text = "";
            resultHolder.width = 0;
            return;
        }
        sb.append(text.substring(0, breakPos))
                .append(UiUtils.ELLIPSIS);
        resultHolder.text = sb.toString();
        resultHolder.width = maxTextWidth;
    }

    /**
     * Shared public instance that callers may pass to ellipsizeText; each call overwrites it, so
     * its fields must be read before the next call that uses it.
     */
    public static EllipsizeResult resultHolder = new EllipsizeResult();

    /**
     * Output of ellipsizeText: the text to draw and the width, in pixels, reported for it.
     */
    public static class EllipsizeResult {
        public String text;
        public int width;
    }

    /**
     * Accepts exactly the three View visibility constants.
     */
    private static boolean isVisibilityValid(int visibility) {
        return visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE;
    }

    /**
     * A finishing activity is left alone. true locks landscape and sets FLAG_FULLSCREEN on the
     * window; false locks portrait and clears the flag.
     */
    public static void setLandscapeFullscreen(Activity act, boolean enableFullscreen) {
        if (PatchProxy.proxy(new Object[]{act, new Byte(enableFullscreen ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "1c1fb5ae5660820938f6b5ac70970e44") != null) {
            return;
        }
        if (act == null) {
            return;
        }
        if (act.isFinishing()) {
            return;
        }
        act.setRequestedOrientation(enableFullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (enableFullscreen) {
            act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Returns -1 when the view is null, has no ViewGroup parent, or is not found by indexOfChild.
     */
    public static int indexInParent(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, "3d73950f07393ef1dc0455e9d78efc58");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (view == null || view.getParent() == null) {
            return -1;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            return ((ViewGroup) parent).indexOfChild(view);
        }
        return -1;
    }

    /**
     * Returns true whenever a view Animation is attached, started or not, after clearing it; only
     * getAnimation is checked, so property animators are not touched.
     */
    public static boolean clearAnimationIfRunning(View v) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, null, patchRedirect, true, "f521060e7527b1d0af868037a2212027");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (v != null && v.getAnimation() != null) {
            v.clearAnimation();
            return true;
        }
        return false;
    }

    /**
     * Disabling clears the listener and then clickability explicitly, because
     * setOnClickListener(null) does not reset clickable, while setting a non-null listener already
     * marks the view clickable.
     */
    public static void setClickListenerEnabled(boolean enable, View view, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), view, listener}, null, patchRedirect, true, "59b6a08543b09ad5d5ff7192932d7c22") != null) {
            return;
        }
        if (view == null)
            return;

        if (enable) {
            view.setOnClickListener(listener);
            view.setClickable(true);
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }

    /**
     * Like removeFromParent but without the try/catch, so an exception from removeView reaches the
     * caller.
     */
    public static void removeView2(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, "558321d3c80289fa1438ea8f861a57b3") != null) {
            return;
        }

        if (view == null)
            return;
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup vg = (ViewGroup) parent;
        vg.removeView(view);
    }

    /**
     * Attach view to vg at index.
     */
    public static void attachToParentAt(View view, View vg, int position) {
        // If view already sits at position in vg nothing happens. Otherwise it is detached from
        // its current parent first, because addView rejects a child that still has one. With
        // children [A, B, C], moving A to 2 leaves [B, C] after removal, then gives [B, C, A];
        // position must be valid for the list after removal.
        if (PatchProxy.proxy(new Object[]{view, vg, new Integer(position)}, null, patchRedirect, true, "5c06bf6f519ff57706171f47ff574185") != null) {
            return;
        }
        if (view == null || !(vg instanceof ViewGroup)) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent == vg) {
            if (((ViewGroup) vg).indexOfChild(view) == position) {
                return;
            }
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        ((ViewGroup) vg).addView(view, position);
    }

    /**
     * Append to parent (At last)
     */
    public static void appendToParent(View view, View vg) {
        // Skips only when vg is already the parent; unlike attachToParentAt it does not detach
        // from another parent, so the view should have none, since addView rejects a child that
        // already has a parent.
        if (PatchProxy.proxy(new Object[]{view, vg}, null, patchRedirect, true, "0cf5d05b34fb4e7c3a946cadc603cd58") != null) {
            return;
        }
        if (view == null || !(vg instanceof ViewGroup)) {
            return;
        }
        if (view.getParent() == vg) {
            return;
        }
        ((ViewGroup) vg).addView(view);
    }

    /**
     * Adds CEIL_BIAS before truncation: 10.2 becomes 11.199, so 11, and 10.0 becomes 10.999, so
     * 10; a fraction under 0.001, as in 10.0005, also gives 10.
     */
    public static int ceilToInt(float v) {
        return (int) (v + CEIL_BIAS);
    }

    /**
     * alpha is clamped to 0..255 and placed in the top byte over color's RGB: 0xFF336699 with
     * alpha 128 gives 0x80336699. For alpha 128 and above the int product wraps into the sign bit,
     * which still yields the expected ARGB bits as a negative int.
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha > MAX_ALPHA) {
            alpha = MAX_ALPHA;
        } else if (alpha < 0) {
            alpha = 0;
        }
        return (color & RGB_MASK) + alpha * ALPHA_SHIFT;
    }


    /**
     * Unicode horizontal ellipsis, appended by ellipsizeText after truncated text.
     */
    public static final char ELLIPSIS = 0x2026;

    /**
     * Added before an int cast to round non-negative values half up.
     */
    private static final float ROUND_OFFSET = 0.5f;

    /**
     * Divisor shared by formatCount and getContentWidth.
     */
    private static final int TEN_THOUSAND = 10000;

    /**
     * Multiplied by the screen width and then divided by TEN_THOUSAND in getContentWidth.
     */
    private static final int WIDTH_RATIO = 1375;

    /**
     * Extra width in dp that getContentWidth converts to pixels and adds.
     */
    private static final int PADDING_DP = 20;

    /**
     * Upper bound that withAlpha clamps alpha to.
     */
    private static final int MAX_ALPHA = 255;

    /**
     * Keeps the low 24 RGB bits of a color in withAlpha.
     */
    private static final int RGB_MASK = 0x00FFFFFF;

    /**
     * Multiplying by this equals shifting left by 24, moving alpha into the top byte.
     */
    private static final int ALPHA_SHIFT = 0x01000000;

    /**
     * Added by ceilToInt so any fraction of at least 0.001 rounds up.
     */
    private static final float CEIL_BIAS = 0.999f;

    /**
     * Empty means not yet computed; once set it is never recomputed, even if the display size
     * later changes.
     */
    private static String screenSizeCache = "";

    /**
     * -1 means not yet read; set once by getDensityDpi.
     */
    private static int densityDpiCache = -1;

    /**
     * Marker for setSize and setMargins meaning keep the current value; it differs from the
     * LayoutParams constants MATCH_PARENT (-1) and WRAP_CONTENT (-2).
     */
    public static final int KEEP_VALUE = -3;

    /**
     * Private so the class is never instantiated.
     */
    private UiUtils() {
    }


}
