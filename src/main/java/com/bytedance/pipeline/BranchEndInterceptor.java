package com.bytedance.pipeline;

/** Ends a branch: hands its input to the stages after the branch. */
public class BranchEndInterceptor extends Interceptor<Object, Object> {
    @Override
    public Object proceed(Chain<Object> chain, Object input) throws Throwable {
        return chain.proceed(input);
    }
}
