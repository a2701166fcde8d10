/*
 * Works as a plain holder: each setter stores its argument as given and returns this, so a caller
 * chains the calls and then passes the object on, and each getter returns the stored value
 * unchanged. Nothing is validated or copied, so a JSONObject, Map or Context handed in stays the
 * caller's own object and later changes on either side show through. Values never set keep the
 * field defaults noted below.
 */
package com.android.ttcjpaysdk.base.service.bean;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * What a caller of ICJPayH5Service hands over to open a page: the context, the url and how the
 * page shows (title, bars, screen type), the host info and, for the H5 cash desk, the order
 * and risk info.
 */
public class H5ParamBuilder {
    /**
     * Held by reference for as long as the builder lives; an Activity passed here stays reachable
     * through it.
     */
    private Context context;
    private String url;
    private String title;
    /**
     * Like the other boolean fields, false until its setter is called.
     */
    private boolean showTitle;
    /**
     * Kept as a String rather than a boolean, so the text given is passed on as is; null when
     * unset.
     */
    private String isTransTitleBar;
    /**
     * Colours are kept as text and not parsed here, so a malformed value is only noticed by
     * whoever reads it.
     */
    private String statusBarColor;
    private JSONObject hostInfo;
    /**
     * Starts at -1 rather than 0, so a builder on which setCallbackId was never called still reads
     * back -1.
     */
    private int callbackId = -1;
    private String hostBackUrl;
    private boolean keepOriginalQuery;
    private String requestType;
    private String formData;
    private String rifleMegaObject;
    private String rifleMegaObjectId;
    /**
     * orderInfo and riskInfo are null unless set; the getters then return null, not an empty
     * JSONObject.
     */
    private JSONObject orderInfo;
    private JSONObject riskInfo;
    /**
     * 0 until setScreenType is called; any int is stored, and no range is checked.
     */
    private int screenType;
    private String cashDeskScene;
    private boolean needTransparentActivity;
    private String referer;
    private boolean hideWebView;
    private String navigationBarColor;
    private boolean disableH5History;
    private String enterFrom;
    /**
     * Stores the caller's map itself, and is null until set.
     */
    private Map<String, String> extendParams;

    /**
     * Returns this, the same instance, so setContext(c).setUrl(u) configures one builder.
     */
    public H5ParamBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The url is stored untouched; no parsing or null check happens here.
     */
    public H5ParamBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public H5ParamBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public H5ParamBuilder setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public H5ParamBuilder setIsTransTitleBar(String isTransTitleBar) {
        this.isTransTitleBar = isTransTitleBar;
        return this;
    }

    public String getIsTransTitleBar() {
        return isTransTitleBar;
    }

    public H5ParamBuilder setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public H5ParamBuilder setHostInfo(JSONObject hostInfo) {
        this.hostInfo = hostInfo;
        return this;
    }

    public JSONObject getHostInfo() {
        return hostInfo;
    }

    public H5ParamBuilder setCallbackId(int callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public int getCallbackId() {
        return callbackId;
    }

    public H5ParamBuilder setHostBackUrl(String hostBackUrl) {
        this.hostBackUrl = hostBackUrl;
        return this;
    }

    public String getHostBackUrl() {
        return hostBackUrl;
    }

    public H5ParamBuilder setKeepOriginalQuery(boolean keepOriginalQuery) {
        this.keepOriginalQuery = keepOriginalQuery;
        return this;
    }

    public boolean isKeepOriginalQuery() {
        return keepOriginalQuery;
    }

    public H5ParamBuilder setRequestType(String requestType) {
        this.requestType = requestType;
        return this;
    }

    public String getRequestType() {
        return requestType;
    }

    public H5ParamBuilder setFormData(String formData) {
        this.formData = formData;
        return this;
    }

    public String getFormData() {
        return formData;
    }

    public H5ParamBuilder setRifleMegaObject(String rifleMegaObject) {
        this.rifleMegaObject = rifleMegaObject;
        return this;
    }

    public String getRifleMegaObject() {
        return rifleMegaObject;
    }

    public H5ParamBuilder setRifleMegaObjectId(String rifleMegaObjectId) {
        this.rifleMegaObjectId = rifleMegaObjectId;
        return this;
    }

    public String getRifleMegaObjectId() {
        return rifleMegaObjectId;
    }

    /**
     * The same JSONObject instance comes back from getOrderInfo, so edits made after setting it
     * reach whoever reads it later.
     */
    public H5ParamBuilder setOrderInfo(JSONObject orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    public JSONObject getOrderInfo() {
        return orderInfo;
    }

    public H5ParamBuilder setRiskInfo(JSONObject riskInfo) {
        this.riskInfo = riskInfo;
        return this;
    }

    public JSONObject getRiskInfo() {
        return riskInfo;
    }

    public H5ParamBuilder setScreenType(int screenType) {
        this.screenType = screenType;
        return this;
    }

    public int getScreenType() {
        return screenType;
    }

    public H5ParamBuilder setCashDeskScene(String cashDeskScene) {
        this.cashDeskScene = cashDeskScene;
        return this;
    }

    public String getCashDeskScene() {
        return cashDeskScene;
    }

    public H5ParamBuilder setNeedTransparentActivity(boolean needTransparentActivity) {
        this.needTransparentActivity = needTransparentActivity;
        return this;
    }

    public boolean isNeedTransparentActivity() {
        return needTransparentActivity;
    }

    public H5ParamBuilder setReferer(String referer) {
        this.referer = referer;
        return this;
    }

    public String getReferer() {
        return referer;
    }

    public H5ParamBuilder setHideWebView(boolean hideWebView) {
        this.hideWebView = hideWebView;
        return this;
    }

    public boolean isHideWebView() {
        return hideWebView;
    }

    public H5ParamBuilder setNavigationBarColor(String navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
        return this;
    }

    public String getNavigationBarColor() {
        return navigationBarColor;
    }

    /**
     * Like the other setters, this overwrites the earlier value; the last call wins.
     */
    public H5ParamBuilder setDisableH5History(boolean disableH5History) {
        this.disableH5History = disableH5History;
        return this;
    }

    public boolean isDisableH5History() {
        return disableH5History;
    }

    public H5ParamBuilder setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
        return this;
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    /**
     * Passing null clears a map set earlier; getExtendParams then returns null.
     */
    public H5ParamBuilder setExtendParams(Map<String, String> extendParams) {
        this.extendParams = extendParams;
        return this;
    }

    /**
     * Returns the stored map itself, so a caller that edits it changes what the builder holds.
     */
    public Map<String, String> getExtendParams() {
        return extendParams;
    }
}
