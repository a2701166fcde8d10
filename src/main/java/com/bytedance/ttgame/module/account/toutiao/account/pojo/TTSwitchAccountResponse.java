package com.bytedance.ttgame.module.account.toutiao.account.pojo;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTDetailErrorInfo;

/**
 * Outcome of switching accounts: message, the passport error code, description and captcha, the
 * error details, and the passport response it was built from.
 */
public class TTSwitchAccountResponse extends BaseResponse {
    public Data data;
    public TTDetailErrorInfo detailErrorInfo;
    public BaseApiResponse originResponse;

    public class Data {
        public int error_code;
        public String description;
        public String captcha;
    }
}
