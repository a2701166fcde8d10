package com.bytedance.push.interfaze;

/** The host's in-app popup hooks. */
public interface IPopupDepend {
}
