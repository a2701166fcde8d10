package com.bytedance.android.service.manager.redbadge;

import android.content.Context;

import com.ss.android.pushmanager.PushCallback;

import org.json.JSONObject;

import java.util.List;

/** The red-badge module as the push library uses it. */
public interface IRedBadgeExternalService extends IRedBadgeService {
    int getCurRedBadgeNumber(Context context);

    boolean isSupportGetCurRedBadgeNumber();

    boolean addRedBadgeNumber(Context context, int addNumber);

    boolean isSupportAddRedBadgeNumber(int addNumber);

    boolean reduceRedBadgeNumber(Context context, int reduceNumber);

    boolean isSupportReduceRedBadgeNumber(int reduceNumber);

    JSONObject getRedBadgeRequestBody(Context context, boolean isNewRedBadge);

    List<Long> getRedBadgeShowHistoryList(Context context);

    String getRedBadgeShowHistoryStr(Context context);

    int getBadgeNumberWhenAppLaunch(Context context);

    /** Starts the module in the push worker process with the host's push callback. */
    void startOnWorkerProcess(PushCallback pushCallback);
}
