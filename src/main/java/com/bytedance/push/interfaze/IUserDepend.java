package com.bytedance.push.interfaze;

/** The host's user, for push. */
public interface IUserDepend {
}
