package com.ss.android.dypay.api

/**
 * Values are strings, so resultCode arrives as "0", "1" or "2".
 */
interface IDyPayResultCallback {
    /**
     * 回传支付结果给三方
     *
     * @param resultMap 支付结果，至少会包含如下字段：
     *
     * resultCode: 0 成功；1 取消; 2 失败
     *
     * errorMsg: 说明信息
     */
    fun onResult(resultMap: Map<String, String>)
}
