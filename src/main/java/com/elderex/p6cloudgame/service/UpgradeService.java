/*
 * Runs the app's version check and upgrade prompt through the UpgradeAgent singleton. checkUpgrade
 * registers a custom UI listener and an upgrade callback, then triggers the v2 check. When the
 * agent reports an update, onCustomDialog shows a confirm dialog unless this is a background check
 * of an optional update. Confirming mounts an UpgradeFragment and starts the v2 upgrade, and
 * progress from onDownloadUpdate is forwarded to that fragment through the static upgradeFragment
 * field. Skipping or cancelling without an access token starts login instead.
 */
package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.component.LoadingProgressDialog;
import com.elderex.p6cloudgame.component.UpgradeFragment;
import com.elderex.p6cloudgame.listener.VersionUpgradeListener;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.lannorio.multiplechannel.MultiChannelAgent;
import com.lannorio.upgrade.CustomUIUpgradeListener;
import com.lannorio.upgrade.UpgradeAgent;

import java.util.HashMap;

public class UpgradeService {
    private static String LOG_TAG = TagUtil.buildTag("UpgradeService");
    /**
     * A value of 0 means no press has been recorded yet; it is reset each time the dialog is
     * built, so the first back press always shows the hint.
     */
    private static long exitTime; // 首次按返回键的时间，

    /**
     * Set by confirmUpgrade and read by onDownloadUpdate; status updates that arrive while it is
     * null are only logged.
     */
    public  static UpgradeFragment upgradeFragment; // 升级窗口
    public  static Boolean bInUpgradeFragment = false; // 是否在升级页面

    /**
     * Each call replaces the agent's listener and callback, so later events use this call's
     * activity and inBackground values.
     */
    public static void checkUpgrade(final MainActivity activity, final boolean inBackground) {
        LogUtil.i(LOG_TAG, "start checkUpgrade");
        // 先检测是否有新版本
        UpgradeAgent.getInstance().setCustomUIUpgradeListener(new CustomUIUpgradeListener() {

            @Override
            public void onCustomDialog(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                Boolean forceUpdate = jsonObject.getBoolean("forceUpdate");
                String alterContent = jsonObject.getString("text"); // 弹窗提示内容
                LogUtil.i(LOG_TAG, "onCustomDialog forceUpdate:" + forceUpdate +
                        " inBackground:" + inBackground);

                // If forceUpdate is true, the dialog is always shown. If it is false, the dialog
                // is shown only for a foreground check, and a background check ignores the update
                // silently.
                if (forceUpdate || !inBackground) {
                    showUpgradeConfirmDialog(activity, forceUpdate, alterContent, inBackground);
                }
            }

            @Override
            public void onDownloadUpdate(String json) {
                LogUtil.i(LOG_TAG, "onDownloadUpdate:"+json);
                if (upgradeFragment != null) {
                    upgradeFragment.updateStatus(json);
                }
            }

        });

       // 设置回调
        UpgradeAgent.getInstance().setUpgradeCallback(new VersionUpgradeListener(activity, inBackground));
       // v2接口
        UpgradeAgent.getInstance().tryForceUpgradeV2();

        // Only a foreground check shows the checking-for-upgrade loading dialog.
        if (!inBackground) {
            LoadingProgressDialog.show(activity, R.string.text_check_upgrade, 7);
        }
    }

    /**
     * 弹出弹窗根据情况
     * @param forceUpdate 是否是强制更新
     * @param upgradeText 更新文案
     * @param inBackground 是否是后台检查更新
     */
    private static void showUpgradeConfirmDialog(MainActivity activity, final boolean forceUpdate, String upgradeText, final boolean inBackground) {
        exitTime = 0;
        //这里是 有版本更新，还未下载
        LogUtil.i(LOG_TAG, "showUpgradeConfirmDialog forceUpdate:" + forceUpdate +
                " inBackground:" + inBackground);

        View dialog_view;
        final AlertDialog alter_dialog; // 提示弹窗
        // closeButton is passed as true, but the close icon is hidden further down.
        Boolean closeButton = true;
        Boolean tapShowKeyboard = false;
        // The two branches differ only in the params map. A background forced update passes
        // priority 0 and forceShow true, while all other cases pass null.
        if (inBackground && forceUpdate) {
            HashMap<String, String> params = new HashMap<>(); // 参数字典用于控制对话框的展示
            params.put("priority", String.valueOf(0));
            params.put("forceShow", "true");
            LogUtil.i(LOG_TAG, "createBaseDialog with force show params");
            alter_dialog = DialogManagerService.createBaseDialog(activity,
                    R.layout.dialog_common_alter, AlertDialogUtil.DialogAnimType.ALTER_DIALOG,
                    closeButton, tapShowKeyboard, params);
        } else {
            alter_dialog = DialogManagerService.createBaseDialog(activity,
                    R.layout.dialog_common_alter, AlertDialogUtil.DialogAnimType.ALTER_DIALOG,
                    closeButton, tapShowKeyboard, null);
        }

        dialog_view = DialogManagerService.getDialogView(activity, alter_dialog);
        TextView title_text_view = dialog_view.findViewById(R.id.id_record_title);
        TextView content_text_view = dialog_view.findViewById(R.id.id_text_alter_content);
        title_text_view.setText(R.string.text_upgrade_remind);
        content_text_view.setText(upgradeText);

        Button upgrade_confirm = dialog_view.findViewById(R.id.id_alter_btn);
        upgrade_confirm.setText(R.string.text_btn_confirm);
        // Confirming closes the prompt before mounting the upgrade fragment and starting the
        // download.
        upgrade_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alter_dialog.dismiss();
                confirmUpgrade(activity);
            }
        });

        Button skip = dialog_view.findViewById(R.id.id_alter_btn2);
        // Skip is made visible and given a listener only for optional updates; for forced updates
        // it keeps its layout state with no handler.
        if (!forceUpdate) {
            // 非强制更新给个skip
            skip.setVisibility(View.VISIBLE);
            skip.setText(R.string.text_skip);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alter_dialog.dismiss();

                    // No access token means the user is not logged in, so skipping goes straight
                    // on to login.
                    if (AccountModel.getInstance().getAccessToken() == null) {
                        // 如果此前没登陆过，相当于登录
                        activity.startLogin(null);
                    }
                }
            });
        }

        ImageView close_btn =  dialog_view.findViewById(R.id.id_btn_close);
        close_btn.setVisibility(View.GONE); // 不让按X关闭

        // 监听back事件
        alter_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only back ACTION_DOWN during a forced update is handled here. Example: exitTime
                // is 0, so the first press exceeds 5000 ms, shows the hint and records the time. A
                // second press within 5000 ms kills the process, and after more than 5 s the hint
                // shows again. Returning true consumes the key; false leaves the default handling
                // in place.
                if (forceUpdate && keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((System.currentTimeMillis() - exitTime) > 5000) {
                        ToastUtil.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT)
                                .show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        MultiChannelAgent.getInstance().killProcess();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Android's dismiss() does not fire OnCancelListener, so the button paths never reach
        // this; only a cancel of the dialog does.
        alter_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (AccountModel.getInstance().getAccessToken() == null) { // 拦截登录
                    activity.startLogin(null); // 拉起登录界面
                }
            }
        });
    }

    /**
     * 确定更新
     */
    private static void confirmUpgrade(MainActivity activity) {
        // 开始更新
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        t.setReorderingAllowed(true);
        // Kept in the static field so that onDownloadUpdate can push status JSON into it.
        upgradeFragment = new UpgradeFragment();
        t.add(R.id.id_upgrade_fragment_container, upgradeFragment, null);
        t.setCustomAnimations(R.anim.full_screen_fragment_enter_anim,
                R.anim.full_screen_fragment_exit_anim);
        t.commit();

        // The download is started after the fragment transaction is committed, and commit() only
        // schedules that transaction.
        UpgradeAgent.getInstance().startForceUpgradeV2();
    }
}
