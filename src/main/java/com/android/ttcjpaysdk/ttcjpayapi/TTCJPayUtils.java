/*
 * Keeps the host's cashier setup in one process-wide instance whose chained setters fill fields;
 * the app id, device id and language setters also write AppContextHolder's static fields. init()
 * switches to the application context and gives the monitor to CJPayCallBackCenter. execute()
 * resets that center, installs the observer and monitor, and then does one of three things:
 * reports an error code, hands the order to the H5 downgrade path, or starts CJPayCounterActivity.
 * The setters must run before execute(), which reads the order, risk info, observer and monitor at
 * call time. releaseAll() clears only the per-order state.
 */
package com.android.ttcjpaysdk.ttcjpayapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.util.DowngradeH5Helper;
import com.android.ttcjpaysdk.base.CJPayCallBackCenter;
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager;
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The cashier's entry: the host sets its app, device, order and login, then execute() opens the
 * cashier screen for that order. The result reaches the observer through CJPayCallBackCenter.
 */
public class TTCJPayUtils {
    /**
     * volatile makes the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile TTCJPayUtils instance;

    private Context context;
    private String aid;
    private String did;
    private TTCJPayMonitor monitor;
    private TTCJPayObserver observer;
    private boolean isUsingMelveRen;
    private Map<String, String> requestParams;
    private Map<String, String> loginToken;
    private Map<String, String> riskInfoParams;
    private boolean gameNewStyle;
    /**
     * The only field with a non-default start value. The other flags start false, and serverType
     * starts at 0.
     */
    private boolean backEnable = true;
    private int serverType;

    public static TTCJPayUtils getInstance() {
        // The first check skips the lock once the instance exists. The second check stops two
        // threads that both passed the first from creating two instances.
        if (instance == null) {
            synchronized (TTCJPayUtils.class) {
                if (instance == null) {
                    instance = new TTCJPayUtils();
                }
            }
        }
        return instance;
    }

    public TTCJPayUtils setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public TTCJPayUtils setAid(String aid) {
        this.aid = aid;
        // A null aid becomes "" in AppContextHolder, but getAid still returns the raw null.
        AppContextHolder.appId = aid != null ? aid : "";
        return this;
    }

    public String getAid() {
        return aid;
    }

    public TTCJPayUtils setDid(String did) {
        this.did = did;
        AppContextHolder.deviceId = did != null ? did : "";
        return this;
    }

    public String getDid() {
        return did;
    }

    public TTCJPayUtils setMonitor(TTCJPayMonitor monitor) {
        this.monitor = monitor;
        return this;
    }

    public TTCJPayUtils setObserver(TTCJPayObserver observer) {
        this.observer = observer;
        return this;
    }

    public TTCJPayUtils setIsUsingMelveRen(boolean isUsingMelveRen) {
        this.isUsingMelveRen = isUsingMelveRen;
        return this;
    }

    public TTCJPayUtils setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public TTCJPayUtils setLoginToken(Map<String, String> loginToken) {
        this.loginToken = loginToken;
        return this;
    }

    public Map<String, String> getLoginToken() {
        return loginToken;
    }

    public TTCJPayUtils setRiskInfoParams(Map<String, String> riskInfoParams) {
        this.riskInfoParams = riskInfoParams;
        return this;
    }

    public Map<String, String> getRiskInfoParams() {
        return riskInfoParams;
    }

    public TTCJPayUtils setGameNewStyle(boolean gameNewStyle) {
        this.gameNewStyle = gameNewStyle;
        return this;
    }

    public boolean isGameNewStyle() {
        return gameNewStyle;
    }

    public TTCJPayUtils setLanguageTypeStr(String languageTypeStr) {
        // The language has no field of its own. The getter reads AppContextHolder back, so any
        // other writer of that field changes what it returns.
        AppContextHolder.language = languageTypeStr;
        return this;
    }

    public String getLanguageTypeStr() {
        return AppContextHolder.language;
    }

    public TTCJPayUtils setBackEnable(boolean backEnable) {
        this.backEnable = backEnable;
        return this;
    }

    public boolean isBackEnable() {
        return backEnable;
    }

    /** 2 is the test (boe) environment. */
    public TTCJPayUtils setServerType(int serverType) {
        this.serverType = serverType;
        return this;
    }

    public int getServerType() {
        return serverType;
    }

    /**
     * Keeps the host's monitor (the cashier's monitor events go to it from now on) and fetches the
     * cashier's settings from the settings server.
     */
    public TTCJPayUtils init() {
        if (context != null) {
            // The long-lived singleton keeps the application context, falling back to the given
            // one if it is null. Because of this, after init execute() sees a non-Activity context
            // and adds NEW_TASK.
            context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            AppContextHolder.context = context;
        }
        // A monitor set after init reaches the center only when execute() installs it again.
        CJPayCallBackCenter.getInstance().setMonitor(monitor);
        CJPaySettingsManager.getInstance().fetchSettings("init");
        return this;
    }

    /**
     * Opens the cashier for the order in the request params. Without a context the result is 105
     * (the cashier could not open), without an order 112 (bad request params). When the cashier's
     * settings downgrade the merchant's cashier to H5, the H5 cash desk opens instead.
     */
    public void execute() {
        CJPayCallBackCenter center = CJPayCallBackCenter.getInstance();
        // Clears the previous session's state before this session's observer and monitor are
        // installed.
        center.release();
        center.setObserver(observer).setMonitor(monitor);
        if (context == null) {
            // The empty map gives the observer a non-null callBackInfo even on failure.
            center.setResultCode(105).setCallBackInfo(new HashMap<String, String>()).notifyPayResult();
            return;
        }
        // Both null and {} end here with 112, before any network or settings check.
        if (requestParams == null || requestParams.isEmpty()) {
            center.setResultCode(112).setCallBackInfo(new HashMap<String, String>()).notifyPayResult();
            return;
        }
        String appId = requestParams.get("app_id");
        String merchantId = requestParams.get("merchant_id");
        // On a downgrade no activity is started. The H5 path gets the order and risk info through
        // a fresh AppContextHolder.
        if (DowngradeH5Helper.getInstance().isCashierNeedDegrade(appId, merchantId)) {
            AppContextHolder holder = new AppContextHolder();
            holder.merchantId = merchantId != null ? merchantId : "";
            holder.putRequestParams(requestParams);
            holder.putRiskInfoParams(riskInfoParams);
            DowngradeH5Helper.getInstance().openCashDeskDowngrade(holder);
            return;
        }
        Intent intent = new Intent(context, CJPayCounterActivity.class);
        // Android refuses to start an activity from a non-Activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Ends the session: the order, login and observer are dropped. */
    public void releaseAll() {
        // The context, ids, monitor and flags stay as they are, so the next order needs only new
        // request params, login and observer.
        requestParams = null;
        loginToken = null;
        riskInfoParams = null;
        observer = null;
        CJPayCallBackCenter.getInstance().release();
    }
}
