/*
 * Runs the game SDK's push module: remote push setup, a red badge hook on activity resume and
 * pause, and scheduling and cancelling of local notifications through AlarmManager.
 * initOnApplication parses the "push" section of the SDK config, sets mEnable and builds
 * mPushConfig for PushManager, so it must run before initPush and startPush, which do nothing
 * without them. In the main process, initPush loads cached settings that set the local push limit,
 * then re-arms every stored alarm. Each add method checks the stored alarm count against that
 * limit, resolves an id and trigger time, and hands a type code and repeat interval to
 * AlarmScheduler. Each public API call is bracketed by moduleApiMonitor enter and exit records on
 * every return path.
 */
package com.bytedance.ttgame.module.push

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.Log

import androidx.core.app.NotificationManagerCompat

import com.bytedance.push.interfaze.r
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.PermissionUtil
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.push.api.ILocalPushCallback
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.IPushService
import com.bytedance.ttgame.module.push.api.PushConfig
import com.bytedance.ttgame.module.push.api.PushInfo
import com.bytedance.ttgame.sdk.module.utils.NumberUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.google.gson.Gson
import com.ss.android.newmedia.redbadge.b

import gsdk.impl.push.DEFAULT.AlarmScheduler
import gsdk.impl.push.DEFAULT.NotificationHelper
import gsdk.impl.push.DEFAULT.PushErrors
import gsdk.impl.push.DEFAULT.PushManager

import java.util.Calendar
import java.util.UUID

import kotlin.random.Random

import org.json.JSONObject

/**
 * One instance holds the enable flag, the built PushConfig, the local push limit and a lazily
 * fetched AlarmManager, while the companion holds loggers and constants shared by every instance.
 */
class PushService : IPushService {
    companion object {
        const val TAG = "gsdk_push_service"
        /**
         * Resolved once when the companion is first touched; the !! turns a missing monitor
         * service into a NullPointerException at class initialisation. JvmName exposes the getter
         * to Java callers as a().
         */
        @get:JvmName("a")
        val trackUtil: IModuleLogger = ModuleManager.getService(ISdkMonitorLogService::class.java)!!.newModuleLogger(TAG)
        /**
         * Fetched eagerly like trackUtil, so the log service must be registered with ModuleManager
         * before this class is first used; Java callers see the getter as b().
         */
        @get:JvmName("b")
        val gLog: IGLogService = ModuleManager.getService(IGLogService::class.java)!!
        /**
         * Only fetchSettings writes this, from the cached settings object, so it stays null until
         * initPush runs in the main process and the settings hold the value.
         */
        var pushSmallIconColor: String? = null
            private set

        /**
         * Keys into the stored alarm data and the receiver intent: restartLocalPush reads
         * KEY_REQUEST_CODE and KEY_TRIGGER_AT_MILLIS from the stored map and writes KEY_ID and
         * KEY_TRIGGER_AT_MILLIS as extras.
         */
        const val KEY_TYPE = "type"
        const val KEY_TRIGGER_AT_MILLIS = "trigger_at_millis"
        const val KEY_ID = "id"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "text"
        const val KEY_TIME_INTERVAL = "time_interval"
        const val KEY_REQUEST_CODE = "request_code"
        const val KEY_CALENDAR = "calendar"
        const val KEY_OPEN_URL = "open_url"
        const val KEY_EXTRA_STR = "extra_str"

        const val PUSH_SP_NAME = "tt_game_push"
        /**
         * Name of the cached JSON object that fetchSettings reads for localPushMaxCount and
         * pushSmallIconColor.
         */
        const val SETTINGS_ID = "GSDKPushSDK"
        /**
         * Fallback limit used by fetchSettings when the cache, the settings object or the
         * localPushMaxCount field is absent.
         */
        const val LOCAL_PUSH_LIMIT = 50
        // local push type
        const val REPEAT_MONTH_BY_DAY_PUSH: Int = 1
        /**
         * Type codes handed to AlarmScheduler: addRepeatMonthLocalNotification uses 1 or 2, the
         * weekly method 3, the daily method 4, addRepeatLocalNotification 5, the calendar
         * addLocalNotification 6 and the seconds addLocalNotification 7.
         */
        const val REPEAT_MONTH_BY_WEEK_PUSH: Int = 2
        const val REPEAT_WEEK_PUSH: Int = 3
        const val REPEAT_DAY_PUSH: Int = 4
        const val REPEAT_COUNT_DOWN_PUSH: Int = 5
        const val TIMED_PUSH: Int = 6
        const val COUNT_DOWN_PUSH: Int = 7
        const val EVENT_GSDK_PUSH_PROGRESS = "gsdk_push_status"
    }

    /**
     * Public to Java as a plain field; every interface method calls onApiEnter first and onApiExit
     * before each return, passing the same module tag, interface and class names, method name,
     * parameter type names and return type.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Stays false until initOnApplication reads the config; it gates initPush and startPush but
     * not the local notification methods, which work regardless.
     */
    private var mEnable: Boolean = false 
    /**
     * Fetched from the app context on first need by each scheduling, removal and restart method,
     * so those methods need ICoreInternalService registered.
     */
    private var mAlarmMgr: AlarmManager? = null
    /**
     * Built by initOnApplication; initPush returns early while it is null.
     */
    private var mPushConfig: PushConfig? = null
    /**
     * Starts equal to LOCAL_PUSH_LIMIT and is replaced by fetchSettings; localPushNumberLimit and
     * restartLocalPush both read it.
     */
    private var mLocalPushLimit: Int = 50 

    override fun addPushCallback(callback: IPushCallback) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addPushCallback",
            arrayOf(IPushCallback::class.java.canonicalName), "void")
        // The size is read before the add below, so both log lines report the count without the
        // new callback.
        trackUtil.d("addPushCallback", "callback: $callback callback size: ${PushManager.getInstance().getPushCallbacks().size}")
        gLog.d(TAG, "addPushCallback, callback: $callback callback size: ${PushManager.getInstance().getPushCallbacks().size}")
        PushManager.getInstance().getPushCallbacks().add(callback)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addPushCallback",
            arrayOf(IPushCallback::class.java.canonicalName), "void")
    }

    /**
     * Must run before initPush and startPush; it sets mEnable and mPushConfig from the config and
     * passes the config to PushManager, and a null context fails at the !! at the end after the
     * config is built.
     */
    fun initOnApplication(context: Context?, sdkConfig: SdkConfig) {
        gLog.header(Log.INFO, TAG, "push start init.")
        // check config
        val ttPushConfig = Gson().fromJson(sdkConfig.rawConfig.optString("push", "{}"), TTPushConfig::class.java)
        // Push stays disabled unless the config sets enable to true, including when the field is
        // absent.
        mEnable = ttPushConfig?.enable?:false
        // Only looked up for the i18n flavor, by resource name at runtime; it is null when context
        // is null, false otherwise, and only feeds the two log lines below.
        val google = if (isI18nFlavor()) context?.resources?.getString(context.resources.getIdentifier("google_api_key", "string", context.packageName))?.isNotEmpty() else false

        gLog.i(TAG, "config: $ttPushConfig google: $google")
        trackUtil.i("push_init", "config: $ttPushConfig google: $google")

        // Config values take precedence; the app name falls back to the SDK config, and the
        // channel id and name fall back to string resources, which are null when context is null.
        val pushAppName = ttPushConfig?.pushAppName ?: sdkConfig.appName
        val pushChannelId = ttPushConfig?.pushChannelId ?: context?.resources?.getString(R.string.gsdk_push_channel_id)
        val pushChannelName = ttPushConfig?.pushChannelName ?: context?.resources?.getString(R.string.gsdk_push_channel_name)

        // push blacklist
        val blackList = ttPushConfig?.pushBlackList

        // red show config
        val redBadgeShow = ttPushConfig?.redBadgeShow?:false
        // With no config value the badge is off and the show count is zero; autoRequestPermission,
        // by contrast, defaults to true.
        val redMaxShowTimes = ttPushConfig?.redMaxShowTimes?:0
        val redShowStrategy = ttPushConfig?.redShowStrategy

        // auto request permissions
        val autoRequestPermission = ttPushConfig?.autoRequestPermission?:true
        
        // App id and fake app id are strings in SdkConfig and are converted to integers with 0
        // passed as the default.
        mPushConfig = PushConfig.Builder(pushAppName)
        .pushAid(NumberUtils.getInteger(sdkConfig.appId, 0))
        .fakeAppId(NumberUtils.getInteger(sdkConfig.fakeAppId, 0))
        .applogChannel(sdkConfig.channel)
        .pushChannelId(pushChannelId)
        .pushChannelName(pushChannelName)
        .awakenBlackList(blackList)
        .setAppOverseaHost(ttPushConfig?.appOverseaHost)
        .setAppDomesticHost(ttPushConfig?.appDomesticHost)
        .showRedBadge(redBadgeShow)
        .showRedTime(redMaxShowTimes)
        .setRedBadgeStrategy(redShowStrategy)
        .autoRequestPermission(autoRequestPermission)
        .build()
        // mPushConfig was assigned just above, so only a null context can fail here.
        PushManager.getInstance().initOnApplication(context!!, mPushConfig!!)
    }

    /**
     * Does nothing unless initOnApplication enabled push and built a config; push settings are
     * initialised in every process, the rest only in the main process.
     */
    fun initPush(context: Context?) {
        if (!mEnable || mPushConfig == null) {
            return
        }
        PushManager.getInstance().initPushSettings(context!!, mPushConfig!!)
        if (ProcessUtils.isInMainProcess(context)) {
            // In main process
            fetchSettings(context)
            restartLocalPush()

            // report notification permission enable or not

            val sp = ModuleManager.getService(ICacheService::class.java)
            // Reads the FirstRun flag with a default of true; this method never writes it, so the
            // report below repeats on each call while the flag stays true.
            val isFirstRun = sp?.getBoolean("tt_game", "FirstRun", true) == true
            if (isFirstRun) {
                // Sends one get_pushauthority_result event with result "Yes" or "No" and times
                // fixed at 1.
                val isEnableNotification = NotificationManagerCompat.from(context).areNotificationsEnabled()
                val result = if (isEnableNotification) "Yes" else "No"
                val log = JSONObject()
                log.put("result", result)
                log.put("times", 1)
                val coreInternalService = ModuleManager.getService(ICoreInternalService::class.java)
                coreInternalService?.sendLog("get_pushauthority_result", log)
            }
        }
    }

    /**
     * Skipped while push is disabled; a null context fails at the !!.
     */
    fun startPush(context: Context?) {
        if (!mEnable) {
            return
        }
        PushManager.getInstance().startPush(context!!)
        gLog.i(TAG, "start push")
    }

    /**
     * Calls into b only once PushManager has started and the device is not a Google brand;
     * otherwise it only logs.
     */
    fun onActivityResume(activity: Activity) {
        if (PushManager.getInstance().isStarted() && !NotificationHelper.isGoogleBrand()) {
            b.a(activity).a()
            gLog.d(TAG, "onActivityResume-RedBadge")
        } else {
            gLog.d(TAG, "onActivityResume-isPixelPhone-Cannot Use it.")
        }
    }

    /**
     * Same gate as onActivityResume, calling the second method of the same object.
     */
    fun onActivityPause(activity: Activity) {
        if (PushManager.getInstance().isStarted() && !NotificationHelper.isGoogleBrand()) {
            b.a(activity).b()
            gLog.d(TAG, "onActivityPause-RedBadge")
        } else {
            gLog.d(TAG, "onActivityPause-isPixelPhone-Cannot Use it.")
        }
    }

    /**
     * One-shot countdown: checks the limit, fetches the AlarmManager if needed, picks the id,
     * schedules on the elapsed clock and reports the id through onSuccess.
     */
    override fun addLocalNotification(title: String, body: String, seconds: Long, identifier: String?, info: PushInfo?, callback: ILocalPushCallback) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addLocalNotification",
            arrayOf(String::class.java.canonicalName,
                String::class.java.canonicalName,
                Long::class.java.canonicalName,
                String::class.java.canonicalName,
                PushInfo::class.java.canonicalName,
                ILocalPushCallback::class.java.canonicalName), "void")
        // localPushNumberLimit has already called onFail, so this branch only records the exit and
        // returns without scheduling or calling onSuccess.
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT",
                IPushService::class.java.canonicalName,
                PushService::class.java.canonicalName, "addLocalNotification",
                arrayOf(String::class.java.canonicalName,
                    String::class.java.canonicalName,
                    Long::class.java.canonicalName,
                    String::class.java.canonicalName,
                    PushInfo::class.java.canonicalName,
                    ILocalPushCallback::class.java.canonicalName), "void")
            return
        }

        trackUtil.i("addLocalNotification", "Local push ($title) will be start after $seconds s body: $body identifier: $identifier pushInfo: $info")
        gLog.i(TAG, "Local push ($title) will be start after $seconds s body: $body identifier: $identifier pushInfo: $info")
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        // A null or empty identifier gets a random UUID; the returned id is what
        // removeLocalNotification later needs.
        val id = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier

        // Trigger is elapsed time plus seconds converted to milliseconds, for example 90 s gives
        // now + 90,000 ms; elapsedRealtime is unaffected by wall clock changes, and an interval of
        // 0 marks this type 7 alarm as non-repeating.
        AlarmScheduler.scheduleElapsedAlarm(mAlarmMgr, SystemClock.elapsedRealtime() + seconds * 1000, COUNT_DOWN_PUSH, id, title, body, 0L, info, 0)
        // Success is reported right after scheduling returns; scheduleElapsedAlarm has no return
        // value that is checked here.
        callback.onSuccess(id)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addLocalNotification",
            arrayOf(String::class.java.canonicalName,
                String::class.java.canonicalName,
                Long::class.java.canonicalName,
                String::class.java.canonicalName,
                PushInfo::class.java.canonicalName,
                ILocalPushCallback::class.java.canonicalName), "void")
    }

    /**
     * One-shot at a calendar time (type 6): the resolved calendar supplies both the trigger time
     * and the stored calendar, with interval 0. Unlike the daily and weekly methods, a time
     * already past is not moved forward.
     */
    override fun addLocalNotification(title: String, body: String, calendar: Calendar, identifier: String?, info: PushInfo?, callback: ILocalPushCallback) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addLocalNotification",
            arrayOf(String::class.java.canonicalName,
                String::class.java.canonicalName,
                Calendar::class.java.canonicalName,
                String::class.java.canonicalName,
                PushInfo::class.java.canonicalName,
                ILocalPushCallback::class.java.canonicalName), "void")
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT",
                IPushService::class.java.canonicalName,
                PushService::class.java.canonicalName, "addLocalNotification",
                arrayOf(String::class.java.canonicalName,
                    String::class.java.canonicalName,
                    Calendar::class.java.canonicalName,
                    String::class.java.canonicalName,
                    PushInfo::class.java.canonicalName,
                    ILocalPushCallback::class.java.canonicalName), "void")
            return
        }
        // The resolved calendar, not the caller's, is what gets logged, scheduled and stored.
        val c = AlarmScheduler.resolveCalendarByYmdhms(calendar)

        trackUtil.i("addLocalNotification", "Local push ($title) will be start $c s body: $body identifier: $identifier pushInfo: $info")
        gLog.i(TAG, "Local push ($title) will be start $c s body: $body identifier: $identifier pushInfo: $info")
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        val id = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier

        AlarmScheduler.scheduleCalendarAlarm(mAlarmMgr, c.timeInMillis, TIMED_PUSH, id, title, body, 0L, c, info, 0)
        callback.onSuccess(id)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addLocalNotification",
            arrayOf(String::class.java.canonicalName,
                String::class.java.canonicalName,
                Calendar::class.java.canonicalName,
                String::class.java.canonicalName,
                PushInfo::class.java.canonicalName,
                ILocalPushCallback::class.java.canonicalName), "void")
    }

    /**
     * Repeating countdown (type 5): the first fire and the repeat interval are the same span, for
     * example 3600 s gives a first trigger at now + 3,600,000 ms and an interval of 3,600,000 ms.
     */
    override fun addRepeatLocalNotification(title: String, body: String, seconds: Long, identifier: String?, info: PushInfo?, callback: ILocalPushCallback) {

        moduleApiMonitor.onApiEnter("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addRepeatLocalNotification",
            arrayOf(String::class.java.canonicalName,
                String::class.java.canonicalName,
                Long::class.java.canonicalName,
                String::class.java.canonicalName,
                PushInfo::class.java.canonicalName,
                ILocalPushCallback::class.java.canonicalName), "void")
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT",
                IPushService::class.java.canonicalName,
                PushService::class.java.canonicalName, "addRepeatLocalNotification",
                arrayOf(String::class.java.canonicalName,
                    String::class.java.canonicalName,
                    Long::class.java.canonicalName,
                    String::class.java.canonicalName,
                    PushInfo::class.java.canonicalName,
                    ILocalPushCallback::class.java.canonicalName), "void")
            return
        }

        trackUtil.i("addRepeatLocalNotification", "Local push ($title) will be start after $seconds s body: $body identifier: $identifier pushInfo: $info")
        gLog.i(TAG, "Local push ($title) will be start after $seconds s body: $body identifier: $identifier pushInfo: $info")
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        val id = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier

        // The interval is the only difference from the one-shot countdown call in
        // addLocalNotification besides the type code.
        AlarmScheduler.scheduleElapsedAlarm(mAlarmMgr, SystemClock.elapsedRealtime() + seconds * 1000, REPEAT_COUNT_DOWN_PUSH, id, title, body, seconds * 1000, info, 0)
        callback.onSuccess(id)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addRepeatLocalNotification",
            arrayOf(String::class.java.canonicalName,
                String::class.java.canonicalName,
                Long::class.java.canonicalName,
                String::class.java.canonicalName,
                PushInfo::class.java.canonicalName,
                ILocalPushCallback::class.java.canonicalName), "void")
    }

    /**
     * Daily repeat (type 4) at the resolved time of day; if that time is not strictly later than
     * now, the first fire moves one day ahead.
     */
    override fun addRepeatDayLocalNotification(title: String, body: String, calendar: Calendar, identifier: String?, info: PushInfo?, callback: ILocalPushCallback) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addRepeatDayLocalNotification",
            arrayOf(String::class.java.canonicalName,
                String::class.java.canonicalName,
                Calendar::class.java.canonicalName,
                String::class.java.canonicalName,
                PushInfo::class.java.canonicalName,
                ILocalPushCallback::class.java.canonicalName), "void")
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT",
                IPushService::class.java.canonicalName,
                PushService::class.java.canonicalName, "addRepeatDayLocalNotification",
                arrayOf(String::class.java.canonicalName,
                    String::class.java.canonicalName,
                    Calendar::class.java.canonicalName,
                    String::class.java.canonicalName,
                    PushInfo::class.java.canonicalName,
                    ILocalPushCallback::class.java.canonicalName), "void")
            return
        }
        
        // Resolved before the past-time check below, so that check compares the resolved time and
        // not the caller's raw calendar.
        val c = AlarmScheduler.resolveCalendarByYmdhms(calendar)

        trackUtil.i("addRepeatDayLocalNotification", "Local push ($title) will be start $c body: $body identifier: $identifier pushInfo: $info")
        gLog.i(TAG, "addRepeatDayLocalNotification, Local push ($title) will be start $c body: $body identifier: $identifier pushInfo: $info")
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        val id = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier

        // a time already passed today is moved to the next day (one day in milliseconds)
        val triggerAt = if (c.after(Calendar.getInstance())) {
            c.timeInMillis
        } else {
            // after() is strict, so a time equal to now also lands here, for example 08:00
            // requested at 09:30 fires at 08:00 the next day.
            c.timeInMillis + 86400000L
        }
        // 86,400,000 ms is 24 × 60 × 60 × 1000, one day; the stored calendar c keeps the unshifted
        // time even when the trigger was moved a day ahead.
        AlarmScheduler.scheduleCalendarAlarm(mAlarmMgr, triggerAt, REPEAT_DAY_PUSH, id, title, body, 86400000L, c, info, 0)
        callback.onSuccess(id)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addRepeatDayLocalNotification",
            arrayOf(String::class.java.canonicalName,
                String::class.java.canonicalName,
                Calendar::class.java.canonicalName,
                String::class.java.canonicalName,
                PushInfo::class.java.canonicalName,
                ILocalPushCallback::class.java.canonicalName), "void")
    }

    /**
     * Weekly repeat (type 3) using the caller's calendar directly, without the resolve step used
     * by the other calendar methods.
     */
    override fun addRepeatWeekLocalNotification(title: String, body: String, calendar: Calendar, identifier: String?, info: PushInfo?, callback: ILocalPushCallback) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addRepeatWeekLocalNotification",
            arrayOf(String::class.java.canonicalName,
                String::class.java.canonicalName,
                Calendar::class.java.canonicalName,
                String::class.java.canonicalName,
                PushInfo::class.java.canonicalName,
                ILocalPushCallback::class.java.canonicalName), "void")
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT",
                IPushService::class.java.canonicalName,
                PushService::class.java.canonicalName, "addRepeatWeekLocalNotification",
                arrayOf(String::class.java.canonicalName,
                    String::class.java.canonicalName,
                    Calendar::class.java.canonicalName,
                    String::class.java.canonicalName,
                    PushInfo::class.java.canonicalName,
                    ILocalPushCallback::class.java.canonicalName), "void")
            return
        }

        trackUtil.i("addRepeatWeekLocalNotification", "Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $info")
        gLog.i(TAG, "addRepeatWeekLocalNotification, Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $info")
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        val id = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier

        // one week in milliseconds
        val c = if (calendar.after(Calendar.getInstance())) {
            calendar.timeInMillis
        } else {
            calendar.timeInMillis + 604800000L
        }
        // 604,800,000 ms is 7 × 86,400,000, one week; the caller's calendar is passed as the
        // stored calendar.
        AlarmScheduler.scheduleCalendarAlarm(mAlarmMgr, c, REPEAT_WEEK_PUSH, id, title, body, 604800000L, calendar, info, 0)
        callback.onSuccess(id)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addRepeatWeekLocalNotification",
            arrayOf(String::class.java.canonicalName,
                String::class.java.canonicalName,
                Calendar::class.java.canonicalName,
                String::class.java.canonicalName,
                PushInfo::class.java.canonicalName,
                ILocalPushCallback::class.java.canonicalName), "void")
    }

    /**
     * Monthly repeat: repeatType equal to REPEAT_MONTH_BY_DAY_PUSH resolves by day of month, and
     * any other value, not only 2, takes the by-week branch. An IllegalArgumentException from
     * resolving or scheduling becomes onFail with -1002 and no onSuccess.
     */
    override fun addRepeatMonthLocalNotification(repeatType: Int, title: String, body: String, calendar: Calendar, identifier: String?, info: PushInfo?, callback: ILocalPushCallback) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addRepeatMonthLocalNotification",
            arrayOf(Int::class.java.canonicalName,
                String::class.java.canonicalName,
                String::class.java.canonicalName,
                Calendar::class.java.canonicalName,
                String::class.java.canonicalName,
                PushInfo::class.java.canonicalName,
                ILocalPushCallback::class.java.canonicalName), "void")
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT",
                IPushService::class.java.canonicalName,
                PushService::class.java.canonicalName, "addRepeatMonthLocalNotification",
                arrayOf(Int::class.java.canonicalName,
                    String::class.java.canonicalName,
                    String::class.java.canonicalName,
                    Calendar::class.java.canonicalName,
                    String::class.java.canonicalName,
                    PushInfo::class.java.canonicalName,
                    ILocalPushCallback::class.java.canonicalName), "void")
            return
        }

        trackUtil.i("addRepeatMonthLocalNotification", "Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $info")
        gLog.i(TAG, "addRepeatMonthLocalNotification, Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $info")
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        val id = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier

        try {
            if (repeatType == REPEAT_MONTH_BY_DAY_PUSH) {
                val c = AlarmScheduler.resolveCalendarByMdhms(calendar)
                // 2,592,000,000 ms is 30 × 86,400,000, thirty days, passed as the repeat interval
                // for the day-of-month type.
                AlarmScheduler.scheduleCalendarAlarm(mAlarmMgr, c.timeInMillis, REPEAT_MONTH_BY_DAY_PUSH, id, title, body, 2592000000L, c, info, 0)
            } else {
                val c = AlarmScheduler.resolveCalendarByMwdhms(calendar)
                // 2,678,400,000 ms is 31 × 86,400,000, thirty-one days, passed as the repeat
                // interval for the week-based type.
                AlarmScheduler.scheduleCalendarAlarm(mAlarmMgr, c.timeInMillis, REPEAT_MONTH_BY_WEEK_PUSH, id, title, body, 2678400000L, c, info, 0)
            }
            
        } catch (exception: IllegalArgumentException) {
            // The message comes from the app's string resources, so the error text follows the
            // device locale.
            callback.onFail(PushErrors.createErrorWithDefault(-1002,
                ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_local_push_param_error)))
            moduleApiMonitor.onApiExit("push:impl:DEFAULT",
                IPushService::class.java.canonicalName,
                PushService::class.java.canonicalName, "addRepeatMonthLocalNotification",
                arrayOf(Int::class.java.canonicalName,
                    String::class.java.canonicalName,
                    String::class.java.canonicalName,
                    Calendar::class.java.canonicalName,
                    String::class.java.canonicalName,
                    PushInfo::class.java.canonicalName,
                    ILocalPushCallback::class.java.canonicalName), "void")
            return
        }
        // Only reached when neither branch threw, so success and failure are mutually exclusive
        // for this method.
        callback.onSuccess(id)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "addRepeatMonthLocalNotification",
            arrayOf(Int::class.java.canonicalName,
                String::class.java.canonicalName,
                String::class.java.canonicalName,
                Calendar::class.java.canonicalName,
                String::class.java.canonicalName,
                PushInfo::class.java.canonicalName,
                ILocalPushCallback::class.java.canonicalName), "void")
    }

    /**
     * Returns true when the add must stop: the stored alarm count reached the limit. With a limit
     * of 50 and 50 stored, the 51st add is refused with -1004. It logs and calls onFail itself, so
     * callers only record the exit and return.
     */
    private fun localPushNumberLimit(callback: ILocalPushCallback): Boolean {
        val localNum = AlarmScheduler.getAlarmCount()
        if (localNum >= mLocalPushLimit) {
            trackUtil.w(
                "localPushNumberLimit",
                ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_local_push_limit_error) + " limit: " + mLocalPushLimit + " localNum: " + localNum
            )
            gLog.w(
                TAG,
                "localPushNumberLimit, " + ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_local_push_limit_error) + ", limit: " + mLocalPushLimit + " localNum: " + localNum
            )
            callback.onFail(
                PushErrors.createErrorWithDefault(
                    -1004,
                    ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(
                        R.string.gsdk_local_push_limit_error
                    )
                )
            )
            return true
        }
        return false
    }

    /**
     * Rebuilds a PendingIntent with the stored request code and an AlarmReceiver intent;
     * PendingIntent matching ignores extras, so this finds the scheduled one when the code
     * matches. Stored data is removed whether or not an alarm was found.
     */
    override fun removeLocalNotification(identifier: String) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "removeLocalNotification",
            arrayOf(String::class.java.canonicalName), "void")
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        // FLAG_NO_CREATE makes getBroadcast return null instead of creating a new PendingIntent;
        // FLAG_IMMUTABLE is only added from API 23, the level that introduced it.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_NO_CREATE
        }

        val pendingIntent = PendingIntent.getBroadcast(
            ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
            AlarmScheduler.loadRequestCode(identifier),
            Intent(ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, AlarmReceiver::class.java),
            flags
        )
        if (pendingIntent != null) {
            mAlarmMgr?.cancel(pendingIntent)
        }
        AlarmScheduler.removeAlarmData(identifier)
        gLog.i(TAG, "removeLocalNotification, identifier is $identifier")
        moduleApiMonitor.onApiExit("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "removeLocalNotification",
            arrayOf(String::class.java.canonicalName), "void")
    }

    override fun removeAllLocalNotification() {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "removeAllLocalNotification",
            arrayOf(), "void")
        // Each stored key is removed through removeLocalNotification, so every entry also gets its
        // own monitor enter and exit records and its own log line.
        val itr = AlarmScheduler.getAllAlarmData()
        itr?.let {
            for (entry in it.entries) {
                removeLocalNotification(entry.key)
            }
        }
        gLog.i(TAG, "removeAllLocalNotification")
        moduleApiMonitor.onApiExit("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "removeAllLocalNotification",
            arrayOf(), "void")
    }

    /**
     * The exit record is written inside also, after the permission state is read and before it is
     * returned.
     */
    override fun areNotificationEnabled(): Boolean {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "areNotificationEnabled",
            arrayOf(), "boolean")
        return NotificationManagerCompat.from(ModuleManager.getService(ICoreInternalService::class.java)!!.appContext as Context).areNotificationsEnabled().also {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT",
                IPushService::class.java.canonicalName,
                PushService::class.java.canonicalName, "areNotificationEnabled",
                arrayOf(), "boolean")
        }
    }

    // 引导用户开启push通知权限
    override fun enableNotification(enable: Boolean) {
        // Acts only when a top activity is available, and runs on its UI thread; below API 33, or
        // with POST_NOTIFICATIONS already granted, nothing is requested. Off the UI thread the
        // block is posted, so the exit record can precede it.
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "enableNotification",
            arrayOf(Boolean::class.java.canonicalName), "void")
        val activity = ModuleManager.getService(ILifecycleService::class.java)?.topActivity?.get()
        activity?.runOnUiThread {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU // Android 13 runtime permission
                && !PermissionUtil.hasPermissions(activity, "android.permission.POST_NOTIFICATIONS")
            ) {
                // Registers an anonymous r whose a only logs a granted message and whose b only
                // logs a denied message, both tagged with the activity's class name.
                com.bytedance.push.b.a().a(object : r {
                    override fun a() {
                        gLog.d(TAG, "${activity.javaClass.simpleName}; NotificationPermission onPermissionGranted")
                    }

                    override fun b() {
                        gLog.w(TAG, "${activity.javaClass.simpleName}; NotificationPermission onPermissionDenied")
                    }
                })
            }
        }
        moduleApiMonitor.onApiExit("push:impl:DEFAULT",
            IPushService::class.java.canonicalName,
            PushService::class.java.canonicalName, "enableNotification",
            arrayOf(Boolean::class.java.canonicalName), "void")
    }

    private fun openNotificationSettingsPage() {
        val service = ModuleManager.getService(ILifecycleService::class.java)
        val activity = service?.mainActivity?.get()
        try {
            val intent = Intent().apply {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"

                // android 8
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    putExtra("android.provider.extra.APP_PACKAGE", activity?.packageName)
                    putExtra("android.intent.extra.CHANNEL_ID", activity?.applicationInfo?.uid)
                } else {
                    // before android 8
                    putExtra("app_package", activity?.packageName)
                    putExtra("app_uid", activity?.applicationInfo?.uid)
                }
            }
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", activity?.packageName, null)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity?.startActivity(intent)
        }
    }

    /**
     * Copies two values from the cached settings object into this service; any Throwable is logged
     * and leaves the values not yet assigned unchanged, so a failure after the limit is read keeps
     * the new limit and the old color.
     */
    private fun fetchSettings(context: Context?) {
        if (context == null) return
        try {
            val sp = ModuleManager.getService(ICacheService::class.java)
            // Falls back to LOCAL_PUSH_LIMIT when the cache service, the settings object or the
            // field is missing.
            mLocalPushLimit = sp?.optJsonObject(SETTINGS_ID)?.optInt("localPushMaxCount", LOCAL_PUSH_LIMIT) ?: LOCAL_PUSH_LIMIT
            gLog.i(TAG, "fetchSettings, localPushLimit: $mLocalPushLimit")
            pushSmallIconColor = ModuleManager.getService(ICacheService::class.java)?.optJsonObject(SETTINGS_ID)?.optString("pushSmallIconColor")
            gLog.i(TAG, "fetchSettings, pushSmallIconColor: $pushSmallIconColor")
        } catch (e: Throwable) {
            trackUtil.w("fetchSettings", e.localizedMessage)
            gLog.w(TAG, "fetchSettings, ${e.localizedMessage}")
        }
    }

    /**
     * Re-arms stored local pushes: for each of the first mLocalPushLimit entries it cancels any
     * PendingIntent under the stored request code and sets a new alarm at the current elapsed
     * time, so the receiver gets it right away with the id and the stored trigger time as extras.
     */
    private fun restartLocalPush() {
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        gLog.d(TAG, "localPushCount: ${AlarmScheduler.getAllAlarmData()?.size ?: 0}")
        AlarmScheduler.getAllAlarmData()?.let { localPush ->
            trackUtil.i("restartLocalPush", localPush.toString())
            gLog.i(TAG, "restartLocalPush, $localPush")
            // toList turns the stored map into key/value pairs, so first is the notification id;
            // with a limit of 50, index 50 and later are never re-armed.
            for ((index, localPushID) in localPush.toList().withIndex()) {
                // only the first mLocalPushLimit entries are restarted
                if (index >= mLocalPushLimit) break
                // Entries whose data cannot be loaded are skipped but still count toward the
                // limit, because the index advances for them too.
                val localPushData = AlarmScheduler.loadAlarmData(localPushID.first) ?: continue
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_NO_CREATE
                }
                val pendingIntent = PendingIntent.getBroadcast(
                    ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                    (localPushData[KEY_REQUEST_CODE] as? Int) ?: 0,
                    Intent(ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, AlarmReceiver::class.java),
                    flags
                )
                if (pendingIntent != null) {
                    mAlarmMgr?.cancel(pendingIntent)
                    gLog.v(TAG, "restartLocalPush, cancel pendingIntent")
                }

                val alarm = Intent(ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, AlarmReceiver::class.java).apply {
                    putExtra(KEY_ID, localPushID.first)
                    // A missing or non-Long stored trigger time is sent as 0.
                    putExtra(KEY_TRIGGER_AT_MILLIS, (localPushData[KEY_TRIGGER_AT_MILLIS] as? Long) ?: 0L)
                }
                // A random request code in [0, Int.MAX_VALUE) keeps each re-armed entry from
                // matching another's PendingIntent, since extras are ignored in matching and
                // FLAG_UPDATE_CURRENT would otherwise overwrite its extras.
                val pIntent = PendingIntent.getBroadcast(
                    ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                    Random.nextInt(Int.MAX_VALUE),
                    alarm,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                )

                try {
                    // A failure to set one alarm is only logged, and the loop goes on with the
                    // next entry.
                    mAlarmMgr?.set(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime(),
                        pIntent
                    )
                } catch (e: Throwable) {
                    trackUtil.i("restartLocalPush", e.message)
                    gLog.i(TAG, "restartLocalPush, ${e.message}")
                }
            }
        }
    }
}
