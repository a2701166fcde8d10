package com.bytedance.push.interfaze;

/** Hears vendor push tokens. */
public interface ITokenListener {
}
