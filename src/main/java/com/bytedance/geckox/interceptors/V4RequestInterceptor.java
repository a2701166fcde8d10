/*
 * Builds the map of installed channel versions for the check, merging for each access key the
 * channels found under every group folder listed for it.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads the installed channel versions of each access key over its group folders (v4 check). */
public class V4RequestInterceptor extends Interceptor<Map<String, List<Pair<String, Long>>>, Object> {
    private Map<String, List<String>> groupDirs;

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Object... configs) {
        groupDirs = (Map<String, List<String>>) configs[0];
    }

    @Override
    public Object proceed(Chain<Map<String, List<Pair<String, Long>>>> chain, Object input) throws Throwable {
        Map<String, List<Pair<String, Long>>> local = new HashMap<>();
        for (Map.Entry<String, List<String>> e : groupDirs.entrySet()) {
            List<Pair<String, Long>> channels = new ArrayList<>();
            for (String dir : e.getValue()) {
                // Lists are concatenated in folder order; for "ak" with ["/a", "/b"] the channels
                // of /a/ak come before those of /b/ak, and a channel present in both appears
                // twice.
                channels.addAll(LocalVersions.of(new File(dir, e.getKey())));
            }
            local.put(e.getKey(), channels);
        }
        return chain.proceed(local);
    }
}
