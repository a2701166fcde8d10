/*
 * Keeps the latest AnchorInfo for an activity and shows it in one debug TextView. showDebugInfo
 * creates that view on first use at the top-start of the activity's content frame and reuses it
 * afterwards, setting its text from AnchorInfo.toString; hide detaches it and drops the reference,
 * so the next show adds a new one. bind only stores the info and leaves any shown text as it is.
 */
package share.video.sdk.anchor.internal.core.base.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import share.video.sdk.anchor.internal.core.base.AnchorInfo;

/**
 * The anchor SDK's debug view on the game's screen: a text over the content that shows the bound
 * anchor while the SDK's debug switch is on.
 */
public class AnchorViewHolder {
    private final Activity activity;
    private AnchorInfo anchorInfo;
    private TextView debugView;

    public AnchorViewHolder(Activity activity) {
        this.activity = activity;
    }

    public void bind(AnchorInfo info) {
        anchorInfo = info;
    }

    public void showDebugInfo(AnchorInfo info) {
        anchorInfo = info;
        if (debugView == null) {
            debugView = new TextView(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(debugView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        debugView.setText(String.valueOf(anchorInfo));
    }

    public void hide() {
        if (debugView != null && debugView.getParent() instanceof ViewGroup) {
            ((ViewGroup) debugView.getParent()).removeView(debugView);
        }
        debugView = null;
    }
}
