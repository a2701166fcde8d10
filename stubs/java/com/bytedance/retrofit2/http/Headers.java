// Stand-in for the forked retrofit library (outside code, not served): only the members the SDK calls; requests go out through okhttp 3.
package com.bytedance.retrofit2.http;

import java.lang.annotation.*;

/** Fixed "Name: value" headers of a method. */
@Documented @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME)
public @interface Headers {
    String[] value();
}
