package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

/** The end of an update: the activated package and its version. */
public class ResultInterceptor extends Interceptor<Object, Pair<UpdatePackage, Long>> {
    @Override
    public Object proceed(Chain<Object> chain, Pair<UpdatePackage, Long> result) throws Throwable {
        return chain.proceed(result);
    }
}
