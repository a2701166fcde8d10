/*
 * Root layout for the suspend ball that inspects the key events passing through it. When the back
 * key is released and a back-key listener is set, it shows a short toast and hides the
 * controller's host. The listener has to be a SuspendBallController, because the code casts it to
 * reach the host.
 */
package com.bytedance.game.share.video.sdk.anchor.view.suspendball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.bytedance.game.share.video.sdk.anchor.ui.suspendball.SuspendBallController;

public class BaseSuspendBallRootFrameLayout extends FrameLayout {
    /**
     * Marker interface with no methods. dispatchKeyEvent casts the set instance to
     * SuspendBallController, so any other implementation fails there with ClassCastException.
     */
    public interface OnBackKeyClickListener {

    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回键点击回调
     */
    public OnBackKeyClickListener backKeyListener;
    
    public BaseSuspendBallRootFrameLayout(Context context) {
        super(context);
    }

    public BaseSuspendBallRootFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSuspendBallRootFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "54ffd08ee393d835a3bee18f3584424c");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        // Only the up event of the back key hides the ball.
        // The event is still passed to the parent afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            OnBackKeyClickListener listener = backKeyListener;
            if (listener != null) {
                SuspendBallController controller = ((SuspendBallController) listener);
                // The toast uses the host's context and is shown before hide runs.
                Toast.makeText(controller.host.context, "关闭悬浮球！", Toast.LENGTH_SHORT).show();
                controller.host.hide();
            }
        }
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Passing null turns off the back-key handling.
     */
    public void setOnBackKeyClickListener(OnBackKeyClickListener listener) {
        this.backKeyListener = listener;
    }
}
