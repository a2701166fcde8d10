/*
 * Checks updates for several access keys at once: it takes the local versions read by an earlier
 * stage, picks a root folder, runs the shared v3 check with the custom values and options, and
 * passes the returned updates on.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.UpdateContext;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.PipelineInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The check of a parameter-driven update: local versions from ParamInterceptor, custom values per
 * access key. Args: context, root dirs per access key, request params, custom values, options, info.
 */
public class CheckUpdateInterceptor extends CheckRequestInterceptor {
    private Map<String, String> rootDirs;
    private Map<String, Map<String, Object>> custom;

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Object... configs) {
        context = (UpdateContext) configs[0];
        rootDirs = (Map<String, String>) configs[1];
        // Index 3 holds the custom values per access key; index 2 is not read here.
        custom = (Map<String, Map<String, Object>>) configs[3];
        params = (OptionCheckUpdateParams) configs[4];
        info = (PipelineInfo) configs[5];
        listener = params == null ? null : params.getListener();
    }

    @Override
    public Object proceed(Chain<List<UpdatePackage>> chain, Map<String, List<Pair<String, Long>>> local) throws Throwable {
        chain.putData("api_version", "v3");
        File root = context.getRootDir();
        // When root folders are given, the first folder in the map's iteration order becomes the
        // root for clean strategies; otherwise the context's root is used.
        if (rootDirs != null && !rootDirs.isEmpty()) {
            root = new File(rootDirs.values().iterator().next());
        }
        // The pipeline info serves as the config callback and the options' listener as the clean
        // listener.
        List<UpdatePackage> updates = CheckRequests.check(context, root, local, custom, params, info, listener,
                getPipelineData());
        return chain.proceed(updates);
    }
}
