package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

import java.io.File;
import java.util.List;

/** Reads the installed channels of one access key under a folder (args: folder, access key). */
public class LocalFileInterceptor extends Interceptor<List<Pair<String, Long>>, Object> {
    private File dir;
    private String accessKey;

    @Override
    protected void init(Object... configs) {
        dir = (File) configs[0];
        accessKey = (String) configs[1];
    }

    @Override
    public Object proceed(Chain<List<Pair<String, Long>>> chain, Object input) throws Throwable {
        return chain.proceed(LocalVersions.of(new File(dir, accessKey)));
    }
}
