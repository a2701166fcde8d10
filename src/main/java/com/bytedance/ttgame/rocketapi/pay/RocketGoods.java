/*
 * Pairs an error with the goods Data, both passed to the constructor. The error is a public field
 * that is also readable through its getter. The Data can be replaced later with setRocketGoods.
 */
package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of a goods query: the error (code 0 on success) and the goods.
 */
public class RocketGoods {
    public GSDKError gsdkError;
    private Data rocketGoods;

    public RocketGoods(GSDKError gsdkError, Data rocketGoods) {
        this.gsdkError = gsdkError;
        this.rocketGoods = rocketGoods;
    }

    public GSDKError getGsdkError() {
        return gsdkError;
    }

    public Data getRocketGoods() {
        return rocketGoods;
    }

    public void setRocketGoods(Data rocketGoods) {
        this.rocketGoods = rocketGoods;
    }

    @Override
    public String toString() {
        return "RocketGoods{gsdkError=" + gsdkError + ", rocketGoods=" + rocketGoods + '}';
    }
}
