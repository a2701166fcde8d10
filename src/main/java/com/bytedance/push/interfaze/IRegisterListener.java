package com.bytedance.push.interfaze;

/** Hears push registration results. */
public interface IRegisterListener {
}
