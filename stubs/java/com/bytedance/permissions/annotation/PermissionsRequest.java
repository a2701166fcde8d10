// Stand-in for the permissions SDK's annotation (outside code, not served): written from its callers.
package com.bytedance.permissions.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that asks for runtime permissions, with the scene it asks them for. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionsRequest {
    String scene() default "";

    boolean forceAllPermissionsRequest() default false;
}
