/*
 * Keeps statistics models keyed first by bid, then by biz. getInstance lazily creates one store
 * per bid in a static map, and getModel lazily creates one StatisticModel2 per biz inside that
 * store. getAllModels copies out the store's current models. Each map is locked on itself, so
 * concurrent callers with the same key get the same object.
 */
package com.bytedance.geckox.statistic;

import com.bytedance.geckox.statistic.model.StatisticModel2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores are added but never removed, so each one lasts as long as the class.
     */
    private static final Map<Long, StatisticsStore> instances = new HashMap<>();

    private final Map<String, StatisticModel2> models = new HashMap<>();

    StatisticsStore() {
    }

    /**
     * For example, getInstance(5) called twice returns the same store, while getInstance(6)
     * creates a second one.
     */
    static StatisticsStore getInstance(long bid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(bid)}, null, changeQuickRedirect, true,
                "58d64b73873e6fd952f2c5b382770357");
        if (result != null) {
            return (StatisticsStore) result.result;
        }
        synchronized (instances) {
            StatisticsStore instance = instances.get(bid);
            if (instance == null) {
                instance = new StatisticsStore();
                instances.put(bid, instance);
            }
            return instance;
        }
    }

    /**
     * A null biz also works as a key, since HashMap accepts one null key.
     */
    StatisticModel2 getModel(String biz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{biz}, this, changeQuickRedirect, false,
                "cad78a86ce890a5d2d0f408df6c59d3f");
        if (result != null) {
            return (StatisticModel2) result.result;
        }
        synchronized (models) {
            StatisticModel2 model = models.get(biz);
            if (model == null) {
                model = new StatisticModel2();
                models.put(biz, model);
            }
            return model;
        }
    }

    List<StatisticModel2> getAllModels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "9a962dc1623bd262bbe667a33f8682ae");
        if (result != null) {
            return (List) result.result;
        }
        synchronized (models) {
            // The copy is taken under the lock, so models added later are missing from the
            // returned list. Its order follows HashMap iteration, not insertion.
            return new ArrayList<>(models.values());
        }
    }
}
