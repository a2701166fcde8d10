/*
 * Forwards its input unchanged to the next interceptor in the chain and returns whatever that
 * stage returns.
 */
package com.bytedance.geckox.interceptors;

import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

/**
 * 将输入直接交给下一个处理环节，并返回其结果
 */
public class PassThroughInterceptor extends Interceptor<Object, Object> {

    @Override
    protected void init(Object... configs) {
        super.init(configs);
    }

    @Override
    public Object proceed(Chain<Object> pipeline, Object input) throws Throwable {
        return pipeline.proceed(input);
    }
}
