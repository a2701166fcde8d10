/*
 * Measures how long named scenes take by storing a start timestamp per scene plus a list of later
 * checkpoints, reporting each checkpoint's gap from the previous one and the summed gaps when the
 * scene ends. startScene must run first, and only when the setting service allows event upload;
 * recordSubSection and endScene do nothing for a scene with no stored list. One lazily created
 * shared instance guards the map through synchronized methods. ReportSection drives the
 * FRONT_COUNTER scene, reporting each payment step once and the overall total only after all six
 * steps.
 */
package com.android.ttcjpaysdk.base

import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPaySettingService
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils

class SceneTimeTracker private constructor() {

    /**
     * Labels serve as scene names; ReportSection keys its scene by the FRONT_COUNTER label.
     */
    enum class TrackingScene(label: String) {
        START_INTEGRATED_COUNTER("聚合支付收银台启动耗时"),
        START_FRONT_COUNTER("前置收银台启动耗时"),
        START_RECHARGE_COUNTER("充值收银台启动耗时"),
        START_WITHDRAW_COUNTER("提现收银台启动耗时"),
        START_MY_CARD("我的银行卡启动耗时"),
        START_CARD_BIN("绑卡首页启动耗时"),
        START_PAY_PROCESS("支付流程"),
        FRONT_COUNTER("电商"),
        INTEGRATED_COUNTER_NO_PWD_MERGE_API("聚合支付收银台免密接口合并");

        var label: String = ""

        /**
         * The constructor parameter shadows the property, so init copies it into the mutable label
         * field.
         */
        init {
            this.label = label
        }
    }

    /**
     * The reported flags live on enum constants, so they are process-wide state shared by every
     * caller until resetAll clears them.
     */
    enum class ReportSection(label: String, reported: Boolean) {
        SubmitOrder("提交订单", false),
        OrderDataAnalysis("解析提交订单接口数据", false),
        TTPayTrigger("ttpay 调用耗时", false),
        TradeConfirmPre("发起确认支付前耗时", false),
        TradeQueryPre("确认支付耗时", false),
        ArrivalResult("财经查询结果耗时", false),
        Overall("总和", false);

        var label: String = ""
        var reported: Boolean = false

        companion object {
            @JvmStatic
            fun resetAll() {
                SubmitOrder.reported = false
                OrderDataAnalysis.reported = false
                TTPayTrigger.reported = false
                TradeConfirmPre.reported = false
                TradeQueryPre.reported = false
                ArrivalResult.reported = false
                Overall.reported = false
                SceneTimeTracker.getSharedInstance().removeScene(TrackingScene.FRONT_COUNTER.label)
            }

            /**
             * A timestamp of zero or less means the current time is used when the step is
             * recorded.
             */
            @JvmStatic
            fun reportSection(section: ReportSection, type: String?, timestamp: Long = 0) {
                // The overall section is only reported once every other section has been reported
                if (section == Overall) {
                    if (!(SubmitOrder.reported && OrderDataAnalysis.reported
                            && TTPayTrigger.reported
                            && TradeConfirmPre.reported
                            && TradeQueryPre.reported && ArrivalResult.reported)
                    ) {
                        return
                    }
                }
                // Each step reports at most once per reset; a repeat call returns before touching
                // the tracker.
                if (section.reported) {
                    return
                }

                section.reported = true

                // check_type is added to the event alongside the common fields; a null type
                // becomes an empty string.
                val map = LinkedHashMap<String, String>()
                map["check_type"] = type ?: ""

                // Overall ends the scene and sums the recorded step deltas, so the timestamp
                // argument is not used for it.
                if (section == Overall) {
                    SceneTimeTracker.getSharedInstance()
                        .endScene(TrackingScene.FRONT_COUNTER.label, "", map)
                } else {
                    SceneTimeTracker.getSharedInstance().recordSubSection(
                        TrackingScene.FRONT_COUNTER.label,
                        section.label, "", map, timestamp
                    )
                }
            }
        }

        init {
            this.label = label
            this.reported = reported
        }
    }

    /**
     * Scene name to its checkpoints; the first entry is the start marker with a zero delta.
     */
    private val sceneRecords = HashMap<String, ArrayList<TimeRecord>>()

    companion object {
        private const val START_SECTION_KEY = "TIME_TRACK_START_SECTION"

        // SYNCHRONIZED lazy creation makes concurrent first calls share one instance.
        private val lazyInstance: Lazy<SceneTimeTracker> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SceneTimeTracker()
        }

        @JvmStatic
        fun init() {}

        fun getInstance(): SceneTimeTracker {
            return lazyInstance.value
        }

        @JvmStatic
        fun getSharedInstance(): SceneTimeTracker {
            return getInstance()
        }
    }

    class TimeRecord(
        var sectionName: String,
        var timestamp: Long,
        var deltaTime: Long
    )


    /**
     * Restarting a scene discards any earlier checkpoints for that name; without event upload
     * enabled no list is created, so later records and endScene for it do nothing.
     */
    @Synchronized
    fun startScene(sceneName: String, timestamp: Long = 0) {
        if (CJPayServiceManager.getInstance()
                .getIService(ICJPaySettingService::class.java)?.isEventUpload() != true
        ) return
        try {
            sceneRecords.remove(sceneName)
            val list = ArrayList<TimeRecord>()
            list.add(
                TimeRecord(
                    START_SECTION_KEY,
                    if (timestamp <= 0) System.currentTimeMillis() else timestamp, 0
                )
            )
            sceneRecords[sceneName] = list
        } catch (e: Exception) {

        }
    }

    @Synchronized
    fun removeScene(sceneName: String) {
        if (CJPayServiceManager.getInstance()
                .getIService(ICJPaySettingService::class.java)?.isEventUpload() != true
        ) return
        sceneRecords.remove(sceneName)
    }

    /**
     * Each delta is measured from the previous entry: start at 1000, a step at 1300 reports 300,
     * the next at 1500 reports 200. The event is sent before the entry is appended.
     */
    @Synchronized
    private fun recordSubSection(
        sceneName: String,
        sectionName: String,
        type: String = "",
        extraDic: HashMap<String, String>? = null,
        timeStamp: Long = 0
    ) {
        try {
            if (sceneRecords.containsKey(sceneName)) {
                val timeList: ArrayList<TimeRecord> = sceneRecords[sceneName] ?: return
                val currTime = if (timeStamp <= 0) System.currentTimeMillis() else timeStamp
                val deltaTime = currTime - timeList.last().timestamp
                reportEvent(sceneName, sectionName, type, deltaTime, extraDic)
                timeList.add(TimeRecord(sceneName, currTime, deltaTime))
            }
        } catch (e: Exception) {

        }
    }

    fun reportSection(sceneName: String, sectionName: String, type: String = "") {
        recordSubSection(sceneName, sectionName, type, null)
    }

    /**
     * Removes the scene, then sums the deltas of non-start entries; for the example above the
     * total is 500. A total of zero, as when no steps were recorded, sends no event.
     */
    @Synchronized
    fun endScene(sceneName: String, type: String = "", extraDic: HashMap<String, String>? = null) {
        try {
            if (sceneRecords.containsKey(sceneName)) {
                val dataList = sceneRecords.remove(sceneName)
                var totalTime: Long = 0
                dataList?.forEach {
                    if (it.sectionName != START_SECTION_KEY) {
                        totalTime += it.deltaTime
                    }
                }
                if (totalTime > 0) {
                    reportEvent(sceneName, "总和", type, totalTime, extraDic)
                }
            }
        } catch (e: Exception) {

        }
    }

    @Synchronized
    fun endScene(sceneName: String, type: String = "") {
        endScene(sceneName, type, null)
    }

    /**
     * Builds the event from the common parameters plus scene, section, type and time; extraDic
     * entries are written last, so they replace any key of the same name.
     */
    fun reportEvent(
        sceneName: String,
        subSection: String,
        type: String,
        totalTime: Long,
        extraDic: HashMap<String, String>?
    ) {
        // Exceptions from building or sending are caught, so a timing failure does not reach the
        // caller.
        try {
            val jsonObject = CJPayParamsUtils.getCommonParams("", "").apply {
                put("scenes_name", sceneName)
                put("sub_section", subSection)
                put("type", type)
                put("time", totalTime)
                extraDic?.entries?.forEach {
                    put(it.key, it.value)
                }
            }

            CJPayCallBackCenter.getInstance().onEventWithParams("wallet_rd_custom_scenes_time", jsonObject)
        } catch (e: Exception) {

        }
    }
}
