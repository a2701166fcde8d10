/*
 * Reports a policy refusal of a check: it logs the pipeline id and, when an update listener is
 * set, forwards the exception's code and the exception with a null second argument.
 */
package com.bytedance.geckox.interceptors;

import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.pipeline.PipelineContext;
import com.bytedance.pipeline.exception.InterceptException;

/** Tells the config's update listener that a check of this pipeline was refused by a policy. */
public class UpdateListenerAdapter {
    private final DownloadProgressListener listener;
    private final PipelineContext<?> pipeline;

    /**
     * A null listener is allowed; refusals are then only logged.
     */
    public UpdateListenerAdapter(DownloadProgressListener listener, PipelineContext<?> pipeline) {
        this.listener = listener;
        this.pipeline = pipeline;
    }

    public void onIntercept(InterceptException e) {
        GeckoLogger.warn("gecko-debug-tag", "check intercepted in pipeline " + pipeline.getId(), e);
        if (listener != null) {
            listener.onCheckRequestIntercept(e.getCode(), null, e);
        }
    }
}
