package com.bytedance.push.model;

/** Options of enabling push. */
public class PushOptions {
}
