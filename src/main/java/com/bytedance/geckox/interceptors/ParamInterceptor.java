/*
 * Builds the map of installed channel versions that the check stage sends, with one entry per
 * access key.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads the installed channel versions of each access key (arg: access key to root folder). */
public class ParamInterceptor extends Interceptor<Map<String, List<Pair<String, Long>>>, Object> {
    private Map<String, String> rootDirs;

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Object... configs) {
        rootDirs = (Map<String, String>) configs[0];
    }

    @Override
    public Object proceed(Chain<Map<String, List<Pair<String, Long>>>> chain, Object input) throws Throwable {
        Map<String, List<Pair<String, Long>>> local = new HashMap<>();
        for (Map.Entry<String, String> e : rootDirs.entrySet()) {
            // Each key is read under its own root; for example {"ak": "/data/g"} reads /data/g/ak,
            // and a missing folder gives "ak" an empty list.
            local.put(e.getKey(), LocalVersions.of(new File(e.getValue(), e.getKey())));
        }
        return chain.proceed(local);
    }
}
