/*
 * Wraps an existing Window.Callback so that back key presses reach the topmost showing dynamic
 * window tied to this wrapper, and passes every other callback through unchanged. dispatchKeyEvent
 * looks up that window and sends back key events through KeyEvent.dispatch with this object as the
 * receiver. That call goes to onKeyDown for the down action, which starts tracking, and to onKeyUp
 * for the up action, which calls onBackPress on the window. Events that are not consumed this way
 * go to the wrapped callback. Every hooked method first offers the call to PatchProxy and returns
 * the proxy's result whenever it is non-null, skipping its own body.
 */
package gsdk.impl.dynamic.DEFAULT;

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

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 处理 window callback，并把 event 分发到其它 DynamicWindow 上处理
 */
public class DynamicWindowCallback implements KeyEvent.Callback, Window.Callback {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; when the proxy returns a
     * non-null result, the method returns that result (or simply returns, for void methods)
     * instead of running its own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The callback this wrapper replaces; it may be null, and then each forwarding method returns
     * false or null, or does nothing for void methods.
     */
    private Window.Callback wrappedCallback;
    /**
     * Each wrapper owns its own dispatcher state, so tracking started for a back key down event is
     * visible when the matching up event is dispatched through the same state.
     */
    private KeyEvent.DispatcherState dispatcherState;
    private String callbackId;

    public DynamicWindowCallback(Window.Callback callback) {
        this.wrappedCallback = callback;
        // The id is the nanoTime at construction written as a decimal string, e.g. 123456789
        // becomes "123456789"; dynamic windows that report this string as their parent callback id
        // are the only ones findActiveWindow will return.
        callbackId = "" + System.nanoTime();
        dispatcherState = new KeyEvent.DispatcherState();
    }

    /**
     * Scans the shared window stack from its last entry to its first, so the most recently added
     * match wins. A window matches only if it is showing and its parent callback id equals this
     * wrapper's id. Example: with stack [A, B, C], C hidden and B matching, B is returned. Returns
     * null on an empty stack or when nothing matches.
     */
    private IDynamicWindow findActiveWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f221d579ca6559246eaaaffc3ef482e8");
        if (result != null) {
            return (IDynamicWindow) result.result;
        }
        List<IDynamicWindow> windows = DynamicWindowStack.getAll();
        for (int i = windows.size() - 1; i >= 0; --i) {
            IDynamicWindow w = windows.get(i);
            if (w.isShow() && callbackId.equals(w.getParentWindowCallbackID())) {
                return w;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "6ffe14fce7dc8f6350d6be19fa48ef57");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean processed = false;
        IDynamicWindow w = findActiveWindow();
        // Only back key events with a matching window go through KeyEvent.dispatch, using this
        // object as the receiver and the window as the tracking target. dispatch calls onKeyDown
        // or onKeyUp according to the action and returns what that method returned.
        if (w != null
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.dispatch(this, dispatcherState, w)) {
            processed = true;
        }
        // Everything not consumed above, including all non-back keys and back keys with no
        // matching window, falls through to the wrapped callback.
        if (!processed && this.wrappedCallback != null) {
            processed = this.wrappedCallback.dispatchKeyEvent(event);
        }
        return processed;
    }

    /**
     * This and the Window.Callback methods that follow only forward to the wrapped callback. When
     * there is none, they return false, or null for methods that return objects.
     */
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "8114e963e7b6f3d86b7859e4f2a77698");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.dispatchKeyShortcutEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "50739fffb8a1e06ca719a00f8b3339f5");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "e7915004f8305b16901b6505ba66fd6e");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.dispatchTrackballEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "31ca3ed8d33072e534b025f67366aaac");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.dispatchGenericMotionEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "582a8160db219f36023771472f81daca");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.dispatchPopulateAccessibilityEvent(event);
        }
        return false;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        // The int feature id is boxed into an Integer because the proxy takes its arguments as an
        // Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId)}, this, changeQuickRedirect, false,
                "26ccfb273e64da44684ef5960e097fff");
        if (result != null) {
            return (View) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onCreatePanelView(featureId);
        }
        return null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), menu}, this, changeQuickRedirect, false,
                "6687874d628637a9bd1f911fc977387f");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onCreatePanelMenu(featureId, menu);
        }
        return false;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), view, menu}, this, changeQuickRedirect, false,
                "ddeaf30b77d1fabc80c6742ce5730b94");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onPreparePanel(featureId, view, menu);
        }
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), menu}, this, changeQuickRedirect, false,
                "cd6b4ea0c08372cada70301d7653cca7");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onMenuOpened(featureId, menu);
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), item}, this, changeQuickRedirect, false,
                "37c2a7f1467287b740647d87dd693574");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onMenuItemSelected(featureId, item);
        }
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, "16dda842370fb6d818e0f112c452029f") != null) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public void onContentChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "648c0232fa7a225d63af047d5f4ef09f") != null) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte holding 1 for true and 0 for false, to fit the proxy's
        // Object array.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "f84b707fbedc0a2944daaa0cbdc3b122") != null) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d496f308fe2783e24e92d058f307e170") != null) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "25b27566348c78c1d6f85ac7617b5aa3") != null) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onDetachedFromWindow();
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (PatchProxy.proxy(new Object[]{new Integer(featureId), menu}, this, changeQuickRedirect, false, "09fd77433525e9bfb94585dff9aa64dd")
                != null) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cba9d833f8ce6d6e26be2ba0831ccc9a");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onSearchRequested();
        }
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{searchEvent}, this, changeQuickRedirect, false,
                "2899c64a76e6a1900d5dcd608f70e103");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onSearchRequested(searchEvent);
        }
        return false;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                "ecfb01ca5c831f3faf9d467d6299ff4e");
        if (result != null) {
            return (ActionMode) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onWindowStartingActionMode(callback);
        }
        return null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, new Integer(type)}, this, changeQuickRedirect, false,
                "a4a74488d1a09683f11c396d5e408846");
        if (result != null) {
            return (ActionMode) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onWindowStartingActionMode(callback, type);
        }
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, "a7dcdc7aba1d026b072802e7d2044498") != null) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onActionModeStarted(mode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, "c86431dbfe017e581cfd1a0dfa0ce498") != null) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onActionModeFinished(mode);
        }
    }

    /**
     * The string a dynamic window must carry as its parent callback id to receive back presses
     * routed by this wrapper.
     */
    public String getCallbackId() {
        return callbackId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false,
                "d3ab6581399836569def6097eea1d801");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Claims the back down event only while a matching window is showing. Without
        // startTracking, the later up event would not report isTracking, and onKeyUp would let it
        // pass.
        if (keyCode == KeyEvent.KEYCODE_BACK && findActiveWindow() != null) {
            event.startTracking();
            return true;
        }
        return false;
    }

    /**
     * Long presses are never consumed here, so the dispatcher treats them as unhandled.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false,
                "0d777d4dbb9dc58c51828edc9e3232e6");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Acts only on a back up event whose down event was tracked and not cancelled. It returns
        // true even when no window matches any more, so dispatchKeyEvent treats the event as
        // processed and does not pass it to the wrapped callback.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            // The window is looked up again rather than reused from the down event, because the
            // stack or the window's visibility may have changed between the two events.
            IDynamicWindow w = findActiveWindow();
            if (w != null) {
                w.onBackPress();
            }
            return true;
        }
        return false;
    }

    /**
     * Repeated-key events are never consumed here.
     */
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }
}
