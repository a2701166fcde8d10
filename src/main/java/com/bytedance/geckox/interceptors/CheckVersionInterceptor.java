/*
 * Checks one access key: it wraps that key's installed channel list and optional custom values in
 * single-entry maps keyed by the context's access key, runs the shared v3 check against the
 * context's root folder, and passes the updates on.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.UpdateContext;
import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Checks one access key's installed channels (args: context, custom values, listener). */
public class CheckVersionInterceptor extends Interceptor<List<UpdatePackage>, List<Pair<String, Long>>> {
    private UpdateContext context;
    private Map<String, Object> custom;
    private DownloadProgressListener listener;

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Object... configs) {
        context = (UpdateContext) configs[0];
        custom = (Map<String, Object>) configs[1];
        listener = (DownloadProgressListener) configs[2];
    }

    @Override
    public Object proceed(Chain<List<UpdatePackage>> chain, List<Pair<String, Long>> local) throws Throwable {
        String accessKey = context.getAccessKey();
        Map<String, Map<String, Object>> customs = custom == null ? null
                : Collections.singletonMap(accessKey, custom);
        // Null options leave retries on, and with no config callback the global config in the
        // reply is skipped.
        List<UpdatePackage> updates = CheckRequests.check(context, context.getRootDir(),
                Collections.singletonMap(accessKey, local), customs, null, null, listener, getPipelineData());
        return chain.proceed(updates);
    }
}
