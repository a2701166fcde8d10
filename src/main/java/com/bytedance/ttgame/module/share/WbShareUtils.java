/*
 * Copies the title and the WB extra fields of a TTShareModel into a new a_2 instance, after
 * logging the model under the gsdk_share_service tag.
 */
package com.bytedance.ttgame.module.share;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ug.sdk.share.channel.weibo.model.a_2;

public class WbShareUtils {
    /**
     * Fetched from ModuleManager once, when the class is initialised, and shared by every call.
     */
    private static IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);

    /**
     * Never returns null: a null model yields an a_2 with nothing set.
     */
    public static a_2 setWbExtraInfo(TTShareModel model) {
        logService.d("gsdk_share_service", "WbShareUtils.setWbExtraInfo: " + model);
        a_2 weiboShareParams = new a_2();
        if (model != null) {
            // TextUtils.isEmpty is true for both null and "", so either leaves the title unset.
            if (!TextUtils.isEmpty(model.getTitle())){
                weiboShareParams.a(model.getTitle());
            }
            // Whenever the extra object exists, all three of its values are copied as they are,
            // even when they are null.
            if (model.getWBExtra() != null) {
                weiboShareParams.c(model.getWBExtra().getSgName());
                weiboShareParams.d(model.getWBExtra().getSecName());
                weiboShareParams.e(model.getWBExtra().getSgExtParam());
            }
        }
        return weiboShareParams;
    }
}
