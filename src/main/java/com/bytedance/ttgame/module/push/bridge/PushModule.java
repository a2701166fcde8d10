/*
 * Exposes local notification scheduling to the game through the bridge. Each annotated method
 * receives named parameters and turns them into either a delay or a Calendar. It then hands them
 * to the push service, which is looked up from ServiceManager on every call rather than cached.
 * Scheduling methods pass an anonymous callback that turns the service's success or failure into a
 * JSONObject and sends it back through that call's GBridgeContext. The other methods cancel
 * notifications or check or enable them, and report nothing back except the synchronous check,
 * which returns its boolean.
 */
package com.bytedance.ttgame.module.push.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;

import java.util.Calendar;

import org.json.JSONObject;

public class PushModule implements BaseModule {
    private static final String TAG = "PushModule";

    /**
     * These request-key constants spell the same names as the GBridgeParam annotations, but the
     * annotations use their own literals, so editing a constant here does not rename any bridge
     * parameter.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";
    private static final String KEY_TIME_INTERVAL = "timeInterval";
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";
    private static final String KEY_HOUR = "hour";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_SECOND = "second";
    private static final String KEY_WEEKDAY = "weekday";
    private static final String KEY_WEEK = "week";
    /**
     * Result keys for the failure JSON; KEY_IDENTIFIER is the only key in a success result, so a
     * receiver can tell the outcomes apart by which keys are present.
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_MESSAGE = "message";

    /**
     * Fixed at construction and returned unchanged by getBridgeTunnel, which ties this module to
     * the tunnel the caller chose.
     */
    private String mTunnel;
    private IApplicationProvider mGameApplication;

    public PushModule(String tunnel, IApplicationProvider app) {
        this.mTunnel = tunnel;
        this.mGameApplication = app;
    }

    /**
     * Schedules one notification after a relative delay. The delay is passed through unchanged as
     * a long, with no unit conversion or range check here.
     */
    @GBridgeMethod(
            callName = "localPushCountdownOnce"
    )
    public void localPushCountdownOnce(@GBridgeParam("title") String title,
                                       @GBridgeParam("body") String body,
                                       @GBridgeParam("timeInterval") long timeInterval,
                                       @GBridgeParam("identifier") String identifier,
                                       @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushCountdownOnce");
        // The callback may run after this method has returned, so bridgeContext is captured by the
        // anonymous class and used later to deliver the result.
        ServiceManager.get().getService(IPushService.class).addLocalNotification(
                title, body, timeInterval, identifier,
                new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);

                        // The success result holds only the identifier the service reports, which
                        // need not be checked against the one passed in.
                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(resultData);
                    }

                    @Override
                    public void onFail(GSDKError gsdkError) {
                        SdkLog.d(TAG, "onFail, error: " + gsdkError.toString());

                        // Every GSDKError field is copied even when empty, so the receiver always
                        // gets the same five keys on failure.
                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, KEY_CODE, gsdkError.getCode());
                        BaseModule.add(resultData, KEY_MESSAGE, gsdkError.getMessage());
                        BaseModule.add(resultData, "extraErrorCode", gsdkError.getExtraErrorCode());
                        BaseModule.add(resultData, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                        BaseModule.add(resultData, "additionalInfo", gsdkError.getAdditionalInfo());
                        bridgeContext.callBackResult(resultData);
                    }
                });
    }

    /**
     * Schedules one notification at an absolute wall-clock date and time, read in the device's
     * default time zone.
     */
    @GBridgeMethod(
            callName = "localPushTimingOnce"
    )
    public void localPushTimingOnce(@GBridgeParam("title") String title,
                                    @GBridgeParam("body") String body,
                                    @GBridgeParam("year") int year,
                                    @GBridgeParam("month") int month,
                                    @GBridgeParam("day") int day,
                                    @GBridgeParam("hour") int hour,
                                    @GBridgeParam("minute") int minute,
                                    @GBridgeParam("second") int second,
                                    @GBridgeParam("identifier") String identifier,
                                    @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingOnce");
        // The calendar starts at the current instant, so any field not set below keeps its present
        // value; milliseconds are never set.
        Calendar calendar = Calendar.getInstance();
        // This calendar is lenient by default, so out-of-range values roll over instead of
        // failing; for example month 13 becomes MONTH 12, which resolves to January of year plus
        // one.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);//calendar中月份从0开始
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        // This is the Calendar overload of addLocalNotification, as opposed to the long-delay
        // overload used by the countdown method.
        ServiceManager.get().getService(IPushService.class).addLocalNotification(
                title, body, calendar, identifier,
                new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);

                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(resultData);
                    }

                    @Override
                    public void onFail(GSDKError gsdkError) {
                        // Same five-key failure result as the other scheduling methods.
                        SdkLog.d(TAG, "onFail, erroor: " + gsdkError);

                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, KEY_CODE, gsdkError.getCode());
                        BaseModule.add(resultData, KEY_MESSAGE, gsdkError.getMessage());
                        BaseModule.add(resultData, "extraErrorCode", gsdkError.getExtraErrorCode());
                        BaseModule.add(resultData, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                        BaseModule.add(resultData, "additionalInfo", gsdkError.getAdditionalInfo());
                        bridgeContext.callBackResult(resultData);
                    }
                });
    }

    /**
     * Repeating version of the countdown: it takes the same delay and identifier inputs but calls
     * addRepeatLocalNotification. The repeat period is not worked out here.
     */
    @GBridgeMethod(
            callName = "localPushCountdownRepeat"
    )
    public void localPushCountdownRepeat(@GBridgeParam("title") String title,
                                         @GBridgeParam("body") String body,
                                         @GBridgeParam("timeInterval") long timeInterval,
                                         @GBridgeParam("identifier") String identifier,
                                         @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushCountdownRepeat");
        // How the interval is reused for later firings is left to the service; this method only
        // forwards it.
        ServiceManager.get().getService(IPushService.class).addRepeatLocalNotification(
                title, body, timeInterval, identifier,
                new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);

                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(resultData);
                    }

                    @Override
                    public void onFail(GSDKError gsdkError) {
                        SdkLog.d(TAG, "onFail, error: " + gsdkError);

                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, KEY_CODE, gsdkError.getCode());
                        BaseModule.add(resultData, KEY_MESSAGE, gsdkError.getMessage());
                        BaseModule.add(resultData, "extraErrorCode", gsdkError.getExtraErrorCode());
                        BaseModule.add(resultData, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                        BaseModule.add(resultData, "additionalInfo", gsdkError.getAdditionalInfo());
                        bridgeContext.callBackResult(resultData);
                    }
                });
    }

    /**
     * Repeats daily at a time of day, so only hour, minute and second are set.
     */
    @GBridgeMethod(
            callName = "localPushTimingRepeatDay"
    )
    public void localPushTimingRepeatDay(@GBridgeParam("title") String title,
                                         @GBridgeParam("body") String body,
                                         @GBridgeParam("hour") int hour,
                                         @GBridgeParam("minute") int minute,
                                         @GBridgeParam("second") int second,
                                         @GBridgeParam("identifier") String identifier,
                                         @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingRepeatDay");
        // Year, month and day stay at today's values, so the first time passed to the service can
        // already be in the past when the hour is earlier than now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        // With lenient defaults, hour 24 resolves to midnight of the next day rather than failing.
        ServiceManager.get().getService(IPushService.class).addRepeatDayLocalNotification(
                title, body, calendar, identifier,
                new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);

                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(resultData);
                    }

                    @Override
                    public void onFail(GSDKError gsdkError) {
                        SdkLog.d(TAG, "onFail, error: " + gsdkError);

                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, KEY_CODE, gsdkError.getCode());
                        BaseModule.add(resultData, KEY_MESSAGE, gsdkError.getMessage());
                        BaseModule.add(resultData, "extraErrorCode", gsdkError.getExtraErrorCode());
                        BaseModule.add(resultData, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                        BaseModule.add(resultData, "additionalInfo", gsdkError.getAdditionalInfo());
                        bridgeContext.callBackResult(resultData);
                    }
                });
    }

    /**
     * Repeats weekly on a weekday and time of day.
     */
    @GBridgeMethod(
            callName = "localPushTimingRepeatWeek"
    )
    public void localPushTimingRepeatWeek(@GBridgeParam("title") String title,
                                          @GBridgeParam("body") String body,
                                          @GBridgeParam("weekday") int weekday,
                                          @GBridgeParam("hour") int hour,
                                          @GBridgeParam("minute") int minute,
                                          @GBridgeParam("second") int second,
                                          @GBridgeParam("identifier") String identifier,
                                          @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingRepeatWeek");
        Calendar calendar = Calendar.getInstance();
        // The weekday goes straight into DAY_OF_WEEK, so callers must use Calendar's numbering,
        // where 1 is Sunday and 7 is Saturday. No week field is set, so the date resolves within
        // the current week.
        calendar.set(Calendar.DAY_OF_WEEK, weekday);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        ServiceManager.get().getService(IPushService.class).addRepeatWeekLocalNotification(
                title, body, calendar, identifier,
                new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);

                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(resultData);
                    }

                    @Override
                    public void onFail(GSDKError gsdkError) {
                        SdkLog.d(TAG, "onFail, error: " + gsdkError);

                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, KEY_CODE, gsdkError.getCode());
                        BaseModule.add(resultData, KEY_MESSAGE, gsdkError.getMessage());
                        BaseModule.add(resultData, "extraErrorCode", gsdkError.getExtraErrorCode());
                        BaseModule.add(resultData, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                        BaseModule.add(resultData, "additionalInfo", gsdkError.getAdditionalInfo());
                        bridgeContext.callBackResult(resultData);
                    }
                });
    }

    /**
     * Repeats monthly, either on a day of the month or on a weekday of a given week of the month.
     * The week argument chooses which of these two modes applies.
     */
    @GBridgeMethod(
            callName = "localPushTimingRepeatMonth"
    )
    public void localPushTimingRepeatMonth(@GBridgeParam("title") String title,
                                           @GBridgeParam("body") String body,
                                           @GBridgeParam("year") int year,
                                           @GBridgeParam("month") int month,
                                           @GBridgeParam("day") int day,
                                           @GBridgeParam("week") int week,
                                           @GBridgeParam("weekday") int weekday,
                                           @GBridgeParam("hour") int hour,
                                           @GBridgeParam("minute") int minute,
                                           @GBridgeParam("second") int second,
                                           @GBridgeParam("identifier") String identifier,
                                           @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingRepeatMonth");
        // 1: repeat on a day of the month, 2: repeat on a weekday of a week of the month
        int fieldType = 1;

        Calendar calendar = Calendar.getInstance();
        // Unlike the other methods, this calendar is strict: an impossible combination such as day
        // 31 in a 30-day month throws IllegalArgumentException when the calendar next computes its
        // time, not on the set call.
        calendar.setLenient(false);
        // A zero year or month means "keep the current value", so callers can omit them; a real
        // year 0 cannot be requested.
        if (year != 0) {
            calendar.set(Calendar.YEAR, year);
        }
        if (month != 0) {
            calendar.set(Calendar.MONTH, month - 1); //calendar中月份从0开始
        }

        // When week is 0, day is used and weekday is ignored. Otherwise day is ignored, and
        // WEEK_OF_MONTH plus DAY_OF_WEEK pick the date; for example week 2 and weekday 2 mean the
        // Monday of the month's second week.
        if (week == 0) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
        } else {
            // WEEK_OF_MONTH counts by the locale's first day of week and minimal days, so the same
            // week number can fall on different dates across locales.
            calendar.set(Calendar.WEEK_OF_MONTH, week);
            calendar.set(Calendar.DAY_OF_WEEK, weekday);
            fieldType = 2;
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        // Unlike the other scheduling calls, this overload takes fieldType as its first argument.
        ServiceManager.get().getService(IPushService.class).addRepeatMonthLocalNotification(
                fieldType, title, body, calendar,
                identifier, new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);

                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(resultData);
                    }

                    @Override
                    public void onFail(GSDKError gsdkError) {
                        SdkLog.d(TAG, "onFail, error: " + gsdkError);

                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, KEY_CODE, gsdkError.getCode());
                        BaseModule.add(resultData, KEY_MESSAGE, gsdkError.getMessage());
                        BaseModule.add(resultData, "extraErrorCode", gsdkError.getExtraErrorCode());
                        BaseModule.add(resultData, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                        BaseModule.add(resultData, "additionalInfo", gsdkError.getAdditionalInfo());
                        bridgeContext.callBackResult(resultData);
                    }
                });
    }

    /**
     * Cancels the notification scheduled under this identifier. Nothing is reported back, because
     * there is no bridge context parameter.
     */
    @GBridgeMethod(
            callName = "localPushRemoveIdentifier"
    )
    public void localPushRemoveIdentifier(@GBridgeParam("identifier") String identifier) {
        SdkLog.v(TAG, "localPushRemoveIdentifier");
        // The identifier passed here should match the one used when scheduling, or the one
        // returned in a success result.
        ServiceManager.get().getService(IPushService.class).removeLocalNotification(identifier);
    }

    /**
     * Cancels every local notification through the service in one call, and reports no result.
     */
    @GBridgeMethod(
            callName = "localPushRemoveAllIdentifier"
    )
    public void localPushRemoveAllIdentifier() {
        SdkLog.v(TAG, "localPushRemoveAllIdentifier");
        ServiceManager.get().getService(IPushService.class).removeAllLocalNotification();
    }

    /**
     * This is the only sync method and the only one that returns a value directly; every other
     * method is void.
     */
    @GBridgeMethod(
            callName = "areNotificationEnabled",
            sync = true
    )
    public boolean areNotificationEnabled() {
        SdkLog.v(TAG, "areNotificationEnabled");
        return ServiceManager.get().getService(IPushService.class).areNotificationEnabled();
    }

    /**
     * Forwards showDialog to the service unchanged. Nothing is returned and no callback is given,
     * so the caller learns the outcome only by calling areNotificationEnabled afterwards.
     */
    @GBridgeMethod(
            callName = "enableNotification"
    )
    public void enableNotification(@GBridgeParam("showDialog") boolean showDialog) {
        SdkLog.v(TAG, "enableNotification");
        ServiceManager.get().getService(IPushService.class).enableNotification(showDialog);
    }

    /**
     * Reports the tunnel name given to the constructor.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
