/*
 * A fragment that shows upgrade progress from JSON status strings passed to updateStatus. Each
 * string carries curBytes, totalBytes and a status code, and the code picks the label,
 * progress-bar change or retry dialog to show. Byte counts and timestamps kept between calls give
 * a throttled speed readout. restart asks UpgradeAgent to start the forced upgrade again and
 * resets those counters. While attached, it marks UpgradeService.bInUpgradeFragment true. onResume
 * shows a ready-to-install prompt when the last status seen was 14.
 */
package com.elderex.p6cloudgame.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.service.DialogManagerService;
import com.elderex.p6cloudgame.service.UpgradeService;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.NetworkUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.lannorio.upgrade.UpgradeAgent;

import java.util.Date;

public class UpgradeFragment extends BaseFragment {

    private static final String LOG_TAG = TagUtil.buildTag("UpgradeFragment");
    private static final int SPEED_UPDATE_INTERVAL                   = 5; // 每5条进度才更新一次显示
    private TextView     statusText;
    private TextView     sizeInfoText;
    private ProgressBar  progressBar;

    private int          statusCount = 0;
    private int          lastBytes = 0;
    private int          lastTotalBytes = 0;
    private long         lastTimeStamp = 0;
    /**
     * -1 means no status has been received yet. onResume checks this field for code 14.
     */
    private int          lastStatusCode = -1;

    private AlertDialog toInstallDialog = null;
    private boolean         viewCreated             = false;

    public UpgradeFragment() {  super(R.layout.fragment_upgrade);   }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusText   = (TextView) view.findViewById(R.id.id_text_status);
        progressBar  = (ProgressBar) view.findViewById(R.id.id_progress_bar);
        sizeInfoText = (TextView) view.findViewById(R.id.id_text_size_info);

        statusCount = 0; // 最初先定0，这样保证刚开始一定能获取到进程信息
        viewCreated = true;
    }

    public void updateStatus(String status) {
        JSONObject jsonObject = JSONObject.parseObject(status);
        int curBytes = jsonObject.getIntValue("curBytes");
        int totalBytes = jsonObject.getIntValue("totalBytes");
        int upgradeStatus = jsonObject.getIntValue("status");

        // 视图未创建时只记录状态
        if(!viewCreated){
            lastStatusCode = upgradeStatus;
            return;
        }

        // Codes 1 and 2 update size and progress. Codes 4, 5, 9 and 15 are failures that open a
        // retry dialog. Codes 3 and 14 fill the progress bar. Codes 6 to 8 only change the label.
        // Any other code still updates lastStatusCode.
        switch (upgradeStatus) {
            case 2:
                statusText.setText(R.string.text_start_downloading);
                formatSizeInfoText(curBytes, totalBytes);
                break;
            case 1:
                statusText.setText(R.string.text_start_download);
                formatSizeInfoText(curBytes, totalBytes);
                break;
            case 6:
                statusText.setText(R.string.text_start_patch);
                break;
            case 7:
                statusText.setText(R.string.text_patching);
                break;
            case 8:
                statusText.setText(R.string.text_patch_success);
                break;
            case 9:
                statusText.setText(R.string.text_patch_failed);
                showRetryAlterDialog(getResources().getString(R.string.text_patch_failed));
                updateSizeInfoOnFail();
                break;
            case 3:
                statusText.setText(R.string.text_download_success);
                progressBar.setProgress(progressBar.getMax());
                sizeInfoText.setText("");
                break;
            case 4:
                statusText.setText(R.string.text_download_fail);
                showRetryAlterDialog(getResources().getString(R.string.text_download_fail));
                updateSizeInfoOnFail();
                break;
            case 15:
                statusText.setText(R.string.text_upgrade_failed);
                // The failure text for code 15 is a format string filled with the two integer
                // fields from the JSON.
                showRetryAlterDialog(String.format(getResources().getString(R.string.text_upgrade_fail), curBytes, totalBytes));
                updateSizeInfoOnFail();
                break;
            case 5:
                statusText.setText(R.string.text_download_fail);
                showRetryAlterDialog(getResources().getString(R.string.text_no_enough_space));
                break;
            case 14:
                statusText.setText(R.string.text_to_start_install);
                progressBar.setProgress(progressBar.getMax());
                break;
            default:
                break;
        }

        lastStatusCode = upgradeStatus;     // 记录上次状态，用于恢复界面时提示安装
    }

    private void formatSizeInfoText(int curBytes, int totalBytes) {
        // Only every fifth call refreshes the display, on counts 0, 5, 10 and so on, and only when
        // the total is known. The counter still increases on skipped calls, so the next refresh
        // stays on the five-call rhythm.
        if (statusCount % SPEED_UPDATE_INTERVAL == 0 && totalBytes > 0) {
            String curSizeString   = NetworkUtil.formatSizeString(curBytes);
            String totalSizeString = NetworkUtil.formatSizeString(totalBytes);
            String infoText        = "";
            long nowTimeStamp = new Date().getTime();
            // Speed is bytes since the last refresh divided by seconds since then. For example,
            // 1,000,000 to 3,000,000 bytes over 2000 ms gives 2,000,000 / 2.0 = 1,000,000 bytes
            // per second. The first refresh has no timestamp yet, so it shows sizes only.
            if (curBytes > 0 && lastTimeStamp != 0 && curBytes <= totalBytes) {
                String speedString = String.format("( %s/S )", NetworkUtil.formatSizeString(
                        (int)((curBytes - lastBytes) / ((nowTimeStamp - lastTimeStamp) / 1000f))));
                infoText = String.format("%s/%s %s", curSizeString, totalSizeString, speedString);
            } else {
                infoText = String.format("%s/%s", curSizeString, totalSizeString);
            }
            sizeInfoText.setText(infoText);
            // The bar's maximum is set to the byte total, so progress is in raw bytes.
            progressBar.setMax(totalBytes);
            progressBar.setProgress(curBytes);
            lastTimeStamp = nowTimeStamp;
            lastBytes = curBytes;
            lastTotalBytes = totalBytes;
        }
        statusCount++;
    }

    private void showRetryAlterDialog(String reason) {

        // The dialog is built on the UI thread through the hosting activity, so a detached
        // fragment with no activity cannot show it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog dlg = AlertDialogUtil.showConfirmCancelAlter(getActivity(), getResources().getString(R.string.text_title_remind), reason, new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        restart();
                    }
                }, true, null, null);

                View mainView = DialogManagerService.getDialogView(getActivity(), dlg);
                // The OK button of the shared confirm dialog is relabelled as Retry, and its click
                // calls restart.
                Button okBtn = mainView.findViewById(R.id.id_alter_btn);
                okBtn.setText(R.string.text_retry);
            }
        });

    }

    /**
     * Resetting statusCount to 0 makes the very next progress update refresh the display, and
     * clearing lastTimeStamp stops a speed from being computed against the previous attempt.
     */
    private void restart(){

        UpgradeAgent.getInstance().startForceUpgradeV2();

        statusCount = 0;
        lastBytes = 0;
        lastTimeStamp = 0;
        lastTotalBytes = 0;
        sizeInfoText.setText("");
        statusText.setText(R.string.text_restart_upgrade);

    }

    private void updateSizeInfoOnFail() {
        // Shows the last known sizes with a zero speed, but only if at least one progress refresh
        // recorded them.
        if (lastBytes != 0 && lastTotalBytes != 0) {
            String curSizeString   = NetworkUtil.formatSizeString(lastBytes);
            String totalSizeString = NetworkUtil.formatSizeString(lastTotalBytes);
            String infoText = String.format("%s/%s (0KB/S)", curSizeString, totalSizeString);
            sizeInfoText.setText(infoText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // toInstallDialog is never cleared in this class, so the install prompt appears at most
        // once per fragment instance.
        if (lastStatusCode == 14
                && toInstallDialog == null) {
            showInstallAlertDialog();
        }
    }

    // 提示用户安装升级包，返回键不可关闭
    private void showInstallAlertDialog() {
        // The dialog is built without a listener or close button. The OK click is wired below and
        // calls restart.
        toInstallDialog = AlertDialogUtil.showConfirmCancelAlter(getActivity(), R.string.text_title_remind, R.string.text_ready_install, null, false, null);
        View mainView = DialogManagerService.getDialogView(getActivity(), toInstallDialog);
        Button okBtn   = mainView.findViewById(R.id.id_alter_btn);
        okBtn.setText(R.string.text_go_install);
        ImageView closeBtn = (ImageView) mainView.findViewById(R.id.id_btn_close);
        closeBtn.setVisibility(View.GONE);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restart();
            }
        });

        toInstallDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back-key presses on the install prompt are consumed and answered with a reminder
                // toast, so the dialog cannot be dismissed that way.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ToastUtil.makeText(getActivity(), R.string.text_install_remind, Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Reports a back-key press as handled and every other key as not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 处理 Back 键
            handled = true;
        }
        return handled;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.i(LOG_TAG,"on Attach");
        // This static flag is true only between attach and detach, so other code can tell that
        // this screen is present.
        UpgradeService.bInUpgradeFragment = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i(LOG_TAG,"on onDetach");
        UpgradeService.bInUpgradeFragment = false;
    }


}
