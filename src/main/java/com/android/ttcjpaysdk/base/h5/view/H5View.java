/*
 * Defines the contract that an H5 page container implements for the helpers driving it. Through it
 * they read the page's host info, app and merchant ids and current URL, and show or hide loading.
 * They can also close one or several webviews, handle back actions, open pages by scheme and
 * report page status. The same contract exposes H5 initialization timing and statistics, and lets
 * callers update the title, visibility and drag-back switch.
 */
package com.android.ttcjpaysdk.base.h5.view;

import android.content.Intent;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.h5.bean.CJPayH5PageBean;
import com.android.ttcjpaysdk.base.h5.bean.H5InitTimeStats;

import java.util.List;
import java.util.Map;

public interface H5View {

    AppContextHolder getHostInfo();

    String getAppId();

    String getMerchantId();

    void hideLoadingView();

    void showLoadingView();

    //执行disableHistory的bridge
    void disableHistory();

    void onExecuteCloseCallback(String url);

    void executeBackBlock(String url, String url1, int isWebviewShow, String callbackName, String methodName, String code);

    void closeWebView(int count);

    void loginFailure(com.bytedance.sdk.bridge.model.d bridgeContext);

    void setBlockNativeBack();

    void updateWebviewInfo(String data);

    void closeWebviews(List<String> containStrs);

    boolean isSupportScheme(String url);

    void openPageByscheme(CJPayH5PageBean pageBean);

    void sendPageStatus(int showResult, String monitorType, String url);

    void updateWebViewVisibility();

    H5InitTimeStats getH5InitStatistics();

    long getH5InitTime();

    String getUrl();

    long getH5InitTimestamp();

    Intent getViewOpenIntent(CJPayH5PageBean h5PageBean, AppContextHolder hostInfo);

    Map<String, String> updateWebviewTitle(String url, String title);

    //更新侧滑是否关闭
    void upateSwitchDragback(int switchDragback);
}
