package com.bytedance.ttgame.library.boot_manager_api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a service method that is not one of the module's boot steps.
 */
@Retention(RetentionPolicy.CLASS)
public @interface BootTaskMethodExclude {
}
