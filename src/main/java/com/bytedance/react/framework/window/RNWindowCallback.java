/*
 * Wraps an existing Window.Callback so that back key presses go to the last shown React Native
 * window opened over this window, while other events pass to the wrapped callback unchanged. Each
 * wrapper carries an ID string; getBRNWindow scans BRNWindowManager's open window list from the
 * end for a shown window whose parent callback ID equals it. dispatchKeyEvent feeds back key
 * events through KeyEvent.dispatch, which calls onKeyDown and onKeyUp here with a shared
 * dispatcher state, and a completed press calls that window's onBackPress. Most overrides first
 * let PatchProxy.proxy answer and return its result when it is non-null.
 */
package com.bytedance.react.framework.window;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * rn window 窗口通用的callback
 */
public class RNWindowCallback implements KeyEvent.Callback, Window.Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives everything not consumed here; it may be null, in which case boolean methods return
     * false, object methods return null and void methods do nothing.
     */
    private Window.Callback callback;
    /**
     * Decimal string of System.nanoTime() at construction, e.g. 123456789 becomes "123456789";
     * getBRNWindow compares it with each window's getParentWindowCallbackID().
     */
    private String callbackId;
    /**
     * Kept for the life of the wrapper because KeyEvent.dispatch records a tracked down event in
     * it and consults it on the matching up event; a fresh state per event would lose the
     * tracking, so isTracking() in onKeyUp would be false.
     */
    private KeyEvent.DispatcherState dispatcherState;

    public RNWindowCallback(Window.Callback callback) {
        this.callback = callback;
        callbackId = System.nanoTime() + "";
        dispatcherState =  new KeyEvent.DispatcherState();
    }

    /**
     * Returns the last matching entry: the loop runs from the highest index down, so with windows
     * A, B, C where A and C are shown and carry this ID, C is returned. Hidden windows and windows
     * of other callbacks are skipped; null when nothing matches or the list is empty.
     */
    private IBRNWindow getBRNWindow(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e98499c33f78f1aad89fe439a1b20a2d");
        if (result != null) {
            return (IBRNWindow) result.result;
        } else {
            List<IBRNWindow> list = BRNWindowManager.getOpenWindowList();
            for (int i = list.size() -1; i>=0 ; i--){
                IBRNWindow each = list.get(i);
                if (each.isShow() && callbackId.equals(each.getParentWindowCallbackID())){
                    return each;
                }
            }
            return null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "9f57a847055ec8c4a57e1df0dbd28d6d");
        if (result != null) {
            // The proxied value is unboxed from result.result; every boolean method below does the
            // same.
            return (Boolean) result.result;
        } else {
            IBRNWindow topWindow = getBRNWindow();
            if (topWindow != null){
                // Only the back key is diverted, and only while a window matches.
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    // KeyEvent.dispatch calls onKeyDown for a down event and starts tracking
                    // against topWindow if onKeyDown asked for it, then calls onKeyUp for the up
                    // event, which sees isTracking() only when that down was tracked.
                    if (event.dispatch(this, dispatcherState, topWindow)){
                        return true;
                    }
                }
            }

            // Reached for any other key, for back with no matching window, or when dispatch
            // returned false.
            return callback != null ? callback.dispatchKeyEvent(event) : false;
        }
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "7ce6875de0b7c26d0cfd404a564be314");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            // Shortcut, touch, trackball, motion and accessibility events go straight to the
            // wrapped callback with the same null fallback.
            return callback != null ? callback.dispatchKeyShortcutEvent(event) : false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "35321e2abca1a52509721f1995ab4353");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return callback != null ? callback.dispatchTouchEvent(event) : false;
        }
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "b71901d910946b085d9c9a8daf685ba7");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return callback != null? callback.dispatchTrackballEvent(event) : false;
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "5b49734fce79957bb09460bbdecd3273");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return callback != null ? callback.dispatchGenericMotionEvent(event) : false;
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "5085758cfb383b62787e21fe1ec2a2d7");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return callback != null ? callback.dispatchPopulateAccessibilityEvent(event) : false;
        }
    }

    @Override
    public View onCreatePanelView(int featureId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{featureId}, this, changeQuickRedirect, false, "5eca1a33c58c4fb62c771f8b9cca2ead");
        if (result != null) {
            return (View) result.result;
        } else {
            // Panel and menu callbacks are delegated the same way, returning null or false without
            // a wrapped callback.
            return callback != null ? callback.onCreatePanelView(featureId) : null;
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{featureId, menu}, this, changeQuickRedirect, false, "5a7e74c9c0d6a1bee0fa10a83b8cb3d9");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return callback != null ? callback.onCreatePanelMenu(featureId, menu) : false;
        }
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{featureId, view, menu}, this, changeQuickRedirect, false, "773f1b6aa4ef5da2a15b4c6c730dc738");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return callback != null? callback.onPreparePanel(featureId, view, menu) : false;
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{featureId, menu}, this, changeQuickRedirect, false, "b83164d27ac9501c3fc31c8610819d67");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return callback != null ? callback.onMenuOpened(featureId, menu) : false;
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{featureId, item}, this, changeQuickRedirect, false, "3acb3f604589420a8f567e1fd5e09a4f");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return callback != null ? callback.onMenuItemSelected(featureId, item) : false;
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, "92e4530c8c1a923d3f560acf6d6f5d76") != null) {
            return;
        }
        if (callback != null) {
            callback.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public void onContentChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a2cb45511c966de5d0c92ebb4bf0e953") != null) {
            return;
        }
        if (callback != null) {
            callback.onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a byte, 1 for true and 0 for false, in the proxy's argument
        // array.
        if (PatchProxy.proxy(new Object[]{hasFocus?(byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "a058b6ea3779d6fcf5be630245de8eef") != null) {
            return;
        }
        if (callback != null) {
            callback.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "add551e4c70de5698697348b00360895") != null) {
            return;
        }
        if (callback != null) {
            callback.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c22ee22c4b996ac5156d78552ec9ccab") != null) {
            return;
        }
        if (callback != null) {
            callback.onDetachedFromWindow();
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (PatchProxy.proxy(new Object[]{featureId, menu}, this, changeQuickRedirect, false, "8d9456bfa7bd14c1304f3abab9e9026b") != null) {
            return;
        }
        if (callback != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "89c25c161d1eb79c04c3e968b63989da");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return callback != null ? callback.onSearchRequested() : false;
        }
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{searchEvent}, this, changeQuickRedirect, false, "7122d7ce562f619d3dc59d1a6ec8c158");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return callback != null ? callback.onSearchRequested(searchEvent) : false;
        }
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "9806563939aafde2ce093fde8f33dbcb");
        if (result != null) {
            return (ActionMode) result.result;
        } else {
            // The parameter shadows the field, so this.callback names the wrapped window callback
            // and callback names the action mode callback.
            return this.callback != null ? this.callback.onWindowStartingActionMode(callback) : null;
        }
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, new Integer(type)}, this, changeQuickRedirect, false, "4932e6ebcb05e40b8f768d5cdbd7c38f");
        if (result != null) {
            return (ActionMode) result.result;
        } else {
            return this.callback != null ? this.callback.onWindowStartingActionMode(callback, type) : null;
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, "2a6f5796adc762ffc650fca39a0eb480") != null) {
            return;
        }
        if (callback != null) {
            callback.onActionModeStarted(mode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, "72c0d0890a55f0f0e3db75d533f4768b") != null) {
            return;
        }
        if (callback != null) {
            callback.onActionModeFinished(mode);
        }
    }

    /**
     * Exposes the ID that getBRNWindow matches against getParentWindowCallbackID().
     */
    public String getWindowCallbackId() {
        return callbackId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "9da6046ff72988cca2a8a1ef144da5ca");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK){
                IBRNWindow topWindow = getBRNWindow();
                if (topWindow != null){
                    // Returning true with tracking started makes the dispatcher remember this down
                    // event, so the later up event arrives with isTracking() set.
                    event.startTracking();
                    return true;
                }
            }
            // Other keys, or back with no matching window, return false, so dispatch reports the
            // event as unhandled.
            return false;
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Returns false, so long presses are not handled by this wrapper.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "3de99c97ca56f3543caede0c01249547");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            // The up event completes a back press only if its down was tracked and it was not
            // canceled; a canceled release falls through to false and reaches the wrapped
            // callback.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()){
                IBRNWindow topWindow = getBRNWindow();
                if (topWindow != null){
                    topWindow.onBackPress();
                }
                // true is returned even when no window matches any more, so a tracked back release
                // is consumed here and not passed on.
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        // Repeated-key events are not handled here.
        return false;
    }
}
