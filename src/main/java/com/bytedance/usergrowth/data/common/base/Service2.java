/*
 * Empty marker interface extended by the activity, device, logging, network and other service
 * interfaces.
 */
package com.bytedance.usergrowth.data.common.base;

public interface Service2 {
}
