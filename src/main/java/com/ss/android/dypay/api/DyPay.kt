/*
 * Exposes the SDK entry point. Static setters store the app id, event callback and animation
 * resources in shared singletons. The pay methods check the payment info and hand it to PayTask2,
 * which opens the entrance activity. If the input is null or empty, both pay overloads report an
 * error map through the callback instead of launching. Each setter returns the companion, so calls
 * can be chained.
 */
package com.ss.android.dypay.api

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.ss.android.dypay.core.DyPayRegistry
import com.ss.android.dypay.core.PayTask2
import com.ss.android.dypay.utils.ActivityAnimationHelper
import com.ss.android.dypay.utils.AwemeAvailabilityChecker
import com.ss.android.dypay.utils.parseJsonObject
import com.ss.android.dypay.utils.toMap

/**抖音支付入口，持有发起支付的activity*/
class DyPay(var activity: Activity?) {

    //region 静态方法
    companion object {
        @JvmStatic
        fun getSdkVersion(): String {
            return "1"
        }

        /**
         * 在applicationOnCreate的时候调用
         * @param appId 后续内部申请支付参数时需要的appid
         */
        @JvmStatic
        fun setAppId(appId: String?): Companion {
            // PayTask2 reads this value when it builds request params; a null value is sent as an
            // empty appId.
            DyPayRegistry.appId = appId
            return this
        }

        /**
         * 在applicationOnCreate的时候调用
         * @param eventCallback 内部支付流程中的事件回调，外部可以监听上报的事件，进行埋点
         */
        @JvmStatic
        fun setDyPayCallback(eventCallback: IDyPayEventCallback?): Companion {
            // The registry holds one event callback, so a later call replaces the earlier one.
            DyPayRegistry.eventCallback = eventCallback
            return this
        }

        /**
         * 查询抖音app是否安装
         * @return true 已安装， false 未安装
         */
        @JvmStatic
        fun isDyInstalled(context: Context?): Boolean {
            return AwemeAvailabilityChecker.instance.isAwemeAvailable(context)
        }

        /**
         * 在applicationOnCreate的时候调用
         * @param animationResourceMap 自定义sdk内部动画特效资源，由外部工程传入动画id，key为预定义key，
         * 可以配置的数据可在DYPayConstant文件中查询，value为资源id，对应资源应放在外部工项目对应的目录下
         */
        fun setAnimationResourceMap(animationResourceMap: Map<String, Int>?): Companion {
            // Replaces any earlier map; the keys are the animation keys defined in DyPayConstant.
            ActivityAnimationHelper.animationResIds = animationResourceMap
            return this
        }
    }

    /**
     * @param payInfo 透传给抖音的支付信息
     * @param callback 抖音通过该接口将支付结果返回给调用方
     */
    @Synchronized
    fun pay(payInfo: String?, callback: IDyPayResultCallback?, isShowLoading: Boolean = true) {
        // TextUtils.isEmpty treats null and "" alike, so the !! below only sees a non-empty
        // string, which is parsed as a JSON object and flattened to a map.
        if (!TextUtils.isEmpty(payInfo)) {
            PayTask2(activity, payInfo!!.parseJsonObject().toMap(), callback, isShowLoading).launch()
        } else {
            // With a null callback, empty payInfo is ignored without any report.
            if (callback != null) {
                callback.onResult(DyPayConstant.getErrorResult("payInfo is null or empty"))
            }
        }
    }


    /**
     * The lock is held per DyPay instance, but PayTask2 stores the callback in a global registry,
     * so pays on different instances still replace each other's callback.
     */
    @Synchronized
    fun pay(payInfo: Map<String, String>?, callback: IDyPayResultCallback?, isShowLoading: Boolean = true) {
        if (payInfo.isNullOrEmpty()) {
            callback?.onResult(DyPayConstant.getErrorResult("payInfo is null or empty"))
            return
        }
        // isOuterBDPay makes PayTask2 add the mchid, token, pay_source and dypay_version fields.
        PayTask2(activity, payInfo, callback, isShowLoading, isOuterBDPay = true).launch()
    }
}
