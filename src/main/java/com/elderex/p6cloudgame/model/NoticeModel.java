/*
 * Rebuilds a cloud notice list from a fetched JSON array: it keeps only notices whose tab label
 * carries the cloud prefix, sorts them by priority, and tracks the stop-service notice with the
 * latest start time. updateNotices resets state through clear() before rebuilding, so needRedPoint
 * returns false until it has run. Read flags are stored through StorageUtil as one boolean per
 * announcement id, written by setNoticeRead and read by isNoticeRead and needRedPoint.
 */
package com.elderex.p6cloudgame.model;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.ttgame.module.notice.api.Notice;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.elderex.p6cloudgame.utils.TimeUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import lombok.Data;

@Data
public class NoticeModel {

    /**
     * Null before updateNotices and after clear.
     */
    private List<Notice> notices;

    private final String TAB_LABEL_PREFIX = "云-";
    private final String NOTICE_READ_FORMAT = "NOTICE_READ_%s";

    private final String TAB_LABEL_STOP_SERVICE = TAB_LABEL_PREFIX + "停服公告";

    //Priority指定公告的排列次序：-1置底，0置顶，正数正序，数值越大越靠后
    private final int PRIORITY_TOP_INIT = 0;
    private final int PRIORITY_BOTTOM_INIT = -1;
    /**
     * Replaces -1 so an ascending sort puts bottom notices last, e.g. priorities 2, -1, 0 become
     * 2, MAX_VALUE, 0 and sort to 0, 2, MAX_VALUE.
     */
    private final int PRIORITY_BOTTOM_PROCESS = Integer.MAX_VALUE;

    /**
     * Stays null when no stop-service notice with parseable extra data was seen.
     */
    public StopServiceNotice latestStopServiceNotice;

    public StopServiceNotice getLatestStopServiceNotice() {
        return latestStopServiceNotice;
    }

    //停服公告的起止时间与内容
    public static class StopServiceNotice {
        public String announcementId;
        public String startTime, endTime;
        public String message;

    }

    public void clear() {
        if (notices != null) {
            notices.clear();
            notices = null;
            latestStopServiceNotice = null;
        }
    }

    public void updateNotices(Context context, JSONArray results) {
        clear();
        notices = new LinkedList<>();
        List<Notice> nts = results.toJavaList(Notice.class);
        for (Notice nt : nts) {
            // The stop-service label also starts with this prefix, so stop-service notices stay in
            // the list too.
            if (nt.tabLabel.startsWith(TAB_LABEL_PREFIX)) {
                if (nt.priority == -1) {
                    nt.priority = PRIORITY_BOTTOM_PROCESS;
                }
                notices.add(nt);
            }
            //获取最新停服公告
            if (nt.tabLabel.equals(TAB_LABEL_STOP_SERVICE)) {
                // A notice whose extra text parses to null is skipped for stop-service tracking.
                JSONObject extra = JSONObject.parseObject(nt.extra);
                if (extra != null) {
                    if (latestStopServiceNotice == null) {
                        latestStopServiceNotice = new StopServiceNotice();
                        latestStopServiceNotice.announcementId = nt.announcementId;
                        latestStopServiceNotice.startTime = extra.getString("start_time");
                        latestStopServiceNotice.endTime = extra.getString("end_time");
                        latestStopServiceNotice.message = extra.getString("message");
                    } else {
                        // Start times are compared as timestamps, and only a strictly later start
                        // replaces the current one, so on a tie the first notice seen is kept.
                        long newStart = TimeUtil.strFormatToTimeStamp(context, extra.getString("start_time"));
                        long oldStart = TimeUtil.strFormatToTimeStamp(context, latestStopServiceNotice.startTime);
                        if (newStart > oldStart) {
                            latestStopServiceNotice = new StopServiceNotice();
                            latestStopServiceNotice.announcementId = nt.announcementId;
                            latestStopServiceNotice.startTime = extra.getString("start_time");
                            latestStopServiceNotice.endTime = extra.getString("end_time");
                            latestStopServiceNotice.message = extra.getString("message");
                        }
                    }
                }
            }
        }

        // Orders notices by ascending priority, so 0 (top) comes first.
        Collections.sort(notices, new Comparator<Notice>() {
            @Override
            public int compare(Notice o1, Notice o2) {
                if (o1.priority == o2.priority) return 0;
                else return o1.priority - o2.priority;
            }
        });
    }


    /**
     * Returns true at the first kept notice with badgeSwitch 1 that is not marked read.
     */
    public boolean needRedPoint(Activity activity) {
        if (notices == null) {
            return false;
        }
        for (Notice nt : notices) {
            if (nt.badgeSwitch == 1) {
                if (!isNoticeRead(activity, nt.announcementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isNoticeRead(Context context, String announcementId) {
        // Defaults to false, so an id never marked read counts as unread.
        return StorageUtil.getPreferenceBoolean(context, String.format(NOTICE_READ_FORMAT, announcementId), false);
    }

    public void setNoticeRead(Context context, String announcementId) {
        StorageUtil.savePreferenceBoolean(context, String.format(NOTICE_READ_FORMAT, announcementId), true);
    }
}
