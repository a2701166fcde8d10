/*
 * Carries the outcome of a payment. The error is a public field with a getter but no setter, while
 * the order id and product id have both getters and setters.
 */
package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of a payment: the error (code 0 on success), the game's order and product.
 */
public class RocketPayResult {
    public GSDKError gsdkError;
    private String gameOrderId;
    private String gameProductId;

    public GSDKError getGsdkError() {
        return gsdkError;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getGameProductId() {
        return gameProductId;
    }

    public void setGameProductId(String gameProductId) {
        this.gameProductId = gameProductId;
    }

    @Override
    public String toString() {
        // Prints all three fields. An unset id appears as the text null inside the quotes, for
        // example gameOrderId='null'.
        return "RocketPayResult{gsdkError=" + gsdkError + ", gameOrderId='" + gameOrderId + "', gameProductId='" + gameProductId + "'}";
    }
}
