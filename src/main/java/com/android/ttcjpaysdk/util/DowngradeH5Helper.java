/*
 * Singleton that decides on and opens H5 fallbacks for the cashier, offline cashier, card list,
 * balance withdraw and balance recharge flows. The is...NeedDegrade methods ask H5DegradeUtils
 * about an appId and merchantId under a per-flow key and return only its isNeedDegrade flag. The
 * open methods build a URL from a CJPayParamsUtils host plus a path and query. They hand that URL,
 * with the holder serialized by AppContextHolder.toJson, to the ICJPayH5Service from
 * CJPayServiceManager. The cashier, withdraw and recharge openers finish with
 * reportDowngradeEvent. Every method except getInstance first calls PatchProxy, and a non-null
 * result ends the call.
 */
package com.android.ttcjpaysdk.util;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.CJPayCallBackCenter;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.base.settings.bean.DegradeResult;
import com.android.ttcjpaysdk.base.settings.utils.H5DegradeUtils;
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class DowngradeH5Helper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private DowngradeH5Helper() {}
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static DowngradeH5Helper instance = new DowngradeH5Helper();

    public static DowngradeH5Helper getInstance() {
        return instance;
    }

    public boolean isCashierNeedDegrade(String appId, String merchantId) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{appId,merchantId},this,changeQuickRedirect,false,"98128a7ca85e07ef65583ed5506aabbc");
        if (r != null) {
            return (Boolean) r.result;
        }
        DegradeResult degradeResult = H5DegradeUtils.INSTANCE.queryDegradeState(
                appId, merchantId, H5DegradeUtils.INSTANCE.getPayKey());
        // Only the flag is used; the appId and merchantId that the open methods read from a
        // DegradeResult are ignored here.
        return degradeResult.isNeedDegrade;
    }

    /**
     * Same pattern as the cashier check, but queried under the bdpay key.
     */
    public boolean isBalanceNeedDegrade(String appId, String merchantId) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{appId,merchantId},this,changeQuickRedirect,false,"0f0da838ea0766d758486d39ddd7368d");
        if (r != null) {
            return (Boolean) r.result;
        }
        DegradeResult degradeResult = H5DegradeUtils.INSTANCE.queryDegradeState(
                appId, merchantId, H5DegradeUtils.INSTANCE.getBdpayKey());
        return degradeResult.isNeedDegrade;
    }

    /**
     * 收银台降级
     **/
    public void openCashDeskDowngrade(AppContextHolder holder) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{holder},this,changeQuickRedirect,false,"5e3944044f13a7d5650f007b7e97f77b");
        if (r != null) {
            return;
        }
        // A null holder opens nothing and reports no event.
        if(holder == null){
            return;
        }
        Context context = holder.getContext();
        Map<String, String> orderInfo = holder.getRequestParams();
        Map<String, String> riskInfo = holder.getRiskInfoParams();
        String appId = holder.appId;
        String merchantId = holder.merchantId;
        // Missing request params abort before the page and the event, whereas missing risk params
        // only leave risk info unset.
        if (orderInfo == null) {
            return;
        }

        JSONObject orderInfoJSON = new JSONObject(orderInfo);
        JSONObject riskInfoJSON = null;
        if (riskInfo != null) {
            // If building the risk JSON throws, riskInfoJSON stays null and the cashier still
            // opens with order info alone.
            try {
                riskInfoJSON = new JSONObject(riskInfo);

            } catch (Exception e) {

            }

        }

        // With no H5 service registered the page is skipped, but the downgrade event below is
        // still reported.
        ICJPayH5Service iService = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (iService != null) {
            // Opens the bytepay host's /cashdesk/bytepay page with screen type 0 and scene "0".
            iService.startH5CashDesk(new H5ParamBuilder()
                    .setContext(context)
                    .setUrl(CJPayParamsUtils.getBytepayHostUrl() + "/cashdesk/bytepay")
                    .setOrderInfo(orderInfoJSON)
                    .setRiskInfo(riskInfoJSON)
                    .setScreenType(0)
                    .setCashDeskScene("0")
                    .setHostInfo(AppContextHolder.toJson(holder))
            );
        }
        // The event carries the holder's own appId and merchantId, not ids from a degrade query.
        reportDowngradeEvent("wallet_cashier_downgrade_h5",appId,merchantId);
    }

    public boolean isWithdrawNeedDegrade(String appId, String merchantId) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{appId,merchantId},this,changeQuickRedirect,false,"8460c41a80f666a905cc934cf4aef6ac");
        if (r != null) {
            return (Boolean) r.result;
        }
        DegradeResult degradeResult = H5DegradeUtils.INSTANCE.queryDegradeState(
                appId, merchantId, H5DegradeUtils.INSTANCE.getBalanceWithdrawKey());
        return degradeResult.isNeedDegrade;
    }

    public boolean isRechargeNeedDegrade(String appId, String merchantId) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{appId,merchantId},this,changeQuickRedirect,false,"c0e955266451e35c1e1aae06fc527cc6");
        if (r != null) {
            return (Boolean) r.result;
        }
        DegradeResult degradeResult = H5DegradeUtils.INSTANCE.queryDegradeState(
                appId, merchantId, H5DegradeUtils.INSTANCE.getBalanceRechargeKey());
        return degradeResult.isNeedDegrade;
    }

    public boolean isCardListNeedDegrade(String appId, String merchantId) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{appId,merchantId},this,changeQuickRedirect,false,"e226fe1d4241ca30fb52eddb356d4f1a");
        if (r != null) {
            return (Boolean) r.result;
        }
        DegradeResult degradeResult = H5DegradeUtils.INSTANCE.queryDegradeState(
                appId, merchantId, H5DegradeUtils.INSTANCE.getCardListKey());
        return degradeResult.isNeedDegrade;
    }


    /**
     * Runs the same query as isCashierNeedDegrade, under the pay key.
     */
    public boolean isDefaultNeedDegrade(String appId, String merchantId) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{appId,merchantId},this,changeQuickRedirect,false,"4526805840134e408f15f71f78ec7ab5");
        if (r != null) {
            return (Boolean) r.result;
        }
        DegradeResult degradeResult = H5DegradeUtils.INSTANCE.queryDegradeState(
                appId, merchantId, H5DegradeUtils.INSTANCE.getPayKey());
        return degradeResult.isNeedDegrade;
    }


    /**
     * 离线收银台降级
     **/
    public void openOfflineCashDesk(AppContextHolder holder, Map<String, String> orderInfo) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{holder,orderInfo},this,changeQuickRedirect,false,"bc89e9ea6054975d9fa9dea62a088362");
        if (r != null) {
            return;
        }
        // This offline path never reports a downgrade event, and it returns early when either
        // argument is null.
        if (orderInfo == null || holder == null) {
            return;
        }
        JSONObject orderInfoJSON = new JSONObject(orderInfo);
        ICJPayH5Service iService = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (iService != null) {
            iService.startH5CashDesk(new H5ParamBuilder()
                    .setContext(holder.getContext())
                    .setUrl(CJPayParamsUtils.getCashDeskHostUrl() + "/cashdesk_offline")
                    .setOrderInfo(orderInfoJSON)
                    .setScreenType(0)
                    .setCashDeskScene("0")
                    .setHostInfo(AppContextHolder.toJson(holder))
            );
        }
    }


    /**
     * 卡列表
     **/
    public void openCardManagement(AppContextHolder holder) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{holder},this,changeQuickRedirect,false,"195e4e5b3d0426127560a1a7dacd716f");
        if (r != null) {
            return;
        }
        if(holder == null){
            return;
        }
        // The link takes app_id and merchant_id from the card-list degrade result, not directly
        // from the holder.
        DegradeResult cashierResult = H5DegradeUtils.INSTANCE.queryDegradeState(
                holder.appId, holder.merchantId, H5DegradeUtils.INSTANCE.getCardListKey());
        // For ids A and M and tp_aid T this yields host +
        // "/usercenter/cards?app_id=A&merchant_id=M&tp_aid=T".
        StringBuilder path = new StringBuilder(CJPayParamsUtils.getBytepayHostUrl()).append("/usercenter/cards?app_id=")
                .append(cashierResult.appId).append("&merchant_id=").append(cashierResult.merchantId)
                .append("&tp_aid=").append(AppContextHolder.tpAid);
        ICJPayH5Service iService = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (iService != null) {
            // Opens through startH5, not startH5CashDesk, and no event is reported for the card
            // list.
            iService.startH5(new H5ParamBuilder().setContext(holder.getContext()).setUrl(path.toString()).setHostInfo(AppContextHolder.toJson(holder)));
        }
    }




    /**
     * 余额提现降级
     **/
    public void openWithdrawDowngrade(AppContextHolder holder) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{holder},this,changeQuickRedirect,false,"95fa15b513242209420d6835409c4ecc");
        if (r != null) {
            return;
        }
        if(holder == null){
            return;
        }
        // The ids from this result go into the URL query, while the event at the end uses the
        // holder's ids.
        DegradeResult degradeResult = H5DegradeUtils.INSTANCE.queryDegradeState(holder.appId,
                holder.merchantId, H5DegradeUtils.INSTANCE.getBalanceWithdrawKey());

        StringBuilder path = new StringBuilder(CJPayParamsUtils.getCashDeskHostUrl());
        //risk_info 使用 base64 编码
        path.append("/cashdesk_withdraw?")
                .append("risk_info=");
        // risk_info is the holder's risk params, with business_id set to "25" (the recharge flow
        // uses "31"), serialized as JSON and then Base64-encoded.
        try {
            Map<String, String> riskInfoMap = holder.getRiskInfoParams();
            riskInfoMap.put("business_id", "25");

            // NO_WRAP keeps the encoded text on one line, so no line breaks end up inside the
            // query value.
            String base64RiskInfo = Base64.encodeToString(new JSONObject(riskInfoMap).toString().getBytes(), Base64.NO_WRAP);
            path.append(base64RiskInfo);

        } catch (Exception e) {
            // On any exception, such as a null risk map, risk_info is left with an empty value and
            // the rest of the URL is still built.
            path.append("");
        }
        // Resulting shape: host +
        // "/cashdesk_withdraw?risk_info=<b64>&payment_type=balancewithdraw&app_id=..&product_code=withdraw&merchant_id=..&is_downgrade=true".
        path.append("&payment_type=").append("balancewithdraw")
                .append("&app_id=").append(degradeResult.appId)
                .append("&product_code=").append("withdraw")
                .append("&merchant_id=").append(degradeResult.merchantId)
                .append("&is_downgrade=").append("true");
        ICJPayH5Service iService = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (iService != null) {
            iService.startH5(new H5ParamBuilder().setContext(holder.getContext()).setUrl(path.toString()).setHostInfo(AppContextHolder.toJson(holder)));
        }

        reportDowngradeEvent("wallet_tixian_downgrade_h5",holder.appId ,holder.merchantId);
    }

    /**
     * 余额充值h5降级
     * **/
    public void openBalanceRechargeDowngrade(AppContextHolder holder){
        PatchProxyResult r = PatchProxy.proxy(new Object[]{holder},this,changeQuickRedirect,false,"1e5dad13aede863ee69b28ead5ec7e43");
        if (r != null) {
            return;
        }
        if(holder == null){
            return;
        }
        DegradeResult degradeResult = H5DegradeUtils.INSTANCE.queryDegradeState(holder.appId,
                holder.merchantId, H5DegradeUtils.INSTANCE.getBalanceRechargeKey());

        StringBuilder path = new StringBuilder(CJPayParamsUtils.getCashDeskHostUrl());
        //risk_info 使用 base64 编码
        path.append("/cashdesk/balance_recharge?")
                .append("risk_info=");
        try {
            Map<String, String> riskInfoMap = holder.getRiskInfoParams();
            // Recharge tags its risk info with business_id "31" instead of withdraw's "25".
            riskInfoMap.put("business_id", "31");

            String base64RiskInfo = Base64.encodeToString(new JSONObject(riskInfoMap).toString().getBytes(), Base64.NO_WRAP);
            path.append(base64RiskInfo);

        } catch (Exception e) {
            path.append("");
        }
        // Unlike withdraw, the recharge query has no payment_type or product_code and adds
        // tag=cash_recharge instead.
        path.append("&app_id=").append(degradeResult.appId)
                .append("&tag=cash_recharge")
                .append("&merchant_id=").append(degradeResult.merchantId)
                .append("&is_downgrade=").append("true");
        ICJPayH5Service iService = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (iService != null) {
            iService.startH5(new H5ParamBuilder().setContext(holder.getContext()).setUrl(path.toString()).setHostInfo(AppContextHolder.toJson(holder)));
        }

        // Reported after the page request, even if no H5 service was available to open it.
        reportDowngradeEvent("wallet_change_cashie_downgrade_h5",holder.appId ,holder.merchantId);
    }

    /**
     * 从 Activity 打开离线收银台
     */
    public void openOfflineCashDeskFromActivity(Activity activity, Map<String, String> pathParams, int cashierScreenType, AppContextHolder holder) {
        // Works like openOfflineCashDesk, except the Activity serves as the context and the cash
        // desk scene is "1" instead of "0"; screen type is fixed at 0.
        PatchProxyResult r = PatchProxy.proxy(new Object[]{activity,pathParams,cashierScreenType,holder},this,changeQuickRedirect,false,"dc729ebc52691eac93f4419b9374eaf0");
        if (r != null) {
            return;
        }
        // Only pathParams is null-checked here; the holder goes to AppContextHolder.toJson without
        // a null check.
        if (pathParams == null) {
            return;
        }
        JSONObject orderInfoJSON = new JSONObject(pathParams);
        ICJPayH5Service iService = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (iService != null) {
            iService.startH5CashDesk(new H5ParamBuilder()
                    .setContext(activity)
                    .setUrl(CJPayParamsUtils.getCashDeskHostUrl() + "/cashdesk_offline")
                    .setOrderInfo(orderInfoJSON)
                    .setScreenType(0)
                    .setCashDeskScene("1")
                    .setHostInfo(AppContextHolder.toJson(holder))
            );
        }
    }


    /**
     * Shared by all downgrade openers: desc becomes the event name, and the payload is the common
     * params built for the given appId and merchantId.
     */
    public void reportDowngradeEvent(String desc,String appId ,String merchantId){
        PatchProxyResult r = PatchProxy.proxy(new Object[]{desc,appId,merchantId},this,changeQuickRedirect,false,"a6a55413b95a0067f526e15e126ee8ec");
        if (r != null) {
            return;
        }
        //几大降级业务埋点统一
        JSONObject params = CJPayParamsUtils.getCommonParams(appId, merchantId);
        CJPayCallBackCenter.getInstance().onEvent(desc, params);
    }



}
