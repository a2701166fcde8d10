/*
 * Shows an in-app rating dialog, gated by a remote settings entry that maps distribution channels
 * to markets. showRatingView(activity, config) first calls checkSettingsChannel, which registers a
 * remote-config listener and, on update, reports whether the current channel matches and which
 * market it names. Only when that result is enabled and checkMarket accepts the market does it
 * initialise the praise library, call the subclass's initMarket, bridge dialog events to logging
 * and the library callback, and then show the dialog, either directly or after a server check. The
 * older showRatingView(activity, callback) and the dismiss paths use a separate RatingManager
 * instead.
 */
package com.bytedance.ttgame.module.rating

import android.app.Activity
import android.content.Context
import com.bytedance.praisedialoglib.callback.PraiseCallback
import com.bytedance.praisedialoglib.callback.PraiseDialogCallback
import com.bytedance.praisedialoglib.depend.Dependencies
import com.bytedance.praisedialoglib.manager.DependencyManager
import com.bytedance.praisedialoglib.manager.PraiseDialogManager
import com.bytedance.praisedialoglib.manager.PraiseManager
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig
import com.bytedance.ttgame.module.rating.configration.PraiseDialogConfigImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import gsdk.impl.rating.DEFAULT.RatingLogger
import gsdk.impl.rating.DEFAULT.RatingManager
import gsdk.impl.rating.DEFAULT.RatingSettingsResult

abstract class BaseRatingService: IRatingService {

    protected val RATING_TAG = "gsdk_rating_service"

    private val SETTINGS_ID = "gsdk_rating_channel"

    /**
     * Set by setCustomUICallback and notified through onCustomRatingShow once the praise library
     * reports its dialog ready; while null, no custom listener is notified.
     */
    internal var mCustomRatingListener: ICustomRatingDialog? = null

    private val ratingManager: RatingManager = RatingManager()
    private val DIALOG_ENABLE = 100
    /**
     * Read once at construction from the main internal service's SDK config and passed to
     * showPraiseDialog in both branches of showRatingView.
     */
    private val praiseEventFrom = (ModuleManager.getService<IModuleApi>(IMainInternalService::class.java) as IMainInternalService).sdkConfig.appId

    protected val gLog: IGLogService? =  ModuleManager.getService(IGLogService::class.java)

    @Deprecated("230版本后废弃")
    override fun showRatingView(activity: Activity, callback: IRatingViewCallback) {
        gLog?.i(RATING_TAG, "showRatingView")
        // This path shows through ratingManager and does not consult the remote channel settings
        // used by showRatingView(activity, config).
        ratingManager.show(activity, callback)
    }

    @Deprecated("230版本后废弃")
    override fun dismissRatingView() {
        gLog?.i(RATING_TAG, "dismissRatingView")
        ratingManager.dismiss()
    }

    @Deprecated("230版本后废弃")
    fun onRelease() {
        gLog?.i(RATING_TAG, "onRelease")
        // Only dismisses the ratingManager dialog; the praise-library dialog is not touched here.
        ratingManager.dismiss()
    }

    override fun setCustomUICallback(customRatingDialogListener: ICustomRatingDialog) {
        gLog?.i(RATING_TAG, "setCustomUICallback: $customRatingDialogListener")
        mCustomRatingListener = customRatingDialogListener

    }

    override fun showRatingView(activity: Activity, config: IRatingConfig) {
        // Everything below runs inside the settings callback, so nothing is shown until the remote
        // settings listener fires; with switchEnable false or checkMarket returning false the call
        // ends without showing anything.
        checkSettingsChannel(activity){switchEnable, market->
            if (switchEnable && checkMarket(activity, market)) {
                // Initialises the praise library with the caller's config wrapped as Dependencies;
                // initMarket and the callback registration below follow it.
                PraiseManager.getInstance()
                    .init(PraiseDialogConfigImpl(config) as Dependencies, activity.application)
                initMarket()
                DependencyManager.getInstance().registerCallback(object : PraiseCallback {
                    override fun onPraiseDialogReady(praiseCallback: PraiseDialogCallback?) {
                        // Each of the four dialog events is logged together with
                        // needShowDefaultDialog, then forwarded to the library's callback, which
                        // may be null.
                        CustomDialogManager.getInstance().setIPraiseDialogCallback(object : IRatingDialogCallback {
                            override fun onFeedbackBtnClick() {
                                gLog?.i(RATING_TAG, "feedback")
                                RatingLogger.logOperation(config.needShowDefaultDialog(), "feedback")
                                praiseCallback?.onFeedbackBtnClick()
                            }

                            override fun onDialogShow() {
                                gLog?.i(RATING_TAG, "dialogShow")
                                RatingLogger.logOperation(config.needShowDefaultDialog(), "dialogShow")
                                praiseCallback?.onDialogShow()
                            }

                            override fun onDialogDismiss() {
                                gLog?.i(RATING_TAG, "dialogDismiss")
                                RatingLogger.logOperation(config.needShowDefaultDialog(), "dialogDismiss")
                                praiseCallback?.onDialogDismiss()
                            }

                            override fun onPraiseBtnClick() {
                                gLog?.i(RATING_TAG, "praise")
                                RatingLogger.logOperation(config.needShowDefaultDialog(), "praise")
                                praiseCallback?.onPraiseBtnClick()
                            }
                        })
                        // Notified after the bridge above is set on CustomDialogManager, so a
                        // custom UI can already route its buttons through it.
                        mCustomRatingListener?.onCustomRatingShow()
                    }
                })
                if (config.serverJudge()) {
                    gLog?.i(RATING_TAG, "config.serverJudge()")
                    // Only a returned code equal to DIALOG_ENABLE (100) shows the dialog; any
                    // other code leaves it hidden. This branch passes activity.baseContext, where
                    // the direct branch passes the activity itself.
                    PraiseDialogManager.getInstance().requestResult(0L, 0L) { code, message->
                        if(code == DIALOG_ENABLE) {
                            gLog?.i(RATING_TAG, "config.serverJudge(), showPraiseDialogDirectly")
                            PraiseDialogManager.getInstance().showPraiseDialog(activity.baseContext, praiseEventFrom)
                        }
                    }
                } else {
                    gLog?.i(RATING_TAG, "showPraiseDialogDirectly")
                    PraiseDialogManager.getInstance()
                        .showPraiseDialog(activity, praiseEventFrom)
                }
            }
        }
    }


    /**
     * Reports (switchEnable, market) through callback only when the remote settings for
     * SETTINGS_ID update, not at call time; every call registers a new listener, and if
     * ICacheService is absent the callback never runs.
     */
    private fun checkSettingsChannel(context: Context, callback: (Boolean, String?)->Unit) {
        gLog?.i(RATING_TAG, "checkSettingsChannel")
        ModuleManager.getService<ICacheService>(ICacheService::class.java)
            ?.addRemoteUpdateListener(SETTINGS_ID, object : IRemoteConfigListener {
                override fun onUpdate() {
                    try {
                        // The entry is parsed as a JSON array of channel/market objects; an empty
                        // value makes Gson return null, so the loop below throws and the catch
                        // applies.
                        val result =
                            ModuleManager.getService<ICacheService>(ICacheService::class.java)
                                ?.optString(SETTINGS_ID, "")
                        RatingLogger.logSettingsResult(result)
                        val channelMarketList = Gson().fromJson<List<RatingSettingsResult>>(
                            result,
                            object : TypeToken<List<RatingSettingsResult>>() {}.type
                        )
                        gLog?.i(RATING_TAG, "checkSettingsChannel, channelMarketList: $channelMarketList")
                        var switchEnable = true
                        // The first entry whose channel equals the SDK config's channelOp wins and
                        // returns at once, so later duplicates are ignored; e.g. entries [A, B]
                        // with channelOp equal to B's channel report (true, B's market).
                        for (settingsResult in channelMarketList) {
                            if (settingsResult.getChannel() ==
                                (ModuleManager.getService<IModuleApi>(
                                    IMainInternalService::class.java
                                ) as IMainInternalService).sdkConfig.channelOp
                            ) {
                                RatingLogger.logSettingsCheck("命中规则 -> $settingsResult")
                                gLog?.i(RATING_TAG, "命中规则 -> $settingsResult")
                                switchEnable = true
                                callback.invoke(switchEnable, settingsResult.getMarket())
                                return
                            }
                        }
                        // A parsed list with no matching channel, including an empty list,
                        // disables the dialog.
                        switchEnable = false
                        RatingLogger.logSettingsCheck("未命中规则")
                        gLog?.i(RATING_TAG, "未命中规则")
                        callback.invoke(switchEnable, null)
                    } catch (e: Exception) {
                        RatingLogger.logSettingsCheck("未配置规则/匹配规则异常 -> $e")
                        gLog?.d(
                            RATING_TAG,
                            "没有配置云控，默认弹窗。未配置规则/匹配规则异常 -> $e"
                        )
                        // Missing or malformed settings fall back to enabled with no market, so
                        // the dialog can still show when no rule is configured.
                        callback.invoke(true, null)
                    }
                }
            })
    }

    /**
     * The default accepts every market, including null; an override can return false to stop the
     * dialog for a channel's market.
     */
    open fun checkMarket(activity: Activity, market: String?): Boolean {
        return true
    }

    /**
     * Called by showRatingView after the praise library is initialised and before the dialog is
     * requested.
     */
    abstract fun initMarket()
}
