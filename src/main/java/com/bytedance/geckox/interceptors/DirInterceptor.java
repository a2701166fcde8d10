package com.bytedance.geckox.interceptors;

import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

import java.io.File;

/** Makes the download and root folders and shares the root with later stages ("root_dir"). */
public class DirInterceptor extends Interceptor<Object, Object> {
    private File zipDir;
    private File rootDir;

    @Override
    protected void init(Object... configs) {
        zipDir = (File) configs[0];
        rootDir = (File) configs[1];
    }

    @Override
    public Object proceed(Chain<Object> chain, Object input) throws Throwable {
        zipDir.mkdirs();
        rootDir.mkdirs();
        chain.putData("root_dir", rootDir.getAbsolutePath());
        return chain.proceed(input);
    }
}
