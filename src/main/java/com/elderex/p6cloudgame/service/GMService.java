/*
 * Builds a debug dialog whose controls read and write settings held elsewhere. showGMWindow
 * creates the dialog and its view first, then hands that view to each init helper, which finds its
 * own controls in it and wires their listeners. The switches change static flags in other services
 * (stop-server notice, performance report, dynamic-image sandbox, exception report) or the
 * DebugSettingAgent sandbox setting; two of them also persist to the "ignoreStopSever" and
 * "enableSandbox" preferences. The command button closes this dialog and opens a second one. That
 * dialog splits the typed text at its first space into a command type and arguments, sends them
 * with BackendService.gmCommand, and offers a recommendation list from GmCmdModel.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.component.GmCmdRecommendAdapter;
import com.elderex.p6cloudgame.component.RecyclerOnItemClickListener;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.elderex.p6cloudgame.model.GmCmdModel;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.lannorio.Logger.Logger;
import com.lannorio.debugsetting.DebugSettingAgent;

public class GMService {
    private static final String LOG_TAG = TagUtil.buildTag(GMService.class.getSimpleName());

    public static void showGMWindow(final Activity activity) {
        final AlertDialog dialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_gm, AlertDialogUtil.DialogAnimType.INFO_DIALOG, false, false, null);
        View layout = DialogManagerService.getDialogView(activity, dialog);
        ImageView close_btn = layout.findViewById(R.id.id_btn_close);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // 沙盒开关刷新
        Switch sandbox_switch = layout.findViewById(R.id.id_switch_sandbox);
        // The checked state is set before the listener is attached, so showing the stored value
        // does not fire the listener and write it back.
        sandbox_switch.setChecked(DebugSettingAgent.getInstance().isSandboxEnable());
        sandbox_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setting is written only when it differs from the current one.
                if (DebugSettingAgent.getInstance().isSandboxEnable() != isChecked) {
                    DebugSettingAgent.getInstance().setSandboxEnable(isChecked);
                }
            }
        });

        // 停服开关
        Switch stopServerNoticeSwitch = layout.findViewById(R.id.id_switch_stop_server_notice);
        // The switch shows the inverse of the stored "ignoreStopSever" flag. With no stored value
        // the default true applies, so the switch starts unchecked.
        stopServerNoticeSwitch.setChecked(!StorageUtil.getPreferenceBooleanWithoutAccount(activity, "ignoreStopSever", true));
        stopServerNoticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The static flag and the stored preference always receive the same value, so the
                // next opening of this dialog shows what was chosen here.
                StopServerService.ignoreStopSever = !b;
                StorageUtil.savePreferenceBooleanWithoutAccount(activity, "ignoreStopSever", StopServerService.ignoreStopSever);
            }
        });

        // 初始化区服选择器
        initChooseServer(layout,activity, dialog);
        // 初始化gm命令
        initGMCmd(layout, activity, dialog);
        // 初始化日志上传
        initUploadLogFile(layout,activity);

        initPerformanceReport(layout);

        initDynamicImgSandbox(layout, activity);

        initCrashAndException(layout, activity);
    }

    /**
     * Fills the spinner with every server name from ChooseServerModel, preselects the current
     * server, and switches server only when a different name is picked.
     */
    public static void initChooseServer(View root_view,final Activity activity, final AlertDialog root_dialog) {
        final ChooseServerModel chooseServerModel = ChooseServerModel.getInstance();
        //Spinner 初始化
        Spinner spinner = (Spinner) root_view.findViewById(R.id.id_server_spinner);
        final String[] serverNameList = chooseServerModel.getAllServerName();
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, serverNameList);
        spinner.setAdapter(adapter);
        // get default select server
        String curServerName = chooseServerModel.getChooseServer().getString("server_name");
        // If the current name is not in the list, the first entry stays selected. With duplicate
        // names, the last match wins. For example, with the list [A, B, C] and current server "B",
        // the selection is index 1.
        int defaultSelect = 0;
        for (int i = 0; i < serverNameList.length; ++i) {
            if (serverNameList[i].equals(curServerName)) {
                defaultSelect = i;
            }
        }
        // set select
        spinner.setSelection(defaultSelect);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String chooseServerName = serverNameList[position];
                String curServerName = chooseServerModel.getChooseServer().getString("server_name");
                // Selecting the server that is already current returns without switching. This
                // also covers the spinner reporting the preselected entry to the listener.
                if (chooseServerName.equals(curServerName)) {
                    return;
                } else {
                    LogUtil.i(LOG_TAG, "choose server " + chooseServerName);
                }
                // 切换到所选区服
                ChooseServerService.switchServer(chooseServerName, activity, root_dialog);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The GM dialog is dismissed before the command dialog opens, so the two are never shown
     * together.
     */
    public static void initGMCmd(View root_view, final Activity activity, final AlertDialog gm_dialog) {
        Button gm_cmd_btn = root_view.findViewById(R.id.id_btn_gm_cmd);
        gm_cmd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gm_dialog.dismiss();
                showGmCmdDialog(activity);
            }
        });
    }

    public static void initUploadLogFile(View viewRoot, final Activity activity) {
        Button btn = viewRoot.findViewById(R.id.id_btn_upload);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click handlers run on the UI thread, so runOnUiThread runs the toast at once,
                // after uploadAllFiles has returned.
                Logger.uploadAllFiles();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(activity, "日志上传成功", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Builds the command dialog. Confirm sends the text. An IME action refilters the
     * recommendations by the typed text. Tapping a recommendation puts its command name into the
     * field.
     */
    public static void showGmCmdDialog(final Activity activity) {
        final AlertDialog dialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_gm_cmd, AlertDialogUtil.DialogAnimType.INFO_DIALOG);
        View layout = DialogManagerService.getDialogView(activity, dialog);
        final EditText cmd_text = layout.findViewById(R.id.id_edit_gm_command);
        Button confirm_btn = layout.findViewById(R.id.id_gm_cmd_confirm);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String command = cmd_text.getText().toString();
                // Empty input sends nothing. The text is not trimmed first, so input made only of
                // spaces is still sent.
                if (!command.isEmpty()) {
                    String args = "";
                    // Only the first space splits the text. For example, "additem 1001 5" gives
                    // index 7, so cmd_type is "additem" and args is "1001 5". Text without a space
                    // becomes the type with empty args.
                    int index = command.indexOf(" ", 0);
                    String cmd_type = "";
                    if (index == -1) {
                        cmd_type = command;
                    } else {
                        cmd_type = command.substring(0, index).trim();
                        args = command.substring(index).trim();
                    }
                    BackendService.gmCommand(activity, cmd_type, args);
                }
            }
        });

        final GmCmdModel gmCmdModel = GmCmdModel.getInstance();
        RecyclerView recommendView = layout.findViewById(R.id.id_recommend_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(dialog.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendView.setLayoutManager(layoutManager);
        // init recommend list
        final GmCmdRecommendAdapter adapter = new GmCmdRecommendAdapter(gmCmdModel.getRecommendList(""));
        recommendView.setAdapter(adapter);
        cmd_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only these four IME actions refresh the list. Returning false leaves the event
                // unconsumed, so the keyboard's default handling still runs.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_NEXT
                        || id == EditorInfo.IME_ACTION_GO || id == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.i(LOG_TAG, "onEditorAction, textView:" +  textView.getText());
                    String curText = textView.getText().toString();
                    adapter.setRecommendCmdList(gmCmdModel.getRecommendList(curText));
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        // A click and a long click do the same thing: play the button sound, then insert the
        // chosen command.
        recommendView.addOnItemTouchListener(new RecyclerOnItemClickListener(activity, recommendView, new RecyclerOnItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        AudioEffectService.onButtonClick(activity);
                        onChooseCmdText(adapter, cmd_text, position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        AudioEffectService.onButtonClick(activity);
                        onChooseCmdText(adapter, cmd_text, position);
                    }
                }));

        ImageView close_btn = layout.findViewById(R.id.id_btn_close);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button clear_btn = layout.findViewById(R.id.id_gm_cmd_clear);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmd_text.setText("");
            }
        });
    }

    /**
     * Replaces the command name in the field but keeps any arguments after it. For example, with
     * "foo 1 2" in the field and "bar" chosen, the kept part is " 1 2", giving "bar 1 2". The text
     * is trimmed first, so leading or trailing spaces are not taken as the separator.
     */
    private static void onChooseCmdText(GmCmdRecommendAdapter adapter, EditText cmd_text, int position) {
        GmCmdModel.CMDInfo cmdInfo = adapter.getCmdInfo(position);
        String curText = cmd_text.getText().toString().trim();
        if (curText.contains(" ")) {
            // 保留命令名后的参数
            curText = curText.substring(curText.indexOf(" "));
            cmd_text.setText(cmdInfo.cmd + curText);
        } else {
            cmd_text.setText(cmdInfo.cmd);
        }
    }

    /**
     * Only the static flag changes, so this code does not store the choice between runs.
     */
    private static void initPerformanceReport(View layout) {
        Switch performanceSwitch = layout.findViewById(R.id.id_switch_performance_report);
        performanceSwitch.setChecked(PerformanceReportService.enable_performance_report);
        performanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PerformanceReportService.enable_performance_report = b;
            }
        });
    }

    private static void initDynamicImgSandbox(View layout, final Activity activity) {
        Switch dynamicImgSandboxSwitch = layout.findViewById(R.id.id_switch_dynamic_img_sandbox);
        // The stored preference (default false) is read on every opening and overwrites the static
        // flag before the switch shows it.
        DynamicImgService.enableSandbox = StorageUtil.getPreferenceBooleanWithoutAccount(activity, "enableSandbox", false);
        dynamicImgSandboxSwitch.setChecked(DynamicImgService.enableSandbox);
        dynamicImgSandboxSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DynamicImgService.enableSandbox = b;
                StorageUtil.savePreferenceBooleanWithoutAccount(activity, "enableSandbox", b);
            }
        });

    }

    private static void initCrashAndException(View layout, final Activity activity) {
        Switch exceptionReportSwitch = layout.findViewById(R.id.id_switch_enable_exception_report);
        exceptionReportSwitch.setChecked(PostExceptionUtil.enablePostInDebug);
        exceptionReportSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Repeated events with an unchanged value are ignored. Each change from off to on
                // posts one test exception through PostExceptionUtil.
                if (PostExceptionUtil.enablePostInDebug == b) {
                    return;
                }
                PostExceptionUtil.enablePostInDebug = b;
                if(b) {
                    PostExceptionUtil.postException(activity, "testExceptionReport", "testExceptionReport",null,"ClientException");
                }
            }
        });

        Button crashBtn = layout.findViewById(R.id.id_btn_crash);
        crashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
