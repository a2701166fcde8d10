/*
 * Handles a fired local-push alarm by loading the stored alarm entry named by the intent's id,
 * deleting it, and possibly showing it as a notification. It then works out the next trigger time
 * for the entry's type and re-registers it through AlarmScheduler. The intent's trigger_at_millis
 * selects the mode. Zero means show the notification and reschedule; any other value means
 * reschedule only, using the stored request code. Types 1 to 4 and 6 go to scheduleCalendarAlarm
 * on the wall clock, and types 5 and 7 go to scheduleElapsedAlarm on the elapsed-realtime clock.
 */
package com.bytedance.ttgame.module.push

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.push.api.PushInfo
import gsdk.impl.push.DEFAULT.AlarmScheduler
import gsdk.impl.push.DEFAULT.NotificationHelper
import org.json.JSONObject
import java.util.Calendar

/**
 * Reads three intent extras: id, trigger_at_millis and request_code; everything else comes from
 * the entry AlarmScheduler stored under that id.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PushService.trackUtil.i("AlarmReceiver", "AlarmReceiver onReceive")
        PushService.gLog.i("gsdk_push_service", "event: AlarmReceiver, msg: AlarmReceiver onReceive")
        val id = intent.getStringExtra("id") ?: ""
        val triggerAtMillisOrDelay = intent.getLongExtra("trigger_at_millis", 0L)
        // With no stored entry the method ends here, so nothing is shown, removed or rescheduled.
        val loadedAlarmData = AlarmScheduler.loadAlarmData(id) ?: return
        // The stored request code is used to reject stale broadcasts in mode 0 and is handed on
        // when rescheduling in the other modes; a missing or non-Int value becomes 0.
        val requestCode = loadedAlarmData["request_code"] as? Int ?: 0
        // 0 when no trigger time was passed in the intent
        val operateType =  when {
            // Negative and positive values take the same path below, because later code only tests
            // whether operateType is 0.
            triggerAtMillisOrDelay < 0L -> {
                -1
            }
            triggerAtMillisOrDelay == 0L -> {
                0
            }
            else -> {
                1
            }
        }
        // In mode 0 a broadcast whose request_code differs from the stored one is ignored before
        // removal, so the entry survives. For example, stored 5 against intent 3 returns here.
        if(operateType == 0 && requestCode != intent.getIntExtra("request_code", 0)){
            return
        }
        // The entry is deleted before any branch runs, and nothing in this method restores it when
        // appContext is null, when the type is outside 1 to 7, or when a type 6 or 7 trigger is
        // already past.
        AlarmScheduler.removeAlarmData(id)

        // Each value falls back to a default when missing or of another type. time_interval must
        // be stored as a Long, since a boxed Int fails the cast and gives 0L.
        val type = loadedAlarmData["type"] as? Int ?: 0
        val title = loadedAlarmData["title"] as? String ?: ""
        val body = loadedAlarmData["text"] as? String ?: ""
        val timeInterval = loadedAlarmData["time_interval"] as? Long ?: 0L
        val calendar = loadedAlarmData["calendar"] as? Calendar
        val openUrl = loadedAlarmData["open_url"] as? String ?: ""
        val extraStr = loadedAlarmData["extra_str"] as? String ?: ""
        val pushInfo = PushInfo(openUrl, extraStr)

        PushService.trackUtil.i(
            "next_local_push_params",
            "id: $id, requestCode: $requestCode, triggerAtMillis: $triggerAtMillisOrDelay, type: $type, title: $title, body: $body, " +
                "timeInterval: $timeInterval, calendar: ${calendar?.time}, openUrl: $openUrl, extraStr: $extraStr"
        )

        PushService.gLog.i(
            "gsdk_push_service",
            "event: next_local_push_params, msg: id: $id, requestCode: $requestCode, triggerAtMillis: $triggerAtMillisOrDelay, " +
                "type: $type, title: $title, body: $body, timeInterval: $timeInterval, calendar: ${calendar?.time}, " +
                "openUrl: $openUrl, extraStr: $extraStr"
        )

        // The notification payload gets the current time as its id, not the alarm id, so every
        // shown notification carries a fresh id.
        val strDataContent = JSONObject()
        strDataContent.put("id", System.currentTimeMillis())

        strDataContent.put("title", title)

        strDataContent.put("text", body)

        strDataContent.put("open_url", openUrl)

        strDataContent.put("extra_str", extraStr)

        // The `!!` throws if the core service is not registered; the service is fetched again
        // below for each use.
        val service = ModuleManager.getService(ICoreInternalService::class.java)!!
        // With no application context nothing is shown or rescheduled, though the entry has
        // already been removed.
        if (service.appContext != null) {
            // Only mode 0 shows the notification; the other modes just re-register the alarm.
            if (operateType == 0) {
                NotificationHelper.configAndShowNotification(
                    ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                    strDataContent.toString(),
                    0,
                    ""
                )
            }
            val alarmService = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(
                Context.ALARM_SERVICE
            ) as AlarmManager
            // Types outside 1 to 7 match no branch, so they are dropped after removal.
            when (type) {
                1 -> {
                    // In mode 0, a stored calendar is resolved by resolveCalendarByMdhms, and
                    // without one the alarm fires timeInterval after now. In the other modes a
                    // missing calendar ends the method. A trigger still in the future is kept; a
                    // past one is replaced by the resolved calendar time.
                    val finalTriggerAt = if(operateType == 0){
                        calendar?.run { AlarmScheduler.resolveCalendarByMdhms(calendar).timeInMillis }
                            ?: (System.currentTimeMillis() + timeInterval)
                    } else {
                        calendar?.run {
                            if(triggerAtMillisOrDelay < System.currentTimeMillis()) {
                                AlarmScheduler.resolveCalendarByMdhms(calendar).timeInMillis
                            } else {
                                triggerAtMillisOrDelay
                            }
                        } ?: return
                    }
                    // Mode 0 reschedules with request code 0, while the other modes keep the
                    // stored request code; the same rule applies in types 2 to 5.
                    AlarmScheduler.scheduleCalendarAlarm(
                        alarmService,
                        finalTriggerAt,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        calendar,
                        pushInfo,
                        requestCode.takeIf { operateType != 0 } ?: 0
                    )
                }
                2 -> {
                    // Same rules as type 1, with the calendar resolved by resolveCalendarByMwdhms
                    // instead.
                    val finalTriggerAt = if(operateType == 0){
                         calendar?.run { AlarmScheduler.resolveCalendarByMwdhms(calendar).timeInMillis }
                            ?: (System.currentTimeMillis() + timeInterval)
                    } else {
                        calendar?.run {
                            if(triggerAtMillisOrDelay < System.currentTimeMillis()) {
                                AlarmScheduler.resolveCalendarByMwdhms(calendar).timeInMillis
                            } else {
                                triggerAtMillisOrDelay
                            }
                        } ?: return
                    }
                    AlarmScheduler.scheduleCalendarAlarm(
                        alarmService,
                        finalTriggerAt,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        calendar,
                        pushInfo,
                        requestCode.takeIf { operateType != 0 } ?: 0
                    )
                }
                3 -> {
                    // Adds at most one interval when the resolved calendar is not after now. For
                    // example, resolved 1000, now 1500 and interval 600 give 1600. A calendar more
                    // than one interval behind therefore still yields a past time. Without a
                    // calendar, the alarm fires timeInterval after now.
                    val finalTriggerAt = if(operateType == 0){
                        calendar?.run {
                            val tempCalendar = AlarmScheduler.resolveCalendarByDhms(calendar)
                            if (tempCalendar.after(Calendar.getInstance())) {
                                tempCalendar.timeInMillis
                            } else {
                                tempCalendar.timeInMillis + timeInterval
                            }
                        }?: (System.currentTimeMillis() + timeInterval)
                    } else {
                        // Outside mode 0 this type ignores the calendar and works only from the
                        // passed trigger and interval.
                        var tempTriggerAtMillisOrDelay = triggerAtMillisOrDelay
                        // Steps the trigger forward until it is not in the past. Example: trigger
                        // 1000, interval 600, now 2000 gives 1600, then 2200. Without a positive
                        // interval the trigger is kept as it is.
                        while (timeInterval > 0L && tempTriggerAtMillisOrDelay < System.currentTimeMillis()){
                            tempTriggerAtMillisOrDelay += timeInterval
                        }
                        tempTriggerAtMillisOrDelay
                    }
                    AlarmScheduler.scheduleCalendarAlarm(
                        alarmService,
                        finalTriggerAt,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        calendar,
                        pushInfo,
                        requestCode.takeIf { operateType != 0 } ?: 0
                    )
                }
                4 -> {
                    // Same rules as type 3, with the calendar resolved by resolveCalendarByHms
                    // instead.
                    val finalTriggerAt = if(operateType == 0){
                        calendar?.run {
                            val tempCalendar = AlarmScheduler.resolveCalendarByHms(calendar)
                            if (tempCalendar.after(Calendar.getInstance())) {
                                tempCalendar.timeInMillis
                            } else {
                                tempCalendar.timeInMillis + timeInterval
                            }
                        }?: (System.currentTimeMillis() + timeInterval)
                    } else {
                        var tempTriggerAtMillisOrDelay = triggerAtMillisOrDelay
                        // Same stepping as type 3, which keeps the trigger as it is without a
                        // positive interval.
                        while (timeInterval > 0L && tempTriggerAtMillisOrDelay < System.currentTimeMillis()){
                            tempTriggerAtMillisOrDelay += timeInterval
                        }
                        tempTriggerAtMillisOrDelay
                    }
                    AlarmScheduler.scheduleCalendarAlarm(
                        alarmService,
                        finalTriggerAt,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        calendar,
                        pushInfo,
                        requestCode.takeIf { operateType != 0 } ?: 0
                    )
                }
                5 -> {
                    // Uses the elapsed-realtime clock, not wall time. Mode 0 always fires
                    // timeInterval from now. Otherwise a past trigger is replaced the same way:
                    // with elapsed 5000 and interval 300, trigger 4000 becomes 5300 while trigger
                    // 6000 is kept.
                    val finalTriggerAt = if(operateType == 0){
                        SystemClock.elapsedRealtime() + timeInterval
                    } else {
                        when{
                            triggerAtMillisOrDelay < SystemClock.elapsedRealtime() -> {
                                SystemClock.elapsedRealtime() + timeInterval
                            }
                            else -> {
                                triggerAtMillisOrDelay
                            }
                        }
                    }
                    // No calendar is passed, since this alarm is measured on the elapsed clock.
                    AlarmScheduler.scheduleElapsedAlarm(
                        alarmService,
                        finalTriggerAt,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        pushInfo,
                        requestCode.takeIf { operateType != 0 } ?: 0
                    )
                }
                6 -> {
                    // A one-shot alarm, re-registered only when its wall-clock trigger is still
                    // ahead, with interval 0 and the stored request code. In mode 0 the trigger is
                    // 0, so it is never re-registered.
                    if(triggerAtMillisOrDelay > System.currentTimeMillis()){
                        AlarmScheduler.scheduleCalendarAlarm(
                            alarmService,
                            triggerAtMillisOrDelay,
                            type,
                            id,
                            title,
                            body,
                            0,
                            calendar,
                            pushInfo,
                            requestCode
                        )
                    }
                }
                7 -> {
                    // The elapsed-clock counterpart of type 6: re-registered only while the
                    // trigger is ahead of elapsedRealtime, with interval 0L, so mode 0 never
                    // re-registers it.
                    if(triggerAtMillisOrDelay > SystemClock.elapsedRealtime()){
                        AlarmScheduler.scheduleElapsedAlarm(
                            alarmService,
                            triggerAtMillisOrDelay,
                            type,
                            id,
                            title,
                            body,
                            0L,
                            pushInfo,
                            requestCode
                        )
                    }
                }
            }
        }
    }
}
