/*
 * Builds and fills the full-screen daily reward overlay. The dialog is created through
 * DialogManagerService, which queues it and may show it at once, so its view is fetched back from
 * the manager and filled after creation. The reward amount comes from TccModel configuration. The
 * passed claim status and added time choose which notice texts and whether the content box are
 * visible.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.model.TccModel;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;

/**
 * 每日奖励时长相关服务类
 */
public class DailyFreeTimeService {

    /**
     * 显示每日奖励蒙层的方法
     */
    public static void showFreeTimeDialog(Activity activity, int dailyAddTime, int dailyAddTimeStatus){
        //状态为0且没有奖励时长时不显示蒙层
        if (dailyAddTimeStatus == 0 && dailyAddTime <= 0){
            // Every other combination reaches the code below, including a non-zero status with no
            // added time.
            return;
        }

        //获取TCC数据
        TccModel tccModel = TccModel.getInstance(activity);
        // 活动配置
        int dailyFreeTime = 15;
        // Falls back to 15 when the config map is absent or has no daily_free_time entry; a
        // present entry is read as a number and truncated with intValue.
        if (tccModel.timeValueConfig != null && tccModel.timeValueConfig.containsKey("daily_free_time")) {
            dailyFreeTime = tccModel.timeValueConfig.get("daily_free_time").intValue();
        }
        //创建每日奖励蒙层所需要的dialog
        AlertDialog dailyFreeTimeDialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_daily_free_time_full_screen, AlertDialogUtil.DialogAnimType.ALTER_DIALOG, true, true, null);
        // The dialog was created with both fullscreen flags and null params, so it fills the
        // window at the lowest priority and may wait behind a dialog already showing. Its view is
        // looked up in the manager because the manager inflated and stored it.
        View dialogView = DialogManagerService.getDialogView(activity, dailyFreeTimeDialog);
        //设置每日奖励时长
        ((TextView)dialogView.findViewById(R.id.id_text_standard_add_time)).setText(String.format(activity.getString(R.string.text_free_time_format), dailyFreeTime));
        //分钟钟数提示文字
        TextView freeTimePartFillView = (TextView) dialogView.findViewById(R.id.id_free_time_part_full_text);
        TextView freeTimeFillView = (TextView) dialogView.findViewById(R.id.id_free_time_full_text);
        TextView textTitle = (TextView) dialogView.findViewById(R.id.id_text_title);
        //每日加时整体框
        LinearLayout linearLayout_daily_free_time_content = (LinearLayout) dialogView.findViewById(R.id.id_free_time_content);

        ConstraintLayout constraintLayout = (ConstraintLayout) dialogView.findViewById(R.id.id_full_screen_constraint_layout);
        //点击蒙层关闭弹窗
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing fires the manager's dismiss listener, which runs the close effect,
                // removes the blur and shows the next queued dialog.
                dailyFreeTimeDialog.dismiss();
            }
        });
        //设置每日奖励标题
        textTitle.setText(tccModel.getCommonText(5, activity.getString(R.string.text_daily_award)));
        //领取状态为0
        if (dailyAddTimeStatus == 0){
            // Only the positive case can occur here, since status 0 with no added time returned at
            // the top; INVISIBLE keeps the hidden text's space in the layout.
            if (dailyAddTime > 0){
                //隐藏部分奖励提示，显示奖励内容框
                freeTimePartFillView.setVisibility(View.INVISIBLE);
                linearLayout_daily_free_time_content.setVisibility(View.VISIBLE);

            }
        }else{
            //有奖励时长时显示每日奖励提示
            if (dailyAddTime > 0){
                //设置每日奖励提示为可见
                freeTimePartFillView.setVisibility(View.VISIBLE);
                // Example: a status of 1 with dailyAddTime 10 shows the partial text with 10
                // formatted in, beside the content box.
                linearLayout_daily_free_time_content.setVisibility(View.VISIBLE);
                //设置每日奖励提示文字
                freeTimePartFillView.setText(String.format(tccModel.getCommonText(3, activity.getString(R.string.text_free_time_part_full_format)), dailyAddTime));
            }else{
                //隐藏每日奖励时长提示文字以及每日整体框
                freeTimePartFillView.setVisibility(View.GONE);
                // With a non-zero status and no added time, both the partial notice and the
                // content box leave the layout, and only the full-time text remains.
                linearLayout_daily_free_time_content.setVisibility(View.GONE);
                //设置每日无奖励提示文字可见
                freeTimeFillView.setVisibility(View.VISIBLE);
                //设置每日无奖励提示文字
                freeTimeFillView.setText(tccModel.getCommonText(4, activity.getString(R.string.text_free_time_full_format)));
            }

        }
    }
}
