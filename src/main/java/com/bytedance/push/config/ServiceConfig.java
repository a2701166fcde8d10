package com.bytedance.push.config;

/** Settings of the push service process. */
public class ServiceConfig {
}
