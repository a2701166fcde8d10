package com.bytedance.push.model;

/** One push channel (vendor) the app can use. */
public class PushChannelModel {
}
