/*
 * Empty marker interface extended by the initializer and config observer interfaces.
 */
package com.bytedance.usergrowth.data.common.base;

public interface Component2 {
}
