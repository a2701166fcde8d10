/*
 * Hides the soft keyboard when the user presses down outside the focused text field. An activity
 * passes its touch events to handleTouchEvent, which reads the focused view and asks
 * shouldHideKeyboard whether the press lies outside that field's on-screen box. For one named
 * wrapper id, the parent's box is used instead. If the press is outside, hideSoftInput runs with
 * the view's window token. Every method first offers its arguments to PatchProxy through
 * changeQuickRedirect, and a non-null result takes the place of the method body.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeyboardHelper {

    /**
     * Shared redirect handle that every method here passes to PatchProxy before running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 处理点击事件并隐藏键盘
     */
    public static void handleTouchEvent(Activity activity, MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{activity, ev}, null, changeQuickRedirect, true, "6ff5e53ad39e2f614c23d4b5d53c08a4") != null) {
            return;
        }
            // Only ACTION_DOWN is checked, so a drag or a release never hides the keyboard. A null
            // focus means no view owns input, and nothing happens.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = activity.getCurrentFocus();
                if (v == null) {
                    return;
                }

                if (shouldHideKeyboard(v,ev)) {
                    hideSoftInput(v.getWindowToken());
                }
            }
        }

    /**
     * 判断是否需要隐藏键盘
     */
    private static boolean shouldHideKeyboard(View v,  MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, ev}, null, changeQuickRedirect, true, "ce96f0b4af70315c7419527cf70fb200");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // Only a focused EditText can lead to hiding; any other focused view returns false.
        if (v != null && (v instanceof EditText)) {
            final View parent = (View) v.getParent();
            // The id is resolved by name at run time against the app context's package. When the
            // focused field sits inside a parent with that id, the parent's whole area counts as
            // inside, so taps on other views within that parent keep the keyboard open.
            if (parent.getId() == ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getIdentifier("custom_clear_edittext", "id",
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getPackageName())) {
                return !isPointInside(parent, (int) ev.getRawX(), (int) ev.getRawY());
            } else {
                return !isPointInside(v, (int) ev.getRawX(), (int) ev.getRawY());
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private static void hideSoftInput(IBinder token) {
        if (PatchProxy.proxy(new Object[]{token}, null, changeQuickRedirect, true, "c2d1c9d370d2be5c2fa8ad4bccbff9fe") != null) {
            return;
        }
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard the user explicitly forced open still showing. A
            // null token, which a view gets when detached from a window, skips the call.
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private static boolean isPointInside(View view, int x, int y) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(x), new Integer(y)}, null, changeQuickRedirect, true, "739d0bff0bfd688a0405e7150731708f");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        if(view == null){
            return  false;
        }
        int[] location = new int[2];
        // Raw event coordinates are screen-relative, so the box is taken on screen too. For
        // example, a view at (100, 200) measured 300 by 50 spans x 100..400 and y 200..250. Edges
        // count as inside, so (400, 250) returns true.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return (y >= top && y <= bottom && x >= left && x <= right);
    }
}
