/*
 * Read-only product record with getters only: no setters and no constructor that takes arguments.
 * Nothing in this class sets its fields, so unless they are filled from outside, every getter
 * returns null or 0.
 */
package com.bytedance.ttgame.rocketapi.pay;

/**
 * A product as a channel's store lists it.
 */
public class GoodsBean {
    private String productId;
    private String productName;
    private int productType;
    private long price;
    private long coins;
    private String currency;
    private String extra;
    private String priceDesc;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
        return productType;
    }

    public long getPrice() {
        return price;
    }

    public long getCoins() {
        return coins;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtra() {
        return extra;
    }

    public String getPriceDesc() {
        return priceDesc;
    }
}
