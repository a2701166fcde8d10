/*
 * Event that holds a face-verification ticket, SDK data, app id, two scene strings and a numeric
 * source code. The is* predicates each compare source with one fixed number. The two param
 * builders start from the same JSON of app id, ticket and SDK data, then add their own scene keys.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent
import com.android.ttcjpaysdk.base.json.CJPayIgnore
import com.android.ttcjpaysdk.base.json.JsonMarker
import com.android.ttcjpaysdk.base.ktextension.safePut
import org.json.JSONObject

/**
 * Every field defaults to empty or -1, so until source is set no is* predicate returns true;
 * source is marked CJPayIgnore.
 */
class PageEvent(@JvmField var ticket: String = "", @JvmField var sdkData: String = "",
                @JvmField var faceAppId: String = "", @JvmField var scene: String = "",
                @CJPayIgnore @JvmField var source: Int = -1, @JvmField var faceScene: String = ""
) : BaseEvent(), JsonMarker {

    /**
     *  是否为收银台验脸
     */
    fun isFromPay(): Boolean {
        return source == 1000
    }

    /**
     * 是否为添加银行卡验脸
     */
    fun isFromBindCard(): Boolean {
        return source == 1001
    }

    /**
     * True only when source is exactly 1003.
     */
    fun isFromBullet(): Boolean {
        return source == 1003
    }

    /**
     * 是否为密码错误引导的验脸支付
     */
    fun isFromPwdWrongVerify(): Boolean {
        return source == 1004
    }

    /**
     * Puts scene under "face_scene"; faceScene is not used here.
     */
    fun getFaceCheckParamsForCashDesk(): JSONObject {
        return getCommonFaceCheckParams().apply {
            safePut("face_scene", scene)
        }
    }

    /**
     * Puts both scene values: with scene "a" and faceScene "b", the result holds "scene":"a" and
     * "face_scene":"b" on top of the common keys.
     */
    fun getFaceCheckParamsForMember(): JSONObject {
        return getCommonFaceCheckParams().apply {
            safePut("scene", scene)
            safePut("face_scene", faceScene)
        }
    }

    /**
     * Builds a new JSONObject on each call, so changes made by one builder never reach the other.
     */
    private fun getCommonFaceCheckParams(): JSONObject {
        return JSONObject().apply {
            safePut("face_app_id", faceAppId)
            safePut("face_veri_ticket", ticket)
            safePut("face_sdk_data", sdkData)
        }
    }


}
