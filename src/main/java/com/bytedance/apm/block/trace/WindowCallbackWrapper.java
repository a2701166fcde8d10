/*
 * Forwards each Window.Callback method it overrides to a wrapped callback, so a subclass can step
 * into chosen window events and pass the rest through unchanged. Each method first gives its
 * arguments to PatchProxy, along with this instance, the shared static patchRedirect and a
 * per-method constant string. If PatchProxy returns a non-null PatchProxyResult, that result is
 * used in place of the normal behaviour: it is returned, or a void method simply returns. Only a
 * null from the proxy lets the call reach delegate. Callbacks not defined here, such as key and
 * touch dispatch, must be implemented by concrete subclasses.
 */
package com.bytedance.apm.block.trace;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Holds no state besides delegate, so one wrapper forwards for exactly one callback, while
 * patchRedirect is shared by all instances.
 */
public abstract class WindowCallbackWrapper implements Window.Callback {
    /**
     * Robust hot-patch redirect hook
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * This is the target of all forwarding, and it is protected so subclasses can read or replace
     * it. It must be non-null before any call falls through the patch check, because each method
     * dereferences it with no check.
     */
    protected Window.Callback delegate;

    /**
     * Stores the given reference as is, with no null check.
     */
    public WindowCallbackWrapper(Window.Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event)
    {
        PatchProxyResult proxyResult;
        // The arguments go to PatchProxy.proxy boxed in an Object array, together with this
        // instance, the static patchRedirect, the flag false and this method's constant string. A
        // null return means no patch applies, and normal forwarding follows.
        if ((proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect,false ,"3a3f22578aad98d004ef496c2fa75f11")) != null)
        {
            // The patched result is unboxed to boolean and returned without consulting delegate.
            return (boolean)proxyResult.result;
        }

        // The wrapped callback's answer, whether the shortcut was consumed, becomes this wrapper's
        // answer.
        return delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event)
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect,false ,"0b1b623a1b6e89e97b592a92ee395ad0")) != null)
        {
            return (boolean)proxyResult.result;
        }

        return delegate.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event)
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect,false ,"734a0422d17939306b61e5e60b184c87")) != null)
        {
            return (boolean)proxyResult.result;
        }

        return delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect,false ,"d5784b371353fa38c467442759ff1d36")) != null)
        {
            return (boolean)proxyResult.result;
        }

        return delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId)
    {
        PatchProxyResult proxyResult;
        // featureId is autoboxed to Integer so it fits the Object array.
        if ((proxyResult = PatchProxy.proxy(new Object[]{featureId}, this, patchRedirect,false ,"21c9345fa79df6d3715fbb447fdc0ee4")) != null)
        {
            // A patch may supply the panel view itself, and the cast needs the result to be a View
            // or null.
            return (View)proxyResult.result;
        }

        return delegate.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu)
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{featureId, menu}, this, patchRedirect,false ,"772aa20d6257cf2c6ac77dec6a057e82")) != null)
        {
            return (boolean)proxyResult.result;
        }

        return delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) 
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{featureId, view, menu}, this, patchRedirect,false ,"05bbc2651fc30362dc036f065eb865a4")) != null)
        {
            return (boolean)proxyResult.result;
        }

        return delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) 
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{featureId, menu}, this, patchRedirect,false ,"9c973f77801e22b861647e493f14c71a")) != null)
        {
            return (boolean)proxyResult.result;
        }

        return delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{featureId, item}, this, patchRedirect,false ,"0fdcb253af4cad19c42c0bd861f52bbd")) != null)
        {
            return (boolean)proxyResult.result;
        }

        return delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) 
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{attrs}, this, patchRedirect,false ,"db61a188d99c2c0dcb34713cb6e18705")) != null)
        {
            // For void callbacks the result value is ignored. Any non-null PatchProxyResult means
            // the patch handled the call, and delegate never sees it.
            return;
        }

        delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        PatchProxyResult proxyResult;
        // There are no arguments, so an empty array is passed, but the patch still receives this
        // instance.
        if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect,false ,"7d9330c02c8d9f55fb276422e3778d5c")) != null)
        {
            return;
        }

        delegate.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) 
    {
        PatchProxyResult proxyResult;
        // The boolean is boxed as a Byte rather than a Boolean: gaining focus passes Byte 1 and
        // losing it passes Byte 0.
        if ((proxyResult = PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect,false ,"0d0b3b8e42a1a43f64b0b12db032d921")) != null)
        {
            return;
        }

        // Focus changes reach delegate only after the patch check declines them.
        delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() 
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect,false ,"d68731e6a62223f016b67066916e8754")) != null)
        {
            return;
        }

        delegate.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() 
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect,false ,"01aecdf36f764ab0d24ebbc6159bd392")) != null)
        {
            return;
        }

        // Detach is forwarded only after the patch check, like attach above, so a patch can keep
        // delegate from seeing either.
        delegate.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) 
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{featureId, menu}, this, patchRedirect,false ,"058c7ec92a3e83ee7bc7921010e0d86c")) != null)
        {
            return;
        }

        delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() 
    {
        // The two onSearchRequested overloads are forwarded separately, each to the matching
        // overload of delegate. The no-argument form here never passes through the SearchEvent
        // form.
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect,false ,"fba01de6f60424daac5dc5aa99f63103")) != null)
        {
            return (boolean)proxyResult.result;
        }

        return delegate.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent)
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{searchEvent}, this, patchRedirect,false ,"698c62cb62bb3c9b7abd99e01a347f3f")) != null)
        {
            return (boolean)proxyResult.result;
        }

        return delegate.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) 
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{callback}, this, patchRedirect,false ,"b0a98842ebbca6bf669306bf17e83f2e")) != null)
        {
            // A patch may supply the ActionMode; otherwise delegate decides, and its result is
            // returned unchanged.
            return (ActionMode)proxyResult.result;
        }

        return delegate.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) 
    {
        PatchProxyResult proxyResult;
        // Both callback and type are boxed into the array, with type becoming an Integer.
        if ((proxyResult = PatchProxy.proxy(new Object[]{callback, type}, this, patchRedirect,false ,"73bc073a8e66e38530fe37ab265b0d24")) != null)
        {
            return (ActionMode)proxyResult.result;
        }

        return delegate.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode)
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{mode}, this, patchRedirect,false ,"fe04ed7afc5b37e9c5ce52dfa5ccd0dc")) != null)
        {
            return;
        }

        delegate.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode)
    {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{mode}, this, patchRedirect,false ,"7d5812237c4fbbbfe6751b9000d63691")) != null)
        {
            return;
        }

        // Start and finish notifications are forwarded independently, and nothing here pairs them.
        delegate.onActionModeFinished(mode);
    }
}
