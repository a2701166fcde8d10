package com.bytedance.ttgame.module.notice.api;

import android.content.Context;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import java.util.Map;

/**
 * Module API of NoticeService; the methods are those that Proxy__NoticeService forwards.
 */
public interface INoticeService extends IModuleApi {

    void fetchNotices(Context context, Map params, INoticeService.FetchNoticesCallback callback);

    /**
     * Result of fetching bulletins.
     */
    interface FetchNoticesCallback {
        void onSuccess(ResponseData data);

        void onFail(GSDKError error);
    }
}
