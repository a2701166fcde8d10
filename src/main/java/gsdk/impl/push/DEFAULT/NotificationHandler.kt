package gsdk.impl.push.DEFAULT

import com.bytedance.push.interfaze.INotificationDepend

/** The game's notification depend for the push SDK: notifications are built by NotificationHelper. */
class NotificationHandler : INotificationDepend
