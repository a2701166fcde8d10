/*
 * Setup contract for push. It initializes and applies a ServiceConfig, sets channel models, and
 * switches push on or off in the same three forms as PushCore. It also handles create and destroy
 * with a Context and builds a token string from an access token.
 */
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushComponent;
import com.bytedance.push.config.ServiceConfig;
import com.bytedance.push.model.PushChannelModel;
import com.bytedance.push.model.PushOptions;

import java.util.List;

public interface PushInitializer extends PushComponent {

    void initialize(Context context);

    /**
     * 设置推送配置
     */
    void setConfig(Context context, ServiceConfig config);

    void setEnabled(Context context, boolean enable);

    void setEnabledWithCallback(Context context, boolean enable, PushCallback callback);

    void setEnabledWithStrategy(Context context, boolean enable, PushOptions option, PushResultCallback callback);

    void setModels(Context context, List<PushChannelModel> models);

    void onCreate(Context context);

    void onDestroy(Context context);

    String buildToken(Context context, String accessToken);
}
