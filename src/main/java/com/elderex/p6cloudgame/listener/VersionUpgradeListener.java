/*
 * Handles the upgrade SDK's answer to a version check and decides whether login can go ahead. Any
 * loading dialog open for scene 7 is closed first. A success marks that an update is needed and
 * that the check is ready. A failure with any code other than -380003 marks the check ready with
 * no update needed, and starts login unless the check was already ready. A -380003 failure shows a
 * reminder dialog, but only when inBackground is false; its single button retries the check.
 */
package com.elderex.p6cloudgame.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.component.LoadingProgressDialog;
import com.elderex.p6cloudgame.model.VersionModel;
import com.elderex.p6cloudgame.service.DialogManagerService;
import com.elderex.p6cloudgame.service.UpgradeService;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.lannorio.upgrade.UpgradeListener;

/**
 * version upgrade callback
 */
public class VersionUpgradeListener implements UpgradeListener {
    private MainActivity activity;
    /**
     * False makes a -380003 failure visible to the user as a retry dialog; true leaves that
     * failure silent.
     */
    private boolean inBackground = true;    // 升级失败是否后台调用

    public VersionUpgradeListener(MainActivity activity, boolean inBackground) {
        this.activity = activity;
        this.inBackground = inBackground;
    }

    private static final String LOG_TAG = TagUtil.buildTag("VersionUpgradeListener");

    @Override
    public void onReceivedUpgrade(boolean isSuccess, String data) {
        // close loading view
        if (LoadingProgressDialog.isShowScene(7)) {
            LoadingProgressDialog.close();
        }

        LogUtil.i(LOG_TAG, String.format("onReceivedUpgrade, isSuccess: %b, data: %s", isSuccess, data));
        if (isSuccess) {
            JSON.parseObject(data);
            VersionModel.getInstance(activity).setNeedUpdate(true);
            VersionModel.getInstance(activity).setCheckVersionReady(true);
        } else {
            JSONObject jobj = JSONObject.parseObject(data);

            // A failure whose data parses to null ends the callback without touching the version
            // flags, so login is not started from here.
            if (jobj == null) {
                return;
            }

            if (jobj.getIntValue("code") != -380003) {
                // 非 -380003 的失败，直接登录
                boolean isReady = VersionModel.getInstance(activity).isCheckVersionReady();
                VersionModel.getInstance(activity).setCheckVersionReady(true);
                VersionModel.getInstance(activity).setNeedUpdate(false);
                if (!isReady) {
                    activity.startLogin(null);
                }
            } else if (!inBackground) {
                // 前台提示灰度版本不在白名单里面
                //弹出不支持的弹窗
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = AlertDialogUtil.showConfirmCancelAlter(
                                activity,
                                R.string.text_title_remind,
                                R.string.text_upgrade_check_fail,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Retry starts a new upgrade check, and this listener may
                                        // then show the dialog again.
                                        UpgradeService.checkUpgrade(activity, false);
                                    }
                                },
                                false, null,
                                null);

                        // The confirm button is relabelled as retry, and the close icon is hidden,
                        // so the dialog cannot be closed from that icon.
                        View v = DialogManagerService.getDialogView(activity,dialog);
                        Button btnAlter = v.findViewById(R.id.id_alter_btn);
                        btnAlter.setText(R.string.text_retry);

                        ImageView btnClose = v.findViewById(R.id.id_btn_close);
                        btnClose.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
