package com.bytedance.sync.interfaze;

/** Makes the handle of a newly registered business. */
public interface BusinessFactory {
    BusinessHandle create(Long businessId);
}
