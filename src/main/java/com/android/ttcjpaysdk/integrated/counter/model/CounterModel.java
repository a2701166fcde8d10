/*
 * Builds and posts the cashier gateway calls for the integrated counter and turns each JSON reply
 * into a bean for the caller's callback. createTrade and createTradeByToken go through openTrade.
 * On a CA0000 reply, openTrade stores the order in a static field shared by every instance.
 * queryTrade and confirmTrade read that field for trade_no, app id, merchant id and process, so
 * they need a successful trade creation first. querySignInfo and getPayParams send only a token
 * and hand back the parsed reply unjudged through parsed. Every call ends in send, which adds the
 * host's risk parameters to the business content and posts a form.
 */
package com.android.ttcjpaysdk.integrated.counter.model;

import com.android.ttcjpaysdk.base.json.JsonUtils;
import com.android.ttcjpaysdk.base.mvp.mvp.BaseModel;
import com.android.ttcjpaysdk.base.network.CJPayNetworkManager;
import com.android.ttcjpaysdk.base.network.JsonResultListener;
import com.android.ttcjpaysdk.base.network.ResultCallback;
import com.android.ttcjpaysdk.base.network.ResultCallback2;
import com.android.ttcjpaysdk.base.network.StateListener;
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils;
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean;
import com.android.ttcjpaysdk.integrated.counter.data.DeductOrderResponse;
import com.android.ttcjpaysdk.integrated.counter.data.OrderRequestParams;
import com.android.ttcjpaysdk.integrated.counter.data.PayResponse;
import com.android.ttcjpaysdk.integrated.counter.data.RiskInfo;
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The integrated cashier's server calls: trade_create (or trade_create_by_token) opens the order at
 * the cashier server and returns what to show, trade_confirm pays it with the chosen method,
 * trade_query tells how it stands; query_sign_info and get_pay_params read what a token stands for. Each request carries the
 * host's login token as cookies and its risk info in the business content.
 */
public class CounterModel extends BaseModel {
    /**
     * send appends the last dot-separated part of the method name to this path, so each call's URL
     * ends in its method's short name.
     */
    private static final String PATH = "/gateway-cashier2/tp/cashier/";
    private static final String OK = "CA0000";

    /** The order the last trade_create opened: confirmations go to it. */
    private static CheckoutResponseBean checkoutResponse;

    /**
     * A null map becomes empty, which leaves app_id and merchant_id null. The whole map, app_id
     * included, also goes into the business content.
     */
    public void createTrade(Map<String, String> params, final ResultCallback<CheckoutResponseBean> callback,
                            final StateListener stateListener) {
        Map<String, String> trade = params != null ? params : new HashMap<String, String>();
        openTrade("tp.cashier.trade_create", trade.get("app_id"), trade.get("merchant_id"), trade, callback, stateListener);
    }

    /** Opens the order a cashier token stands for (trade_create_by_token); extra's keys go along. */
    public void createTradeByToken(String token, JSONObject extra, ResultCallback<CheckoutResponseBean> callback,
                                   StateListener stateListener) {
        Map<String, String> trade = withToken(token);
        if (extra != null) {
            // Each extra value goes in as text through optString, so numbers and nested objects
            // arrive as strings. An extra key named token replaces the token that withToken put
            // in.
            for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                trade.put(key, extra.optString(key));
            }
        }
        // No app id or merchant id is known before the order exists, so both are sent as null.
        openTrade("tp.cashier.trade_create_by_token", null, null, trade, callback, stateListener);
    }

    private void openTrade(String method, String appId, String merchantId, Map<String, String> trade,
                           final ResultCallback<CheckoutResponseBean> callback, final StateListener stateListener) {
        // onStart fires before the request, and onFinish fires on both the success and failure
        // paths below, before the callback.
        if (stateListener != null) {
            stateListener.onStart();
        }
        send(method, appId, merchantId, null, trade,
                new JsonResultListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        if (stateListener != null) {
                            stateListener.onFinish();
                        }
                        CheckoutResponseBean response = JsonUtils.fromJson(json, CheckoutResponseBean.class);
                        // A reply that fails to parse counts as an error with empty code and
                        // message. A parsed reply with any code other than CA0000 reports that
                        // code and error.msg.
                        if (response == null || !OK.equals(response.code)) {
                            callback.onError(response != null ? response.code : "", response != null ? response.error.msg : "");
                            return;
                        }
                        // Only a successful reply replaces the stored order. After a failed
                        // create, queryTrade and confirmTrade still use the earlier order, or
                        // none.
                        checkoutResponse = response;
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(JSONObject json) {
                        if (stateListener != null) {
                            stateListener.onFinish();
                        }
                        // A request-level failure reports the error_code and error_msg keys of the
                        // failure JSON.
                        callback.onError(json.optString("error_code"), json.optString("error_msg"));
                    }
                });
    }

    /** The withholding agreement a token stands for; the caller reads its code. */
    public void querySignInfo(String token, ResultCallback<DeductOrderResponse> callback, StateListener stateListener) {
        if (stateListener != null) {
            stateListener.onStart();
        }
        send("tp.cashier.query_sign_info", null, null, null, withToken(token), parsed(DeductOrderResponse.class, callback));
    }

    /** The order params a token stands for; the caller reads its code and params. */
    public void getPayParams(String token, ResultCallback<OrderRequestParams> callback) {
        send("tp.cashier.get_pay_params", null, null, null, withToken(token), parsed(OrderRequestParams.class, callback));
    }

    /** Asks the server how the last opened order stands (trade_query). */
    public void queryTrade(JSONObject bytePayParam, RiskInfo riskInfo, final ResultCallback2<TradeQueryResponse> callback) {
        // Reading the static field once keeps trade_no, app id, merchant id and process from one
        // order, even if another create replaces it during this call.
        CheckoutResponseBean order = checkoutResponse;
        Map<String, String> query = new HashMap<>();
        // With no order yet, the query goes out without trade_no and with null app id, merchant id
        // and process.
        if (order != null) {
            query.put("trade_no", order.data.trade_info.trade_no);
        }
        if (bytePayParam != null) {
            // byte_pay_param travels as JSON text inside the business content, not as a nested
            // object.
            query.put("byte_pay_param", bytePayParam.toString());
        }
        send("tp.cashier.trade_query", order != null ? order.data.merchant_info.app_id : null,
                order != null ? order.data.merchant_info.merchant_id : null, order != null ? order.process : null, query,
                parsed(TradeQueryResponse.class, new ResultCallback<TradeQueryResponse>() {
                    @Override
                    public void onSuccess(TradeQueryResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        callback.onError(code, msg);
                    }
                }));
    }

    /**
     * Returns a fresh mutable map each time, so createTradeByToken can add its extra keys to it.
     */
    private static Map<String, String> withToken(String token) {
        Map<String, String> biz = new HashMap<>();
        biz.put("token", token);
        return biz;
    }

    /** Hands the parsed answer on as it is: the caller judges its code. */
    private static <T> JsonResultListener parsed(final Class<T> type, final ResultCallback<T> callback) {
        return new JsonResultListener() {
            @Override
            public void onSuccess(JSONObject json) {
                T response = JsonUtils.fromJson(json, type);
                // Only an unparsable reply is an error here, reported with empty code and message.
                if (response == null) {
                    callback.onError("", "");
                    return;
                }
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(JSONObject json) {
                callback.onError(json.optString("error_code"), json.optString("error_msg"));
            }
        };
    }

    public void confirmTrade(Map<String, String> params, final ResultCallback2<PayResponse> callback) {
        CheckoutResponseBean order = checkoutResponse;
        // The caller's map is copied, so it stays unchanged. It must not be null, because the
        // HashMap copy constructor throws on null. The stored order's trade_no overrides any
        // trade_no the caller passed.
        Map<String, String> confirm = new HashMap<>(params);
        String appId = null;
        String merchantId = null;
        String process = null;
        if (order != null) {
            appId = order.data.merchant_info.app_id;
            merchantId = order.data.merchant_info.merchant_id;
            process = order.process;
            confirm.put("trade_no", order.data.trade_info.trade_no);
        }
        send("tp.cashier.trade_confirm", appId, merchantId, process, confirm, new JsonResultListener() {
            @Override
            public void onSuccess(JSONObject json) {
                PayResponse response = JsonUtils.fromJson(json, PayResponse.class);
                // Follows the same rule as openTrade, so only CA0000 reaches onSuccess, but
                // nothing is stored here.
                if (response == null || !OK.equals(response.code)) {
                    callback.onError(response != null ? response.code : "", response != null ? response.error.msg : "");
                    return;
                }
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(JSONObject json) {
                callback.onError(json.optString("error_code"), json.optString("error_msg"));
            }
        });
    }

    private void send(String method, String appId, String merchantId, String process, Map<String, String> biz,
                      JsonResultListener listener) {
        TTCJPayUtils host = TTCJPayUtils.getInstance();
        JSONObject bizContent = new JSONObject();
        try {
            // Business entries go in first, then risk_info from the host. If any put throws, the
            // rest, risk_info included, is skipped, and the request still goes out with what was
            // built.
            for (Map.Entry<String, String> entry : biz.entrySet()) {
                bizContent.put(entry.getKey(), entry.getValue());
            }
            JSONObject risk = new JSONObject();
            if (host.getRiskInfoParams() != null) {
                for (Map.Entry<String, String> entry : host.getRiskInfoParams().entrySet()) {
                    risk.put(entry.getKey(), entry.getValue());
                }
            }
            bizContent.put("risk_info", risk);
        } catch (Exception ignored) {
        }
        // For example, tp.cashier.trade_query gives the server URL followed by
        // /gateway-cashier2/tp/cashier/trade_query. A name with no dot has lastIndexOf -1, so the
        // whole name is used.
        String url = CJPayParamsUtils.getServerUrl() + PATH + method.substring(method.lastIndexOf('.') + 1);
        Map<String, String> form = CJPayParamsUtils.buildRequestParams(method, bizContent.toString(), appId, merchantId);
        // process joins the form only when an order supplied one, so trade creation calls never
        // send it.
        if (process != null) {
            form.put("process", process);
        }
        // The headers are built from the same URL and method, and the request that postForm
        // returns goes to BaseModel's addCancelable.
        addCancelable(CJPayNetworkManager.postForm(url, form, CJPayParamsUtils.buildHeaders(url, method, null), listener));
    }
}
