/*
 * Reacts to player events by driving the spinner, error display and retry callback of a
 * VideoLoadingView. The view is created lazily when an event with state 200 arrives, and before
 * that the three private helpers do nothing because hasLoadingView is false. Event 100 posts
 * MSG_SHOW_LOADING through a WeakMessageHandler, onMessage turns it into a shown spinner, and
 * events 101, 108 and 110 cancel it while it is still pending. handleEvent passes every event on
 * to BaseVideoPlugin, except a state-200 event that creates the view.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoLoadingPlugin extends BaseVideoPlugin implements WeakMessageHandler.MessageListener {
    private static final String TAG = "video_VideoLoadingPlugin";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MSG_SHOW_LOADING = 2001;
    /**
     * The handler calls back into onMessage; 2001 is the only message code this class posts or
     * handles.
     */
    private WeakMessageHandler messageHandler = new WeakMessageHandler(this);
    private VideoLoadingView loadingView;

    private void setLoadingShown(boolean show) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (show ? 1 : 0))}, this, changeQuickRedirect, false, "7bcd8d9dcc97ee4dd01c623fddb0bb41") != null) {
            return;
        }
        if (hasLoadingView()) {
            if (loadingView != null) {
                loadingView.setLoadingVisible(show);
            }
        }
    }

    private void showError(boolean gestureShown, String msg) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (gestureShown ? 1 : 0)), msg}, this, changeQuickRedirect, false, "089e41950f37f42b9b1d76d7e8a75e13") != null) {
            return;
        }
        if (hasLoadingView()) {
            if (loadingView != null) {
                loadingView.showError(gestureShown, msg);
            }
        }
    }

    private void setLoadingState(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (enabled ? 1 : 0))}, this, changeQuickRedirect, false, "4568a803c67209f60fe43ac2a094cf96") != null) {
            return;
        }
        if (hasLoadingView()) {
            if (loadingView != null) {
                loadingView.setLoadingState(enabled, canHandleGesture());
            }
        }
    }

    /**
     * loadingView is assigned only in createLoadingView, so this stays false until a state-200
     * event has been handled.
     */
    private boolean hasLoadingView() {
        return loadingView != null;
    }

    @Override
    public void onMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "0cc97433f3af63c8a3ed96f7ae1ca64c") != null) {
            return;
        }
        // Any other message code is ignored.
        switch (msg.what) {
            case MSG_SHOW_LOADING:
                setLoadingShown(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleEvent(PlayerEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "e9898886f2c9410ba8a49a49640b2138");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // A null event skips the switch but still reaches super.handleEvent.
        if (event != null) {
            Log.d(TAG, "handleVideoEvent " + event.getState());
            Bundle data = event.getBundle();
            switch (event.getState()) {
                case 105:
                    setLoadingShown(true);
                    break;

                case 110:
                    setLoadingShown(false);
                    // Removing the pending message stops a delayed MSG_SHOW_LOADING from showing
                    // the spinner again after the branch below has run.
                    messageHandler.removeMessages(MSG_SHOW_LOADING);
                    Bundle bundle = event.getBundle();
                    // The custom message is shown only when showCustomErrMsg is true, and a
                    // missing message string becomes empty. Otherwise setLoadingState(true) is
                    // used, with canHandleGesture passed as the view's second argument.
                    if (bundle != null && bundle.getBoolean("showCustomErrMsg", false)) {
                        showError(true, bundle.getString(" customErrMsg", ""));
                    } else {
                        setLoadingState(true);
                    }
                    break;

                case 200:
                    if (!hasLoadingView()) {
                        createLoadingView();
                        // Returning true skips super.handleEvent for the event that creates the
                        // view; once the view exists, later state-200 events fall through to
                        // super.
                        return true;
                    }
                    break;

                case 107:
                    setLoadingShown(false);
                    break;

                case 108:
                    if (messageHandler != null) {
                        messageHandler.removeMessages(MSG_SHOW_LOADING);
                        setLoadingShown(false);
                    }
                    break;

                case 114:
                    setLoadingShown(true);
                    break;

                case 115:
                    setLoadingShown(false);
                    break;

                case 202:
                    // A missing bundle or a missing key reads as false, which means not
                    // fullscreen.
                    boolean fullscreen = data != null && data.getBoolean("fullscreen");
                    if (loadingView != null) {
                        loadingView.setFullScreen(fullscreen);
                    }
                    break;

                case 203:
                    if (loadingView != null) {
                        // Gesture and touch both follow the same canHandleGesture value, read
                        // again on each such event.
                        loadingView.setGestureEnabled(canHandleGesture());
                        loadingView.setTouchEnabled(canHandleGesture());
                    }
                    break;

                case 100:
                    if (messageHandler != null) {
                        // Even with zero delay, the spinner appears only when the handler
                        // dispatches the message, so a 101, 108 or 110 event that arrives before
                        // then removes it and the spinner is never shown.
                        messageHandler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, 0L);
                    }
                    break;

                case 101:
                    // Clears the pending show, hides the spinner and resets the loading state to
                    // false, in that order.
                    messageHandler.removeMessages(MSG_SHOW_LOADING);
                    setLoadingShown(false);
                    setLoadingState(false);
                    break;

                case 102:
                    setLoadingShown(false);
                    break;

                case 103:
                    setLoadingState(false);
                    break;

                default:
                    break;
            }
        }
        return super.handleEvent(event);
    }

    @Override
    public int getPriority() {
        return 207;
    }

    protected void createLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2e8c2d14315436efec7827f9f4df3902") != null) {
            return;
        }
        // Guards against building a second view if this is called again.
        if (loadingView == null) {
            loadingView = new VideoLoadingView();
            // The view is attached to the gesture view supplied by the base class.
            loadingView.init(getContext(), getGestureView());
            loadingView.setLoadingListener(new VideoLoadingView.LoadingListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onRetry() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f850b1635ca262bedc3ba35ab32041aa") != null) {
                        return;
                    }
                    // Retry resets the loading state, shows the spinner again, and then removes
                    // the host's controller 2012 if a host is attached.
                    setLoadingState(false);
                    setLoadingShown(true);
                    if (getHost() != null) {
                        getHost().removeControllerAt(2012);
                    }
                }
            });
        }
    }
}
