package com.bytedance.push.interfaze;

/** The host's keep-alive policy. */
public interface IKeepAliveDepend {
}
