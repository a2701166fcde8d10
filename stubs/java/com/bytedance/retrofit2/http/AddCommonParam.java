// Stand-in for the forked retrofit library (outside code, not served): only the members the SDK calls; requests go out through okhttp 3.
package com.bytedance.retrofit2.http;

import java.lang.annotation.*;

@Documented @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
public @interface AddCommonParam {
}
