/*
 * Turns a JSON push payload into either a posted status-bar notification or, when pass_through is
 * 0, an immediate launch of the routing activity. It also passes AppLog SSIDs and an ABTest
 * experiment value to the push library. configAndShowNotification is the entry point: it reads the
 * payload and makes sure a channel exists. It then takes the plain path (buildNotification plus an
 * optional large-icon download) or the full-image path (showImageFullNotification and
 * loadImageFullView), and both paths end in postNotification, which builds the click intent,
 * attaches it as a PendingIntent and calls notify. Image downloads are posted to the main looper
 * and finish in Glide callbacks, so those notifications appear after configAndShowNotification
 * returns.
 */
package gsdk.impl.push.DEFAULT

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.common.utility.StringUtils
import com.bytedance.push.PushBody
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.push.IntransitActivity
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.R
import com.bytedance.ttgame.module.push.api.PushConfig
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.TeaAgent

import java.io.File
import java.io.Serializable
import java.util.LinkedHashMap
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Builds and posts status-bar notifications, ensures channels exist, and dispatches
 * notification-click routing to [com.bytedance.ttgame.module.push.IntransitActivity].
 *
 * The notification title and the channel fall back to Android resources when
 * neither the payload nor [PushConfig] provides them:
 *   - Title:      `R.string.gsdk_push_default_title`
 *   - Channel ID: `R.string.gsdk_push_channel_id`
 *   - Channel name: `R.string.gsdk_push_channel_name`
 */
object NotificationHelper {

    /**
     * Forwards the AppLog SSIDs to the push SDK, then schedules a fetch of the
     * push alive settings from the ABTest service.
     */
    @JvmStatic
    fun tryConfigPush(context: Context) {
        // Exceptions thrown while collecting SSIDs, passing them on or scheduling the fetch are
        // caught and printed here, but errors inside the later executor task are outside this try.
        try {
            val ssids: MutableMap<String, Any> = LinkedHashMap()
            TeaAgent.getSSIDs(ssids)
            PushService.trackUtil.d("tryConfigPush", "ssids:$ssids")
            PushService.gLog.d("gsdk_push_service", "event: tryConfigPush, msg: ssids:$ssids")
            com.bytedance.push.b.a().a(ssids, false)

            // Schedule an async fetch of SDK push settings from the ABTest backend.
            scheduleFetchAliveSettings(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs [fetchAliveSettings] on the main internal service's executor.
     */
    private fun scheduleFetchAliveSettings(context: Context) {
        // If the main internal service or its executor is missing, the safe calls skip the fetch
        // without any log, and the push settings keep their current values.
        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.getExecutor(0)?.execute {
            fetchAliveSettings(context)
        }
    }

    /**
     * Registers the push SDK experiment with the ABTest service and applies its
     * value to the push SDK once it has been fetched.
     */
    private fun fetchAliveSettings(context: Context) {
        val abTestService = ModuleManager.getService(IABTestService::class.java)
        if (abTestService == null) {
            return
        }

        PushService.trackUtil.d("fetchAliveSettings", "start fetch alive settings")
        PushService.gLog.d("gsdk_push_service", "event: fetchAliveSettings, msg: start fetch alive settings")

        // The experiment key is registered before the listener, and onAliveSettingsFetched reads
        // its value back under the same "sdk_key_PushSDK" key.
        abTestService.registerExperiment("sdk_key_PushSDK", "", "", "")

        // The lambda runs each time the ABTest service invokes its listener, so the settings can
        // be applied more than once.
        abTestService.registerListener {
            onAliveSettingsFetched(abTestService, context)
        }
    }

    /**
     * Called when the ABTest service has fetched the experiment value.
     * Parses the value as JSON and applies it to the push SDK.
     */
    private fun onAliveSettingsFetched(abTestService: IABTestService, context: Context) {
        val settingsJson = abTestService.getExperimentValue("sdk_key_PushSDK")

        PushService.trackUtil.d("fetchAliveSettings", "fetched settings:$settingsJson")
        PushService.gLog.d("gsdk_push_service", "fetchAliveSettings, fetched settings:$settingsJson")

        // If settings are available, apply them. Otherwise, stay with defaults.
        if (!settingsJson.isNullOrEmpty()) {
            // Only JSONException is caught: a value such as "abc" is logged as an update error,
            // and the push library keeps what it had before.
            try {
                val tsyncData = JSONObject(settingsJson)
                com.bytedance.push.b.a().a(context, tsyncData)
            } catch (e: JSONException) {
                PushService.trackUtil.w("fetchAliveSettings", "update settings error:$e", null)
                PushService.gLog.w("gsdk_push_service", "fetchAliveSettings, update settings error:$e")
            }
        }
    }

    /**
     * Build the [Intent] that will be fired when the user taps the notification.
     * The intent targets [com.bytedance.ttgame.module.push.IntransitActivity].
     */
    @JvmStatic
    fun createIntentByPushParams(context: Context?, pushId: Long?, openUrl: String?, messageFrom: Int, extraStr: String?, pushBody: PushBody? = null): Intent {
        PushService.gLog.d("gsdk_push_service", "createIntentByPushParams -> create intent: " + openUrl + "  " + extraStr)
        // Every click routes through IntransitActivity, and FLAG_ACTIVITY_NEW_TASK allows starting
        // it from a non-Activity context, as launchIntent does.
        val intent = Intent(context, IntransitActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("push_url", openUrl)
        intent.putExtra("from_notification", true)
        // msg_from is fixed at 1 for every intent, while the caller's messageFrom goes into
        // message_from.
        intent.putExtra("msg_from", 1)
        // A non-null pushId is stored as a boxed Long, so readers can use getLongExtra or
        // getSerializableExtra.
        intent.putExtra("msg_id", pushId as Serializable?)
        intent.putExtra("message_from", messageFrom)
        if (!StringUtils.isEmpty(extraStr)) {
            intent.putExtra("message_extra", extraStr)
        }
        // postNotification relies on the default null pushBody, so its intents carry no
        // message_data extra.
        if (pushBody != null) {
            intent.putExtra("message_data", pushBody as Parcelable)
        }
        return intent
    }

    /**
     * Parses [message] as a JSON payload, makes sure the notification channel
     * exists and shows the notification, with a content intent pointing at
     * IntransitActivity.
     *
     * Channel ID and name come from [PushConfig] when set, otherwise from
     * Android string resources.
     */
    @JvmStatic
    fun configAndShowNotification(context: Context?, message: String?, messageFrom: Int, extraStr: String?) {
        // A null or empty message returns before any work. A non-empty one must be valid JSON,
        // because the JSONObject constructor below throws JSONException to the caller.
        if (StringUtils.isEmpty(message)) {
            return
        }
        val manager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        PushService.gLog.d("gsdk_push_service", "configAndShowNotification -> message received, msg is: $message")
        val jSONObject = JSONObject(message)
        // The null fallback makes openUrl null when open_url is absent, and that null becomes the
        // push_url extra.
        val openUrl = jSONObject.optString("open_url", null)
        // pass_through defaults to 1, which makes launchIntent decline so a notification is shown.
        // Only an explicit 0 opens the activity without a notification.
        val passThrough = jSONObject.optInt("pass_through", 1)
        val text = jSONObject.optString("text")
        val title = jSONObject.optString("title")
        val imageUrl = jSONObject.optString("image_url")
        // A payload without "id" gets 0 here, so all such payloads share notification id 0 and
        // PendingIntent request code 0.
        val pushId = jSONObject.optLong("id", 0L)
        val alertType = jSONObject.optInt("alert_type", 0)
        val ourExtraStr = jSONObject.optString("extra_str")

        // Resolve channel ID: use PushConfig if provided, else resource fallback.
        val resolvedChannelId = PushManager.getInstance().getPushConfig()?.channelId?.takeIf { it.isNotEmpty() }
            ?: context.resources?.getString(R.string.gsdk_push_channel_id)
        val resolvedChannelName = PushManager.getInstance().getPushConfig()?.channelName?.takeIf { it.isNotEmpty() }
            ?: context.resources?.getString(R.string.gsdk_push_channel_name)
        // On Android O and later, a missing channel id or name stops here without posting. Below O
        // this check always passes.
        if (!ensureNotificationChannel(context, resolvedChannelId, resolvedChannelName)) {
            PushService.gLog.w("gsdk_push_service", "configAndShowNotification -> channel failed: channelid:$resolvedChannelId channelname: $resolvedChannelName")
            return
        }
        // When extra_str is present it must be a JSON object string. Only its notificationType key
        // is read here, and the raw string is forwarded unchanged as message_extra.
        val extra = if (ourExtraStr.isNullOrEmpty()) JSONObject() else JSONObject(ourExtraStr)
        val showNotificationType = extra.optString("notificationType")
        // The full-image layout is used only when notificationType is "imgFull" and image_url is
        // non-empty. imgFull without an image falls back to the standard notification.
        if (showNotificationType == "imgFull") {
            if (imageUrl.isNotEmpty()) {
                showImageFullNotification(context, resolvedChannelId ?: "", imageUrl, title, jSONObject, text, pushId, openUrl, messageFrom, ourExtraStr, passThrough, manager)
                return
            }
        }
        val builder = buildNotification(context, resolvedChannelId ?: "", title, jSONObject, text, alertType)
        // With an image URL, the download finishes before the notification posts. Without one, the
        // notification posts synchronously on the calling thread.
        if (imageUrl.isNotEmpty()) {
            PushService.gLog.d("gsdk_push_service", "configAndShowNotification -> start glide url: $imageUrl")
            loadIconThenNotify(context, imageUrl, builder, pushId, openUrl, messageFrom, ourExtraStr, passThrough, manager)
        } else {
            postNotification(builder, context, pushId, openUrl, messageFrom, ourExtraStr, passThrough, manager)
        }
    }

    private fun loadIconThenNotify(context: Context, imageUrl: String, builder: NotificationCompat.Builder, notificationId: Long, openUrl: String?, messageFrom: Int, extraStr: String?, isShowToast: Int, manager: NotificationManager) {
        // Glide target-based loads must start on the main thread, so the download is posted to the
        // main looper from whatever thread calls this.
        Handler(Looper.getMainLooper()).post {
            downloadIconForNotification(context, imageUrl, builder, notificationId, openUrl, messageFrom, extraStr, isShowToast, manager)
        }
    }

    private fun downloadIconForNotification(context: Context, imageUrl: String, builder: NotificationCompat.Builder, id: Long, openUrl: String?, messageFrom: Int, extraStr: String?, isShowToast: Int, manager: NotificationManager) {
        // The status drawable serves as both placeholder and error image, resolved the same way as
        // the small icon.
        val options = RequestOptions().placeholder(resolveIconResId(context, "ttgame_gpush_status"))
                .error(resolveIconResId(context, "ttgame_gpush_status"))
        Glide.with(context).load(imageUrl).apply(options).downloadOnly(object : SimpleTarget<File?>() {
            fun handleResource(resource: File, transition: Transition<in File?>?) {
                // A downloaded file is decoded and replaces the app icon that buildNotification
                // set as the large icon. If decodeFile returns null, setLargeIcon receives null.
                if (resource.exists()) {
                    val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                    builder.setLargeIcon(bitmap)
                }
                postNotification(builder, context, id, openUrl, messageFrom, extraStr, isShowToast, manager)
            }

            override fun onResourceReady(resource: File, transition: Transition<in File?>?) {
                handleResource(resource, transition)
            }

            // A failed download still posts the notification, keeping the large icon set by
            // buildNotification.
            override fun onLoadFailed(drawable: Drawable?) {
                postNotification(builder, context, id, openUrl, messageFrom, extraStr, isShowToast, manager)
            }
        })
    }

    private fun postNotification(builder: NotificationCompat.Builder?, context: Context, pushId: Long, openUrl: String?, messageFrom: Int, extraStr: String?, isShowToast: Int, manager: NotificationManager) {
        // The shared color string goes through Color.parseColor, so it must be in a format that
        // method accepts, such as "#FF8800". A parse error is not caught here.
        if (!PushService.pushSmallIconColor.isNullOrEmpty()) {
            builder?.setColor(Color.parseColor(PushService.pushSmallIconColor))
            PushService.gLog.i("gsdk_push_service", "pushSmallIconColor is " + PushService.pushSmallIconColor)
        }
        val notification = builder?.build()
        // The notification id is the Int hash of the payload id, while msg_id keeps the full id.
        val id = pushId.hashCode()
        try {
            val intent = createIntentByPushParams(context, pushId, openUrl, messageFrom, extraStr)
            // When pass_through was 0 and startActivity succeeded, no notification is posted at
            // all. If the launch throws, the code falls through to posting.
            if (launchIntent(isShowToast, context, intent)) {
                return
            }
            // FLAG_IMMUTABLE exists from API 23. With FLAG_UPDATE_CURRENT, a later push with the
            // same request code and an equal intent replaces the extras of the existing
            // PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notification!!.contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                notification!!.contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        } catch (e: Exception) {
            // Any failure while building the intent or PendingIntent drops this notification
            // entirely.
            PushService.gLog.w("gsdk_push_service", "showNotification -> error: can not get launch intent: $e")
            return
        }
        try {
            PushService.trackUtil.monitorEvent("gsdk_push_status", 2)
            // The fixed tag "app_notify" plus id identifies the notification, so a second push
            // with the same id replaces the first instead of adding another.
            manager.notify("app_notify", id, notification)
            // The show event is sent only after notify returns, so an exception from notify skips
            // it.
            sendApnEvent(context, "news_notify_show", pushId, -1L)
        } catch (e: Exception) {
            PushService.gLog.w("gsdk_push_service", "showNotification -> error: notify exception: $e")
        }
    }

    private fun buildNotification(context: Context, channelId: String, title: String?, json: JSONObject, text: String?, alertType: Int): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelId)
        // An empty or null title falls back to the default title resource, which is used for both
        // the ticker and the content title.
        val title_text = if (StringUtils.isEmpty(title)) context.resources.getString(R.string.gsdk_push_default_title) else title!!
        val time = System.currentTimeMillis()
        builder.setTicker(title_text).setAutoCancel(true)
        // SDK above KITKAT_WATCH means API 21 and later; those versions get the "_l" small-icon
        // variant.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            builder.setSmallIcon(resolveIconResId(context, "ttgame_gpush_status_l"))
        } else {
            builder.setSmallIcon(resolveIconResId(context, "ttgame_gpush_status"))
        }
        if (json.optBoolean("use_led", false)) {
            // The LED is green, on for 1000 ms and off for 2500 ms.
            builder.setLights(Color.GREEN, 1000, 2500)
        }
        // resolveIconResId never returns 0 for this name because of its built-in fallback. Only a
        // BitmapDrawable becomes the default large icon; any other drawable leaves it null.
        val drawable = context.resources.getDrawable(resolveIconResId(context, "ttgame_gpush_status"))
        var appIcon: Bitmap? = null
        if (drawable is BitmapDrawable) {
            appIcon = drawable.bitmap
        }
        builder.setContentTitle(title_text).setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text)).setLargeIcon(appIcon).setWhen(time)
        // alert_type 0 or 1, including the default 0, gets high priority plus the pattern 100,
        // 100, 200: wait 100 ms, vibrate 100 ms, pause 200 ms.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && alertType < 2) {
            builder.priority = NotificationCompat.PRIORITY_HIGH
            builder.setVibrate(longArrayOf(100, 100, 200))
        }
        if (json.optBoolean("sound", false)) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }
        // use_vibrator sets the same pattern only in vibrate or normal ringer mode, so silent mode
        // gets none from this step. Any error reading the ringer mode is swallowed and leaves the
        // builder unchanged.
        if (json.optBoolean("use_vibrator", false)) {
            try {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE || audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    builder.setVibrate(longArrayOf(100, 100, 200))
                }
            } catch (e: Throwable) {
            }
        }
        return builder
    }

    /**
     * image push
     */
    private fun showImageFullNotification(context: Context, channelId: String, imgUrl: String, title: String?, json: JSONObject, text: String?, id: Long, openUrl: String?, messageFrom: Int, extraStr: String?, isShowToast: Int, manager: NotificationManager) {
        // Unlike buildNotification, this uses the title as given, with no default-title fallback,
        // no large icon, no LED and no priority setting.
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setTicker(title).setAutoCancel(true).setContentTitle(title).setContentText(text)
                .setWhen(System.currentTimeMillis())
        if (json.optBoolean("sound", false)) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            builder.setSmallIcon(resolveIconResId(context, "ttgame_gpush_status_l"))
        } else {
            builder.setSmallIcon(resolveIconResId(context, "ttgame_gpush_status"))
        }
        // The image load is posted to the main looper for Glide, so this method returns before the
        // notification is shown.
        Handler(Looper.getMainLooper()).post { loadImageFullView(context, imgUrl, builder, id, openUrl, messageFrom, extraStr, isShowToast, manager) }
    }

    private fun loadImageFullView(context: Context, imgUrl: String, builder: NotificationCompat.Builder, id: Long, openUrl: String?, messageFrom: Int, extraStr: String?, isShowToast: Int, manager: NotificationManager) {
        val options =
                RequestOptions().placeholder(resolveIconResId(context, "ttgame_gpush_status")).error(resolveIconResId(context, "ttgame_gpush_status"))
        Glide.with(context).load(imgUrl).apply(options).downloadOnly(object : SimpleTarget<File?>() {
            fun handleResource(resource: File, transition: Transition<in File?>?) {
                if (resource.exists()) {
                    // One RemoteViews serves as both the collapsed and the expanded content, with
                    // the decoded image in iv_img_full. If the file is missing, the plain
                    // title-and-text builder is posted instead.
                    val remoteViews = RemoteViews(context.packageName, R.layout.notification_img_full)
                    val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                    remoteViews.setImageViewBitmap(R.id.iv_img_full, bitmap)
                    builder.setCustomContentView(remoteViews)
                    builder.setCustomBigContentView(remoteViews)
                }
                postNotification(builder, context, id, openUrl, messageFrom, extraStr, isShowToast, manager)
            }

            override fun onResourceReady(resource: File, transition: Transition<in File?>?) {
                handleResource(resource, transition)
            }

            // On failure the notification still posts, showing only the title, text and small
            // icon.
            override fun onLoadFailed(drawable: Drawable?) {
                postNotification(builder, context, id, openUrl, messageFrom, extraStr, isShowToast, manager)
            }
        })
    }

    /**
     * Only the first extraJson reaches AppLog, and any further ones are ignored. postNotification
     * calls this with label news_notify_show, the full pushId as ext_value and -1 as group_id.
     */
    @JvmStatic
    fun sendApnEvent(context: Context, label: String, ext_value: Long, group_id: Long, vararg extraJson: JSONObject) {
        if (extraJson.isNotEmpty()) {
            AppLog.onEvent(context, "umeng", "apn", label, ext_value, group_id, extraJson[0])
        } else {
            AppLog.onEvent(context, "umeng", "apn", label, ext_value, group_id, null)
        }
    }

    /**
     * Starts [intent] right away when [isShowToast] is 0 and reports whether
     * the activity was started.
     */
    private fun launchIntent(isShowToast: Int, context: Context, intent: Intent): Boolean {
        // Any value other than 0, including the payload default of 1, returns false without
        // launching.
        if (isShowToast == 0) {
            try {
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return false
    }

    /**
     * Returns false only on O and later when the id or name is empty. An existing channel is
     * reused without changes; a new one gets high importance, badge, vibration and lights.
     */
    private fun ensureNotificationChannel(context: Context, channelId: String?, channelName: String?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channelId)) return false
            if (TextUtils.isEmpty(channelName)) return false
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var channel = notificationManager.getNotificationChannel(channelId!!)
            if (channel == null) {
                channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                channel.setShowBadge(true)
                channel.enableVibration(true)
                channel.enableLights(true)
                notificationManager.createNotificationChannel(channel)
            }
            return true
        }
        return true
    }

    private fun resolveIconResId(context: Context, name: String): Int {
        // getIdentifier returns 0 when the host app has no drawable of that name. Names other than
        // the two handled below then resolve to 0.
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        if (id != 0) {
            return id
        }
        // Fallback to built-in drawables if host app does not provide themselves.
        return when (name) {
            "ttgame_gpush_status" -> R.drawable.status_icon
            "ttgame_gpush_status_l" -> R.drawable.status_icon_l
            else -> id
        }
    }

    /**
     * Whether the device brand is "google" or "android".
     */
    @JvmStatic
    fun isGoogleBrand(): Boolean {
        // The brand is lowercased before comparison, so "Google" and "GOOGLE" also match.
        val brand = Build.BRAND
        if (brand != null) {
            val b = brand.lowercase(Locale.getDefault())
            if (b == "google" || b == "android") {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun openNotificationSettings() {
        // The main activity comes from a weak reference. If it is gone, the safe calls turn both
        // startActivity calls into no-ops.
        val service = ModuleManager.getService(ILifecycleService::class.java)
        val activity = service?.getMainActivity()?.get()
        try {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            // From O the settings screen receives the package under the
            // android.provider.extra.APP_PACKAGE key. Older versions use app_package and app_uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity?.packageName)
                intent.putExtra("android.intent.extra.CHANNEL_ID", activity?.applicationInfo?.uid as Serializable?) //高版本根据app id跳转
            } else {
                intent.putExtra("app_package", activity?.packageName)
                intent.putExtra("app_uid", activity?.applicationInfo?.uid as Serializable?) //其他版本
            }
            activity?.startActivity(intent)
        } catch (e: Exception) {
            // If the notification settings screen cannot be opened, for example when no activity
            // handles it, the app details screen for the same package opens instead.
            e.printStackTrace()
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", activity?.packageName, null)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity?.startActivity(intent)
        }
    }
}
