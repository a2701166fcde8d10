/*
 * Schedules local push alarms through AlarmManager and keeps each alarm's payload in the
 * "tt_game_push" shared preferences under its alarm id. Both schedule methods build their
 * PendingIntent with createAlarmIntent, which saves the payload before wrapping an AlarmReceiver
 * broadcast; the load, remove and request-code helpers reach that entry by the same id. The
 * resolveCalendarBy methods copy chosen fields of a client Calendar onto the current time, and the
 * two month-based ones push the result forward until the requested day, or week and weekday,
 * exists and lies ahead.
 */
package gsdk.impl.push.DEFAULT

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.module.push.AlarmReceiver
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.PushInfo
import java.io.Serializable
import java.util.Calendar
import kotlin.random.Random

object AlarmScheduler {

/**
 * timeAtMillis is on the elapsed-since-boot clock, not wall-clock time, and no calendar is stored.
 * Because the call sits behind amanager?., a null manager also skips createAlarmIntent, so nothing
 * is saved.
 */
fun scheduleElapsedAlarm(
    amanager: AlarmManager?,
    timeAtMillis: Long,
    apiType: Int,
    alarmId: String,
    title: String,
    text: String,
    timeInterval: Long,
    pushInfo: PushInfo?,
    requestCode: Int
) {
    // From API 23 setAndAllowWhileIdle lets the alarm fire during Doze; older versions fall back
    // to plain set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        amanager?.setAndAllowWhileIdle(
            AlarmManager.ELAPSED_REALTIME_WAKEUP, timeAtMillis,
            createAlarmIntent(
                apiType, alarmId, title, text, timeInterval,
                null, pushInfo, timeAtMillis, requestCode
            )
        )
    } else {
        amanager?.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP, timeAtMillis,
            createAlarmIntent(
                apiType, alarmId, title, text, timeInterval,
                null, pushInfo, timeAtMillis, requestCode
            )
        )
    }
}

/**
 * Like scheduleElapsedAlarm, but timeAtMillis is wall-clock epoch time for RTC_WAKEUP and the
 * calendar is stored in the payload.
 */
fun scheduleCalendarAlarm(
    amanager: AlarmManager?,
    timeAtMillis: Long,
    apiType: Int,
    alarmId: String,
    title: String,
    text: String,
    timeInterval: Long,
    calendar: Calendar?,
    pushInfo: PushInfo?,
    requestCode: Int
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        amanager?.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP, timeAtMillis,
            createAlarmIntent(
                apiType, alarmId, title, text, timeInterval,
                calendar, pushInfo, timeAtMillis, requestCode
            )
        )
    } else {
        amanager?.set(
            AlarmManager.RTC_WAKEUP, timeAtMillis,
            createAlarmIntent(
                apiType, alarmId, title, text, timeInterval,
                calendar, pushInfo, timeAtMillis, requestCode
            )
        )
    }
}

/**
 * The request code is what separates PendingIntents here: intents to the same receiver with the
 * same code count as one, so FLAG_UPDATE_CURRENT replaces its extras and an alarm set with it
 * replaces the earlier alarm.
 */
fun createAlarmIntent(
    apiType: Int, alarmId: String, title: String, text: String, timeInterval: Long, calendar: Calendar?,
    pushInfo: PushInfo?, triggerAtMillis: Long, requestCode: Int
): PendingIntent {
    var requestCode: Int = requestCode
    // requestCode 为 0 时随机生成一个
    if (requestCode == 0) {
        // The value is in 0 until Int.MAX_VALUE; it goes into both the payload and the extras, so
        // loadRequestCode can recover it later.
        requestCode = Random.nextInt(Int.MAX_VALUE)
    }

    val data = mapOf<String, Serializable?>(
        "type" to apiType,
        "request_code" to requestCode,
        "title" to title,
        "text" to text,
        "time_interval" to timeInterval,
        "calendar" to calendar,
        "open_url" to (pushInfo?.openUrl ?: ""),
        "extra_str" to (pushInfo?.ext ?: ""),
        "trigger_at_millis" to triggerAtMillis
    )
    // Written before the intent is built; reusing an alarmId overwrites that id's payload.
    saveAlarmData(alarmId, data)
    val intent = Intent(
        ModuleManager
            .getService(ICoreInternalService::class.java)!!
            .appContext, AlarmReceiver::class.java
    )
    // Only the id and request code travel in the intent; the rest lives in the preferences entry.
    intent.putExtra("id", alarmId)
    intent.putExtra("request_code", requestCode)
    val pendingIntent: PendingIntent
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        pendingIntent = PendingIntent.getBroadcast(
            ModuleManager
                .getService(ICoreInternalService::class.java)!!
                .appContext,
            requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    } else {
        pendingIntent = PendingIntent.getBroadcast(
            ModuleManager
                .getService(ICoreInternalService::class.java)!!
                .appContext,
            requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
    return pendingIntent
}

fun saveAlarmData(key: String, map: Map<String, Serializable?>) {
    PushService.trackUtil.d("setSharedPreferenceMap", "map: $map")
    PushService.gLog.d("gsdk_push_service", "setSharedPreferenceMap, map: $map")
    SpUtil.setSharedPreferenceMap(
            "tt_game_push", ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, key, map as Map<String, Serializable>)
}

fun loadAlarmData(key: String): Map<String, Serializable>? {
    return SpUtil.getSharedPreferenceMap("tt_game_push", ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, key)
}

fun removeAlarmData(alarmId: String) {
    SpUtil.removeSharedPreferences("tt_game_push", alarmId, ModuleManager.getService(ICoreInternalService::class.java)!!.appContext)
}

/**
 * Returns 0 when no entry exists or request_code is not an Int, the same value createAlarmIntent
 * treats as "pick a random code".
 */
fun loadRequestCode(alarmId: String): Int {
    val data: Map<String, Serializable>? = loadAlarmData(alarmId)
    return data?.get("request_code") as? Int ?: 0
}

/**
 * Returns every key in the "tt_game_push" file.
 */
fun getAllAlarmData(): Map<String, *>? {
    return ModuleManager.getService(ICoreInternalService::class.java)!!
        .appContext.getSharedPreferences("tt_game_push", Context.MODE_PRIVATE).all
}

fun getAlarmCount(): Int {
    val allData = getAllAlarmData()
    return allData?.size ?: 0
}


/**
 * Keeps today's date and the current milliseconds; a time already passed today is returned
 * unchanged, not moved to tomorrow.
 */
fun resolveCalendarByHms(clientCalendar: Calendar): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()

    // 当前日期的 H:M:S
    calendar[Calendar.HOUR_OF_DAY] = clientCalendar[Calendar.HOUR_OF_DAY]
    calendar[Calendar.MINUTE] = clientCalendar[Calendar.MINUTE]
    calendar[Calendar.SECOND] = clientCalendar[Calendar.SECOND]

    PushService.gLog.w("gsdk_push_service", "getRealCalendarByHMS: ${calendar.time}")
    return calendar
}

fun resolveCalendarByYmdhms(clientCalendar: Calendar): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()

    calendar[Calendar.YEAR] = clientCalendar[Calendar.YEAR]
    calendar[Calendar.MONTH] = clientCalendar[Calendar.MONTH]
    calendar[Calendar.DATE] = clientCalendar[Calendar.DATE]

    calendar[Calendar.HOUR_OF_DAY] = clientCalendar[Calendar.HOUR_OF_DAY]
    calendar[Calendar.MINUTE] = clientCalendar[Calendar.MINUTE]
    calendar[Calendar.SECOND] = clientCalendar[Calendar.SECOND]

    PushService.gLog.w("gsdk_push_service", "getRealCalendarByYMDHMS: ${calendar.time}")
    return calendar
}

/**
 * Stays in the current week, whose bounds follow the Calendar's first day of week, so the result
 * can lie before now.
 */
fun resolveCalendarByDhms(clientCalendar: Calendar): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()

    calendar[Calendar.DAY_OF_WEEK] = clientCalendar[Calendar.DAY_OF_WEEK]

    calendar[Calendar.HOUR_OF_DAY] = clientCalendar[Calendar.HOUR_OF_DAY]
    calendar[Calendar.MINUTE] = clientCalendar[Calendar.MINUTE]
    calendar[Calendar.SECOND] = clientCalendar[Calendar.SECOND]


    PushService.gLog.w("gsdk_push_service", "getRealCalendarByDHMS: ${calendar.time}")
    return calendar
}

/**
 * Example: client day 31 while today is the 10th of a 30-day month. Setting DATE to 31 rolls
 * leniently to day 1 of the next month, which is after now. The loop then sets 31 in that month,
 * and rolls on again if it is also short.
 */
fun resolveCalendarByMdhms(clientCalendar: Calendar): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()

    // 以本月为开始
    calendar[Calendar.DATE] = clientCalendar[Calendar.DATE]

    calendar[Calendar.HOUR_OF_DAY] = clientCalendar[Calendar.HOUR_OF_DAY]
    calendar[Calendar.MINUTE] = clientCalendar[Calendar.MINUTE]
    calendar[Calendar.SECOND] = clientCalendar[Calendar.SECOND]

    // 时间已过，则推到下个月
    if (!calendar.after(Calendar.getInstance())) {
        calendar.add(Calendar.MONTH, 1)
    }

    // 日期在该月溢出时重新设置，直到日期与指定的一致
    while (calendar[Calendar.DATE] != clientCalendar[Calendar.DATE]) {
        calendar[Calendar.DATE] = clientCalendar[Calendar.DATE]
    }
    PushService.gLog.w("gsdk_push_service", "getRealCalendarByMDHMS: ${calendar.time}")
    return calendar
}

/**
 * Week 5 or 6 can spill into the next month, and add(MONTH, 1) keeps the day number rather than
 * the week and weekday. Either case fails the check below, which then searches for a month that
 * holds the target.
 */
fun resolveCalendarByMwdhms(clientCalendar: Calendar): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()

    // 以本月为开始
    calendar[Calendar.WEEK_OF_MONTH] = clientCalendar[Calendar.WEEK_OF_MONTH]
    calendar[Calendar.DAY_OF_WEEK] = clientCalendar[Calendar.DAY_OF_WEEK]

    calendar[Calendar.HOUR_OF_DAY] = clientCalendar[Calendar.HOUR_OF_DAY]
    calendar[Calendar.MINUTE] = clientCalendar[Calendar.MINUTE]
    calendar[Calendar.SECOND] = clientCalendar[Calendar.SECOND]

    // 时间已过，则推到下个月
    if (!calendar.after(Calendar.getInstance())) {
        calendar.add(Calendar.MONTH, 1)
    }

    // 如果是 周几 不够，那么设置为下月
    if (calendar[Calendar.WEEK_OF_MONTH] != clientCalendar[Calendar.WEEK_OF_MONTH] ||
        calendar[Calendar.DAY_OF_WEEK] != clientCalendar[Calendar.DAY_OF_WEEK]
    ) {
        // 初始化偏移日历
        val offsetCalendar: Calendar
        // 本月 & 下月 第一周
        if (clientCalendar[Calendar.WEEK_OF_MONTH] == 1) {
            // Week 1 holds the target only if the 1st falls on it or earlier in the 1 (Sunday) to
            // 7 (Saturday) numbering. add keeps DATE at 1, so each step tests the next month's
            // first day.
            offsetCalendar = Calendar.getInstance()
            offsetCalendar.timeInMillis = System.currentTimeMillis()
            offsetCalendar.add(Calendar.MONTH, 1)
            offsetCalendar[Calendar.DATE] = 1
            // 首日的星期晚于指定星期时，继续往后推月份
            while (offsetCalendar[Calendar.DAY_OF_WEEK] > clientCalendar[Calendar.DAY_OF_WEEK]) {
                offsetCalendar.add(Calendar.MONTH, 1)
            }

            // 本月 & 下月 第五周
        } else if (clientCalendar[Calendar.WEEK_OF_MONTH] == 5) {
            offsetCalendar = Calendar.getInstance()
            offsetCalendar.timeInMillis = System.currentTimeMillis()
            // Stops at a month whose last day is in week 6, or is in week 5 and falls on or after
            // the target weekday.
            do {
                // Adding a month to a last day can clamp it, so the next line sets the true last
                // day before the week test.
                offsetCalendar.add(Calendar.MONTH, 1)
                // 设置为该月最后一天
                offsetCalendar[Calendar.DATE] = offsetCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            } while (offsetCalendar[Calendar.WEEK_OF_MONTH] < 5 || (offsetCalendar[Calendar.WEEK_OF_MONTH] == 5 && offsetCalendar[Calendar.DAY_OF_WEEK] < clientCalendar[Calendar.DAY_OF_WEEK])
            )

            // 本月 & 下月 第六周
        } else if (clientCalendar[Calendar.WEEK_OF_MONTH] == 6) {
            offsetCalendar = Calendar.getInstance()
            offsetCalendar.timeInMillis = System.currentTimeMillis()
            do {
                offsetCalendar.add(Calendar.MONTH, 1)
                // 设置为该月最后一天
                offsetCalendar[Calendar.DATE] = offsetCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            } while (offsetCalendar[Calendar.WEEK_OF_MONTH] != 6 || offsetCalendar[Calendar.DAY_OF_WEEK] < clientCalendar[Calendar.DAY_OF_WEEK]
            )

            // 本月 & 下月 六周以内
        } else {
            // Weeks 2 to 4 lie wholly inside every month when week 1 is the week holding the 1st,
            // so the next month always has the target.
            offsetCalendar = Calendar.getInstance()
            offsetCalendar.timeInMillis = System.currentTimeMillis()
            offsetCalendar.add(Calendar.MONTH, 1)
        }

        // Only year and month come from offsetCalendar. Setting the week and weekday last makes
        // Calendar resolve the date from them, not from DATE.
        calendar[Calendar.YEAR] = offsetCalendar[Calendar.YEAR]
        calendar[Calendar.MONTH] = offsetCalendar[Calendar.MONTH]

        calendar[Calendar.WEEK_OF_MONTH] = clientCalendar[Calendar.WEEK_OF_MONTH]
        calendar[Calendar.DAY_OF_WEEK] = clientCalendar[Calendar.DAY_OF_WEEK]
    }// 保证 周几、第几周 设置正确
    PushService.gLog.w("gsdk_push_service", "getRealCalendarByMWDHMS: ${calendar.time}")
    return calendar
}
}
