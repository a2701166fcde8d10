/*
 * Runtime method annotation holding a name and a MockType, kept so it can be read by reflection.
 */
package com.bytedance.cloudplay.gamesdk.mock;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Mock {
    String name();

    MockType type();
}
