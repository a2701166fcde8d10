package com.bytedance.geckox.interceptors;

import com.bytedance.geckox.RequestHandler;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

import java.util.List;

/** Lets the request's handler pick which checked updates go on (all when there is none). */
public class RequestTypeInterceptor extends Interceptor<List<UpdatePackage>, List<UpdatePackage>> {
    private RequestHandler handler;

    @Override
    protected void init(Object... configs) {
        handler = configs.length > 0 ? (RequestHandler) configs[0] : null;
    }

    @Override
    public Object proceed(Chain<List<UpdatePackage>> chain, List<UpdatePackage> updates) throws Throwable {
        return chain.proceed(handler == null ? updates : handler.select(updates));
    }
}
