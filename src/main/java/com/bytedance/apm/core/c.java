package com.bytedance.apm.core;

/** Gives the APM the device's advertising id (OAID), or null. */
public interface c {
    String provideOAId();
}
