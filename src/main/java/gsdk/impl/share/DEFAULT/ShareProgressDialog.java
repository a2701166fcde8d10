/*
 * Implements the share SDK's ShareWindow contract as a modal progress dialog for an activity. open
 * lazily creates one ProgressDialog, shows it and then restyles it with the share SDK's layout and
 * drawables. close dismisses it and isOpen reports whether it is showing. All three methods work
 * on the same per-instance dialog, and each first lets PatchProxy.proxy supply a result.
 */
package gsdk.impl.share.DEFAULT;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.ui.ShareWindow;
import com.bytedance.ug.sdk.share.impl.ui.utils.UiUtils;
import com.bytedance.ug.sdk.share.impl.ui.view.LoadingDrawable;
import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShareProgressDialog implements ShareWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "gsdk_share_service";

    private Activity activity;
    /**
     * Created on the first open with a non-null activity and reused after close.
     */
    private ProgressDialog progressDialog;

    public ShareProgressDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void open() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "87762f61571ea48022a118ab0c1a3efb") != null) {
            return;
        }
        ShareService.logService.d(TAG, "ShareProgressDialogImpl.show");

        // With no activity nothing is shown and the dialog reference is cleared, so isOpen then
        // returns false.
        if (activity == null) {
            progressDialog = null;
            return;
        }
        // A second open while the dialog is showing does nothing.
        if (null != progressDialog && progressDialog.isShowing()) return;
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(activity);
        }
        // A touch outside does not dismiss it, but the back key does.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        try {
            progressDialog.show();

            // The custom layout is set after show() because the dialog builds its own views during
            // the first show, and a layout set before that would be replaced. Styling failures are
            // logged while the dialog stays visible.
            progressDialog.setContentView(R.layout.share_sdk_ss_progress_dialog);
            progressDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_sdk_transparent));
            Resources resource = activity.getResources();

            View container = progressDialog.findViewById(R.id.container);
            ProgressBar progressBar = (ProgressBar) progressDialog.findViewById(R.id.progress);

            UiUtils.setBackgroundKeepPadding(container, resource.getDrawable(R.drawable.share_sdk_bg_ss_progress_dialog));
            progressBar.setIndeterminateDrawable(new LoadingDrawable(resource.getDrawable(R.drawable.share_sdk_icon_loading)));

        } catch (Exception e) {
            ShareLogger.error(e.toString());
        }
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4fcc04d826d10945396b6ee79ff77635") != null) {
            return;
        }
        if (progressDialog != null) {
            // The instance is kept, so the next open shows the same dialog again.
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean isOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1d0c42eb83f8a0691aeb12c12a1b4eab");
        if (result != null) {
            return (Boolean) result.result;
        }
        return progressDialog != null && progressDialog.isShowing();
    }
}
