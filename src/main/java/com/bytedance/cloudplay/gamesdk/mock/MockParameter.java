/*
 * Runtime parameter name; MockHelper.getCallbackSignature reads these from interface methods, in
 * parameter order.
 */
package com.bytedance.cloudplay.gamesdk.mock;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface MockParameter {
    String name();
}
