/*
 * Shows stop-server notices and decides whether play may continue. showStopServerNotice stores the
 * NoticeModel in a static field that checkStopServer reads later, so checkStopServer returns true
 * until a notice model has been passed in. Each announcement is recorded in preferences under the
 * prefix plus its id, so the advance notice shows at most once per id. Time checks compare
 * ServerTimeModel's UTC+8 timestamp with the notice's start and end strings as parsed by TimeUtil.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.component.LoadingProgressDialog;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.NoticeModel;
import com.elderex.p6cloudgame.model.ServerTimeModel;
import com.elderex.p6cloudgame.model.TccModel;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.elderex.p6cloudgame.utils.TimeUtil;

public class StopServerService {
    public static final String IGNORE_STOP_SERVER_KEY = "ignoreStopSever";

    private static NoticeModel noticeModel = null;

    public static boolean ignoreStopSever = true;

    private static final String STOP_SERVER_NOTICE_KEY_PREFIX = "STOP_SERVER_NOTICE_"; // 停服公告关键字+公告id

    public static void showStopServerNotice(Activity activity, NoticeModel noticeModelStruct, boolean onServerStop) {
        noticeModel = noticeModelStruct;
        // The server is already stopped: close the loading dialog, show the exit-game alert, and
        // mark the announcement id as seen.
        if (onServerStop) {
            LoadingProgressDialog.close();
            String content = activity.getString(R.string.text_server_close);
            // Falls back to text_server_close when the notice or its message is null or empty.
            if (noticeModel.latestStopServiceNotice != null && noticeModel.latestStopServiceNotice.message != null
                    && !noticeModel.latestStopServiceNotice.message.equals("")) {
                content = noticeModel.latestStopServiceNotice.message;
            }
            AlertDialogUtil.showExitGameAlter(activity, activity.getResources().getString(R.string.text_stop_server_notice), content, true);
            if (noticeModel.latestStopServiceNotice != null) {
                StorageUtil.savePreferenceBooleanWithoutAccount(activity, STOP_SERVER_NOTICE_KEY_PREFIX + String.valueOf(noticeModel.latestStopServiceNotice.announcementId), true);
            }
        } else {
            // Advance-notice path: there is nothing to show without a latest notice.
            if (noticeModel.latestStopServiceNotice == null) {
                return;
            }
            // 检查停服公告是否已经提示过了
            boolean isNoticed = StorageUtil.getPreferenceBooleanWithoutAccount(activity, STOP_SERVER_NOTICE_KEY_PREFIX + String.valueOf(noticeModel.latestStopServiceNotice.announcementId), false);
            if (!isNoticed) {
                // 检查停服时间是否已经过了
                long stopEndTS = TimeUtil.strFormatToTimeStamp(activity, noticeModel.latestStopServiceNotice.endTime);
                long currTS = ServerTimeModel.getInstance().getCurrSystemTimeStampUTC8();
                if (currTS < stopEndTS) {
                    String content = noticeModel.latestStopServiceNotice.message;
                    // Default text: with no endTime only startTime is formatted in; otherwise both
                    // times are used.
                    if (content == null || content.equals("")) {
                        if (noticeModel.latestStopServiceNotice.endTime == null || noticeModel.latestStopServiceNotice.endTime.equals("")) {
                            content = String.format(activity.getResources().getString(R.string.text_stop_server_default_no_end_time), noticeModel.latestStopServiceNotice.startTime);
                        } else {
                            content = String.format(activity.getResources().getString(R.string.text_stop_server_default), noticeModel.latestStopServiceNotice.startTime, noticeModel.latestStopServiceNotice.endTime);
                        }
                    }
                    AlertDialogUtil.showCommonInfoAlter(activity, activity.getResources().getString(R.string.text_stop_server_notice), content);
                }
                // The id is marked seen even when the end has already passed, so an expired notice
                // is not shown later.
                StorageUtil.savePreferenceBooleanWithoutAccount(activity, STOP_SERVER_NOTICE_KEY_PREFIX + String.valueOf(noticeModel.latestStopServiceNotice.announcementId), true);
            }
        }
    }

    /**
     * 检查当前是否处于停服期间
     * @return true 可以继续 false 处于停服期间
     */
    public static boolean checkStopServer(Activity activity) {
        // 先检查一下有没有
        if (noticeModel == null) return true;
        // Returns true (play may continue) when no notice has been stored or it has no latest
        // notice.
        if (noticeModel.latestStopServiceNotice == null) return true;

        // 然后检查openid
        String openId = AccountModel.getInstance().getOpenId();
        // Accounts whose openId is on the TCC escape white list skip the time check.
        if (TccModel.getInstance(activity).escapeWhiteList.contains(openId)) {
            return true;
        }

        // 再检查时间
        long stopStartTS = TimeUtil.strFormatToTimeStamp(activity, noticeModel.latestStopServiceNotice.startTime);
        long stopEndTS = TimeUtil.strFormatToTimeStamp(activity, noticeModel.latestStopServiceNotice.endTime);
        long currTS = ServerTimeModel.getInstance().getCurrSystemTimeStampUTC8();
        // Both bounds are inclusive, so a time exactly at the start or the end counts as stopped,
        // shows the alert and returns false.
        if (currTS >= stopStartTS && currTS <= stopEndTS) {
            String content = noticeModel.latestStopServiceNotice.message;
            if (content == null || content.equals("")) {
                content = String.format(activity.getResources().getString(R.string.text_stop_server_content), noticeModel.latestStopServiceNotice.endTime);
            }
            AlertDialogUtil.showCommonInfoAlter(activity, activity.getString(R.string.text_stop_server_notice), content);
            return false;
        }
        return true;
    }
}
