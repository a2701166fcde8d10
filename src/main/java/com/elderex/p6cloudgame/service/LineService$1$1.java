package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.listener.LineUpdateListener;
import com.illusion.light.EffectUtil;

/**
 * 排队进度更新回调
 */
class LineService$1$1 implements LineUpdateListener {
    /**
     * The enclosing TimerTask gives every callback here access to its activity, model, node and
     * text views.
     */
    final LineService$1 this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(115);
    }

    LineService$1$1(final LineService$1 this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public native void update(final int currentPos, final int totalSize, final int waitTime);

    @Override
    public native void onEndLine(JSONObject jsonObject);

    @Override
    public native void onNotFound();

    @Override
    public native void onNetError();

    @Override
    public native void onServerError();

    /**
     * The only error callback that receives a code. The other error callbacks carry no data.
     */
    @Override
    public native void onExitLineError(int code);
}
