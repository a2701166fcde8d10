/*
 * Holds timestamps for the stages of loading an H5 page and turns each one into a cost, which is
 * that timestamp minus startTime. Callers record times through the setters or the public fields
 * and then read the cost getters. startTime should be recorded first, since every cost is measured
 * from it.
 */
package com.android.ttcjpaysdk.base.h5.bean

import com.android.ttcjpaysdk.base.log.CJPayLogger

class H5InitTimeStats {
    @JvmField
    var startTime: Long = 0L
    @JvmField
    var domReadyTime: Long = 0L
    @JvmField
    var loadTime: Long = 0L
    @JvmField
    var pageShowTime: Long = 0L
    @JvmField
    var initDoneTime: Long = 0L
    @JvmField
    var loadEndTime: Long = 0L

    constructor()

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    fun setPageShowTime(showTime: Long) {
        this.pageShowTime = showTime
    }

    fun setInitDoneTime(initDoneTime: Long) {
        this.initDoneTime = initDoneTime
    }

    fun setDomReadyTime(domReadyTime: Long) {
        // Only the first non-zero report is kept. Once domReadyTime is set, later calls are
        // ignored.
        if (this.domReadyTime == 0L) this.domReadyTime = domReadyTime
    }

    fun getInitTime(): Long {
        // Returns the gap only when startTime was recorded and the gap is at most 30000. For
        // example, start 1000 and done 4000 give 3000, while done 40000 logs an error and gives 0.
        if (startTime != 0L && (initDoneTime - startTime) <= 30000) {
            return initDoneTime - startTime
        } else {
            CJPayLogger.logError("H5InitTimeStatistics", "getInitTime")
            return 0L
        }

    }

    /**
     * Unlike getInitTime, these costs are not checked, so while startTime is still 0 they return
     * the raw timestamp.
     */
    fun getPageShowCost(): Long {
        return pageShowTime - startTime
    }

    fun getInitDoneCost(): Long {
        return initDoneTime - startTime
    }

    fun getDomReadyCost(): Long {
        return domReadyTime - startTime
    }

    fun getLoadCost(): Long {
        return loadTime - startTime
    }
}
