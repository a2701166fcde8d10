/*
 * Collects push settings through a chained builder and freezes them into a read-only config
 * object. Each Builder setter stores one value and returns the same builder, so calls can be
 * chained. build() passes the builder to the private constructor, whose init block copies all
 * thirteen properties once. Only the app name is required, given to the Builder constructor.
 * Anything not set keeps its default: empty strings, zero, false, an empty JSON array, or true for
 * permission requests.
 */
package com.bytedance.ttgame.module.push.api

import android.text.TextUtils
import org.json.JSONArray

/**
 * The constructor is private, so instances come only from Builder.build(), and every property is
 * assigned exactly once in the init block below.
 */
class PushConfig private constructor(builder: Builder) {
    val appLogChannel: String
    val pushAid: Int
    /**
     * channelId and channelName stay null when unset, whereas the host and strategy values turn
     * null into an empty string.
     */
    val channelId: String?
    val channelName: String?
    val blackList: String
    val appName: String
    val appOverseaHost: String
    val appDomesticHost: String
    val redBadgeShow: Boolean
    val redMaxShowTime: Int
    val redStrategy: String
    val fakeAppId: Int
    val autoRequestPermission:Boolean

    /**
     * Produces one line naming every property for logging, and unset channelId and channelName
     * print as null.
     */
    override fun toString(): String {
        return "PushConfig(appLogChannel='$appLogChannel', pushAid=$pushAid, channelId=$channelId" +
                ", channelName=$channelName, blackList='$blackList', appName='$appName" +
                "', appOverseaHost='$appOverseaHost',appDomesticHost='$appDomesticHost', redBadgeShow=" +
                "$redBadgeShow, redMaxShowTime=$redMaxShowTime, redStrategy='$redStrategy" +
                "', fakeAppId='$fakeAppId', autoRequestPermission='$autoRequestPermission')"
    }

    /**
     * Properties have private setters, so callers can read them but can change them only through
     * the chained methods below.
     */
    class Builder(val pushAppName: String) {
        var applogChannel: String = ""
            private set
        var pushAid: Int = 0
            private set
        var channelId: String? = null
            private set
        var channelName: String? = null
            private set
        var blackList: JSONArray = JSONArray()
            private set
        var appOverseaHost: String = ""
            private set
        var appDomesticHost: String = ""
            private set
        var redBadgeShow: Boolean = false
            private set
        var redMaxShowTime: Int = 0
            private set
        var redStrategy: String = ""
            private set
        var fakeAppId: Int = 0
            private set
        /**
         * This is the only flag that defaults to true, so permission requests stay on unless they
         * are explicitly disabled.
         */
        var autoRequestPermission: Boolean = true
            private set

        fun applogChannel(channel: String): Builder {
            applogChannel = channel
            return this
        }

        fun pushAid(aid: Int): Builder {
            pushAid = aid
            return this
        }


        fun pushChannelName(name: String?): Builder {
            channelName = name
            return this
        }

        fun pushChannelId(id: String?): Builder {
            channelId = id
            return this
        }

        /**
         * A null or empty string returns early and keeps the current array. Text that is not a
         * JSON array throws inside the try, is printed, and also keeps the previous array, so the
         * chain never breaks. For example, "[\"a\",\"b\"]" replaces the list with two entries.
         */
        fun awakenBlackList(list: String?): Builder {
            try {
                if (TextUtils.isEmpty(list)) return this
                blackList = JSONArray(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return this
        }

        fun setAppOverseaHost(host: String?): Builder {
            // Null is stored as an empty string, so the built config never holds null for this
            // host.
            appOverseaHost = host ?: ""
            return this
        }

        fun setAppDomesticHost(host: String?): Builder {
            appDomesticHost = host ?: ""
            return this
        }

        fun showRedBadge(show: Boolean): Builder {
            redBadgeShow = show
            return this
        }
        /**
         * The value is stored as given, with no range check.
         */
        fun showRedTime(time:Int):Builder {
            redMaxShowTime = time
            return this
        }

        fun setRedBadgeStrategy(strategy: String?): Builder {
            redStrategy = strategy ?: ""
            return this
        }

        fun fakeAppId(fakeAppId: Int): Builder {
            this.fakeAppId = fakeAppId
            return this
        }

        fun autoRequestPermission(auto: Boolean): Builder {
            autoRequestPermission = auto
            return this
        }

        /**
         * It can be called repeatedly, and each call creates a new config from the builder's
         * current values.
         */
        fun build(): PushConfig {
            return PushConfig(this)
        }

    }

    /**
     * blackList is turned into a String here and the other fields are strings or primitives, so
     * later builder calls do not alter a config that is already built.
     */
    init {
        pushAid = builder.pushAid
        appLogChannel = builder.applogChannel
        channelId = builder.channelId
        channelName = builder.channelName
        blackList = builder.blackList.toString()
        appName = builder.pushAppName
        appOverseaHost = builder.appOverseaHost
        appDomesticHost = builder.appDomesticHost
        redBadgeShow = builder.redBadgeShow
        redMaxShowTime = builder.redMaxShowTime
        redStrategy = builder.redStrategy
        fakeAppId = builder.fakeAppId
        autoRequestPermission = builder.autoRequestPermission
    }

}
