/*
 * A pipeline stage whose input maps each access key to its channels' local versions. It records
 * the API version in the chain and asks CheckRequests.check, with the context's root folder, the
 * custom params, the options and the pipeline data. It then passes the resulting list of updates
 * to the next stage.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.UpdateContext;
import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;
import com.bytedance.pipeline.PipelineInfo;

import java.util.List;
import java.util.Map;

/**
 * Checks the local channel versions (access key to (channel, version)) against the server and
 * goes on with the updates it names. Args: context, targets, listener, access key, options, info.
 */
public class CheckRequestInterceptor extends Interceptor<List<UpdatePackage>, Map<String, List<Pair<String, Long>>>> {
    protected UpdateContext context;
    protected DownloadProgressListener listener;
    protected OptionCheckUpdateParams params;
    protected PipelineInfo info;

    /**
     * Arguments are read by position, so the order used when the pipeline is built must match: 0
     * context, 2 listener, 4 options, 5 info. Slots 1 and 3 are not read here.
     */
    @Override
    protected void init(Object... configs) {
        context = (UpdateContext) configs[0];
        listener = (DownloadProgressListener) configs[2];
        params = (OptionCheckUpdateParams) configs[4];
        info = (PipelineInfo) configs[5];
    }

    @Override
    public Object proceed(Chain<List<UpdatePackage>> chain, Map<String, List<Pair<String, Long>>> local) throws Throwable {
        GeckoLogger.debug("gecko-debug-tag", "start check channel versions, local:", local);
        // Set before the check runs, so later stages find it in the chain.
        chain.putData("api_version", "v3");
        // Null options send null custom params along with the null options.
        List<UpdatePackage> updates = CheckRequests.check(context, context.getRootDir(), local,
                params == null ? null : params.getCustomParam(), params, info, listener, getPipelineData());
        return chain.proceed(updates);
    }
}
