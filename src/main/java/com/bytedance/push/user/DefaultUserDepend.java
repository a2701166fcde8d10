package com.bytedance.push.user;

/** The user hooks used when the host gives none. */
public class DefaultUserDepend implements com.bytedance.push.interfaze.IUserDepend {
}
