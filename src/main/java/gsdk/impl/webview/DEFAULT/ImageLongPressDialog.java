/*
 * Shows a full-width dialog anchored to the bottom of the screen with save and cancel actions for
 * one image path, and reports the chosen action and then the dismissal to a caller-supplied
 * callback. The static showDialog tracks a single dialog in currentDialog: it dismisses a visible
 * one before creating and showing the next. The overridden dismiss clears currentDialog and resets
 * forceShow. The constructor must build the window before binding the buttons, because the buttons
 * are looked up in the inflated contentView.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ttgame.module.webview.R;

import timber.log.Timber;

public class ImageLongPressDialog extends Dialog {
    private static final String TAG = "ImageLongPressDialog";

    private String imagePath;
    private ImageActionCallback callback;
    private View contentView;
    private static volatile boolean forceShow = false;
    /**
     * Static and volatile, so each showDialog call sees the dialog tracked by the previous one;
     * dismiss sets it back to null.
     */
    private static volatile ImageLongPressDialog currentDialog;

    /**
     * Subclasses must handle save and cancel; onDismiss is optional and runs after the dialog
     * closes, following either button callback.
     */
    public static abstract class ImageActionCallback {
        public abstract void onSave(String imagePath);

        public abstract void onCancel(String imagePath);

        public void onDismiss() {
        }
    }

    public void setCallback(ImageActionCallback callback) {
        this.callback = callback;
    }

    public ImageLongPressDialog(Context mContext, String imagePath) {
        super(mContext);
        this.imagePath = imagePath;
        initWindow();
        bindButtons();
    }

    private void initWindow() {
        // Window features must be requested before setContentView, so this call has to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a null root the layout's own root layout params are not applied; the window
        // attributes set below decide the size.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.qr_remind_dialog, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        View rootView = window.getDecorView();
        rootView.setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        // A minimum width equal to the screen width, together with the zero padding, makes the
        // sheet span edge to edge.
        rootView.setMinimumWidth(getContext().getResources().getDisplayMetrics().widthPixels);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void bindButtons() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Save and cancel each report to the callback before the dialog closes.
                if (v.getId() == R.id.tv_save_image) { //保存图片
                    if (callback != null) {
                        callback.onSave(imagePath);
                    }
                } else if (v.getId() == R.id.tv_cancel) {
                    if (callback != null) {
                        callback.onCancel(imagePath);
                    }
                }
                // Every click closes the dialog after its callback runs, and that in turn triggers
                // onDismiss.
                dismiss();
            }
        };
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_save_image).setOnClickListener(onClickListener);
    }

    /**
     * 显示图片长按菜单
     */
    public static void show(Context context, String imagePath, ImageActionCallback callback) {
        // Passes the current static forceShow flag; showDialog does not read the force argument.
        showDialog(context, imagePath, forceShow, callback);
    }

    public synchronized static void showDialog(Context context, String imagePath,
        boolean force, ImageActionCallback callback) {
        // A null context logs an error and returns, leaving any tracked dialog untouched.
        if (context == null) {
            Timber.tag("gsdk_showdialog").e(TAG + " [showDialog] context is null");
            return;
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            Timber.tag("gsdk_showdialog").w(TAG + " [showDialog] dialog is showing");
            // This runs the old dialog's dismiss override, which fires its onDismiss and nulls
            // currentDialog before the new dialog is assigned.
            currentDialog.dismiss();
        }
        currentDialog = new ImageLongPressDialog(context, imagePath);
        currentDialog.setCallback(callback);
        currentDialog.show();
    }

    @Override public void dismiss() {
        // If super.dismiss throws, the exception is logged and onDismiss is skipped.
        try {
            super.dismiss();
            if (callback != null) {
                callback.onDismiss();
            }
        } catch (Exception e) {
            Timber.tag("gsdk_showdialog").w(TAG + " [dismiss] " + e.toString());
        } finally {
            // The static state is reset even when dismissing fails, so a later showDialog never
            // sees a stale dialog.
            forceShow = false;
            currentDialog = null;
        }
    }
}
