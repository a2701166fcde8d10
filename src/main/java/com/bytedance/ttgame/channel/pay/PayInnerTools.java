/*
 * Maps raw payment, order and other error codes onto the SDK's own GSDKError codes, and builds the
 * result objects the pay module returns: pay results, goods wrappers and goods lists. Each of the
 * three error converters returns a plain error with code 0 when the input code is 0. For any other
 * input they keep the raw code and message as the sub-code and sub-message beside the mapped code.
 * String lookups go through the application Context obtained from the main internal service held
 * by ModuleManager.
 */
package com.bytedance.ttgame.channel.pay;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.pay.R;
import com.bytedance.ttgame.rocketapi.pay.Goods;
import com.bytedance.ttgame.rocketapi.pay.GoodsBean;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only; the class holds no mutable state, so its methods can be called in any
 * order.
 */
public class PayInnerTools {

    public static final int ERROR_CHANNEL_ERROR = -1;//渠道账号未登录/账号不支持支付
    public static final int ERROR_CREATE_ORDER = -2;//创建订单失败
    public static final int ERROR_ENCRYPT_FROM_CLIENT = -201;//调起支付前客户端加密
    public static final int ERROR_DECRYPT_FROM_SERVER = -200;//支付后客户端解密

    /**
     * Raw pay code that convertPayError maps to -399000.
     */
    public static final int GOOGLE_PAY_ERROR = 203;

    //支付失败错误码
    public static final int CN_PAY_PROCESS_ERROR = 101;  //支付失败
    public static final int CN_PAY_CANCEL_ERROR = 104;  //支付取消

    //未成年限制
    public static final int CN_ERROR_CODE_PAY_MINOR_LIMIT = -2023;
    public static final int I18N_ERROR_CODE_PAY_MINOR_LIMIT = -2081;
    public static final int NEW_I18N_ERROR_CODE_PAY_MINOR_LIMIT = -44008;

    //需要验证
    public static final int ERROR_CODE_PAY_NEED_VERIFY = -2022;
    public static final int ERROR_VISITOR_NOT_ALLOW_PAY = -2019;
    public static final int NEW_ERROR_CODE_PAY_NEED_VERIFY = -44011;
    public static final int NEW_ERROR_VISITOR_NOT_ALLOW_PAY = -44006;
    /**
     * Both block codes map to -390005 in convertOrderError and convertPayError;
     * LOCAL_SHARK_BLOCK_CODE has the same value as PayResultConstant.SHARK_LOCAL_BLOCKING.
     */
    public static final int SHARK_BLOCK_CODE = -4001;
    public static final int LOCAL_SHARK_BLOCK_CODE = -4005;


    //国际化支付失败错误码
    public static final int I18N_PAY_PROCESS_ERROR = 208; //支付失败
    public static final int I18N_PAY_CANCEL_ERROR = 206;  //支付取消

    public static final int ERROR_GOOGLE_NOT_CONNECTED = 210;

    public static final int ERROR_NO_GOOGLE_PLAY = 211;

    /**
     * Only convertOtherError recognises this code, mapping it to -390011.
     */
    public static final int ERROR_NO_PREREGISTER_AWARD  = 1001;

    public static final int ERROR_NOT_SUPPORT_PRODUCR_DETAIL = 212;

    /**
     * Wraps convertPayError's mapping together with the order id, e.g. newPayResult(104, "cancel",
     * "A1") gives a result whose error code is -390009, whose sub-code is 104 and whose order id
     * is "A1".
     */
    public static RocketPayResult newPayResult(int paymentErrorCode, String message, String gameOrderId) {
        RocketPayResult rocketPayResult = new RocketPayResult();
        rocketPayResult.gsdkError = convertPayError(paymentErrorCode, message);
        rocketPayResult.setGameOrderId(gameOrderId);
        return rocketPayResult;
    }

    /**
     * A null response yields code -390001 with no goods. Code 0 passes through with the response's
     * message and goods. Any other code becomes -397000 "server error." with the server code and
     * message as sub-code and sub-message, e.g. code 5 gives error -397000 with sub-code 5, and
     * the response's goods are still attached even then.
     */
    public static RocketGoods convertToGoods(RocketGoodsResponse rocketGoodsResponse) {
        if (rocketGoodsResponse == null) {
            return new RocketGoods(new GSDKError(-390001, "RocketGoodsResponse is null"), null);
        }

        if (rocketGoodsResponse.getCode()  == 0) {
            return new RocketGoods(new GSDKError(rocketGoodsResponse.getCode(), rocketGoodsResponse.getMsg()), rocketGoodsResponse.getRocketGoods());
        }

        GSDKError error = new GSDKError(
                -397000,
                "server error.",
                rocketGoodsResponse.getCode(),
                rocketGoodsResponse.getMsg()
        );
        return new RocketGoods(error, rocketGoodsResponse.getRocketGoods());
    }

    /**
     * Builds an error-only result with null goods; the code is used as given, with no mapping.
     */
    public static RocketGoods convertToGoods(int errorCode, String errorMsg) {
        return new RocketGoods(
                new GSDKError(errorCode, errorMsg),
                null
        );
    }

    public static RocketGoods convertToGoods(int errorCode, String errorMsg, int subCode, String subMsg) {
        return new RocketGoods(
                new GSDKError(errorCode,errorMsg, subCode, subMsg),
                null
        );
    }

    /**
     * Never returns null: a null list gives an empty list. Each bean becomes a new Goods in input
     * order; a null element would throw at its first getter. Product type is copied into goods
     * type and currency into currency type.
     */
    public static List<Goods> convertToGoods(List<GoodsBean> goodsBeans) {
        List<Goods> goodsList = new ArrayList<>();
       if(goodsBeans == null){
           return goodsList;
       }

        for (GoodsBean goodsBean : goodsBeans) {
            Goods goods = new Goods();
            goods.setProductId(goodsBean.getProductId());
            goods.setProductName(goodsBean.getProductName());
            goods.setGoodsType(goodsBean.getProductType());
            goods.setPrice(goodsBean.getPrice());
            goods.setCoins(goodsBean.getCoins());
            goods.setCurrencyType(goodsBean.getCurrency());
            goods.setExtra(goodsBean.getExtra());
            goods.setPriceDesc(goodsBean.getPriceDesc());
            goodsList.add(goods);
        }

        return goodsList;
    }

    /**
     * 订单错误码转换
     *
     * @param paymentErrorCode
     * @param message
     */
    public static GSDKError convertOrderError(int paymentErrorCode, String message) {
        int errorCode;
        // Zero returns early, before the switch, so a success result carries no sub-code.
        if(paymentErrorCode == 0) {
            return new GSDKError(0, message);
        }

        // Example: convertOrderError(-44011, m) hits the verify case and returns
        // GSDKError(-390007, m, -44011, m); -393001 and -390001 map to themselves, and unlisted
        // codes become -397000.
        switch (paymentErrorCode) {

            case -393001:
                errorCode = -393001;
                break;

            case -390001:
                errorCode = -390001;
                break;

            case -2023:
            case -2081:
            case NEW_I18N_ERROR_CODE_PAY_MINOR_LIMIT:
                errorCode = -390008;
                break;

            case -2022:
            case NEW_ERROR_CODE_PAY_NEED_VERIFY:
               errorCode = -390007;
                break;

            case -2019:
            case NEW_ERROR_VISITOR_NOT_ALLOW_PAY:
                errorCode = -390006;
                break;

            case LOCAL_SHARK_BLOCK_CODE:
            case SHARK_BLOCK_CODE:
                errorCode = -390005;
                break;

            default:
                errorCode = -397000;
        }
        return new GSDKError(errorCode, message, paymentErrorCode, message);
    }

    /**
     * Follows the same shape as convertOrderError but recognises one code: 1001 maps to -390011,
     * and every other non-zero code maps to -397000, e.g. 7 gives GSDKError(-397000, m, 7, m).
     */
    public static GSDKError convertOtherError(int paymentErrorCode, String message) {
        int errorCode;

        if(paymentErrorCode == 0) {
            return new GSDKError(0, message);
        }

        switch (paymentErrorCode) {
            case ERROR_NO_PREREGISTER_AWARD:
                errorCode = -390011;
                break;
            default:
                errorCode = -397000;
        }
        return new GSDKError(errorCode, message, paymentErrorCode, message);
    }

    /**
     * 支付错误码转换
     *
     * @param paymentErrorCode
     * @param message
     */
    public static GSDKError convertPayError(int paymentErrorCode, String message) {
        int errorCode;
        if(paymentErrorCode == 0) {
            return new GSDKError(paymentErrorCode, message);
        }

        // Cancel codes from both sets (104, 206) and -390009 itself map to -390009, failure codes
        // (101, 208) to -390010, and client encrypt or server decrypt codes (-201, -200) to
        // -390013. Unmatched codes become -398000, unlike the -397000 default used by the order
        // and other converters.
        switch (paymentErrorCode) {
            case -390009:
                errorCode = -390009;
                break;
            case LOCAL_SHARK_BLOCK_CODE:
            case SHARK_BLOCK_CODE:
                errorCode = -390005;
                break;
            case CN_PAY_CANCEL_ERROR:
                errorCode = -390009;
                break;
            case CN_PAY_PROCESS_ERROR:
                errorCode = -390010;
                break;
            case I18N_PAY_CANCEL_ERROR:
                errorCode = -390009;
                break;
            case I18N_PAY_PROCESS_ERROR:
                errorCode = -390010;
                break;
            case GOOGLE_PAY_ERROR:
                errorCode = -399000;
                break;
            case ERROR_ENCRYPT_FROM_CLIENT:
            case ERROR_DECRYPT_FROM_SERVER:
                errorCode = -390013;
                break;

            default:
                errorCode = -398000;
        }
        return new GSDKError(errorCode, message, paymentErrorCode, message);
    }

    /**
     * Loads the localized crypt-error text through getString; the English literal is returned only
     * when the lookup yields null.
     */
    public static String getCryptErrorMessage() {
        String message = getString(R.string.gsdk_pay_crypt_error);
        return message == null ? "Pay error, please try again." : message;
    }

    public static String getString(int resID) {
        // Reads the string from the Context supplied by the main internal service in
        // ModuleManager, so that service must be registered before this is called.
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        return context.getResources().getString(resID);
    }
}
