package com.bytedance.push.interfaze;

/** The host's push handler, as a configuration hands it in (w()). */
public interface z {
}
