package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONObject;
import com.illusion.light.EffectUtil;

/**
 * 处理选路返回结果
 */
class BackendService$1$1 implements Runnable {

    final BackendService$1 this$0;
    final JSONObject val$jsonObject;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(78);
    }

    /**
     * Stores the enclosing choose-node task and the JSONObject by reference. The object is shared
     * with the caller, not copied.
     */
    BackendService$1$1(BackendService$1 chooseNodeTask, JSONObject jsonObject) {
        this.this$0 = chooseNodeTask;
        this.val$jsonObject = jsonObject;
    }

    @Override
    public native void run();
}
