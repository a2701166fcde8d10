/*
 * Gson maps the goods and accumulations keys into two lists. Both lists also have setters, so code
 * can build a Data by hand.
 */
package com.bytedance.ttgame.rocketapi.pay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The goods on sale and the running accumulation activities.
 */
public class Data {
    @SerializedName("goods")
    private List<Goods> goods;
    /**
     * Only the SerializedName value decides the mapping. Renaming the Java field keeps it working,
     * but changing the annotation text breaks it.
     */
    @SerializedName("accumulations")
    private List<AccumulAtion> accumulAtions;

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public List<AccumulAtion> getAccumulAtions() {
        return accumulAtions;
    }

    public void setAccumulAtions(List<AccumulAtion> accumulAtions) {
        this.accumulAtions = accumulAtions;
    }

    @Override
    public String toString() {
        return "Data{goods=" + goods + ", accumulAtions=" + accumulAtions + '}';
    }
}
