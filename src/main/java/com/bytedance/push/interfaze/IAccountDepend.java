package com.bytedance.push.interfaze;

/** The host's account, for push registration. */
public interface IAccountDepend {
}
