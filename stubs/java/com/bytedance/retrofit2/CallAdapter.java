// Stand-in for the forked retrofit library (outside code, not served): only the members the SDK calls; requests go out through okhttp 3.
package com.bytedance.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/** Turns a Call into the return type of a service method that does not return Call. */
public interface CallAdapter<R> {
    Type responseType();

    Object adapt(Call<R> call);

    abstract class Factory {
        /** The adapter for returnType, or null when this factory does not serve it. */
        public abstract CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);
    }
}
