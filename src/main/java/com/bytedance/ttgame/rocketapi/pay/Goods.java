/*
 * Gson fills the public fields from the JSON keys in each SerializedName. Setters exist only for
 * the product id and name, goods type, price, coins, currency, extra and price text. They let code
 * build or adjust a Goods by hand, and because the fields are public they can also be written
 * directly. ActivityProduct entries are mapped from activity_products in the same way.
 */
package com.bytedance.ttgame.rocketapi.pay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One product on sale, with the activities it takes part in. Prices are in the currency's
 * smallest unit.
 */
public class Goods {
    @SerializedName("aid")
    public String aid;
    @SerializedName("product_id")
    public String productId;
    @SerializedName("product_name")
    public String productName;
    /**
     * setPrice leaves priceDesc unchanged, and setPriceDesc leaves price unchanged. Nothing here
     * keeps the two in step.
     */
    @SerializedName("price")
    public long price;
    @SerializedName("price_desc")
    public String priceDesc;
    @SerializedName("currency_type")
    public String currencyType;
    @SerializedName("coins")
    public long coins;
    @SerializedName("status")
    public int status;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("update_time")
    public long updateTime;
    @SerializedName("goods_type")
    public int goodsType;
    @SerializedName("extra")
    public String extra;
    /**
     * Stays null rather than empty when the JSON has no activity_products key.
     */
    @SerializedName("activity_products")
    public List<ActivityProduct> activityProducts;
    /**
     * Has no setter, so only Gson or a direct field write sets it. A missing key reads as 0, which
     * cannot be told apart from a discount price of 0.
     */
    @SerializedName("discount_price")
    public long discountPrice;

    /**
     * These setters only assign a value, with no checks.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    /** An activity the product is part of. */
    public static class ActivityProduct {
        @SerializedName("activity_id")
        public long activityId;
        @SerializedName("activity_type")
        public String activityType;
        @SerializedName("gift")
        public String gift;
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;
        @SerializedName("version")
        public int version;
        @SerializedName("active")
        public int active;
        @SerializedName("coin_number")
        public long coinNumber;
        @SerializedName("item_id")
        public String itemId;
        @SerializedName("item_number")
        public long itemNumber;
        @SerializedName("desc")
        public String desc;
    }
}
