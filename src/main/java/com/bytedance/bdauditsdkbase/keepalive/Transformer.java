package com.bytedance.bdauditsdkbase.keepalive;

/** Turns a system service object into the object that replaces it (a proxy). */
public interface Transformer {
    Object transform(Object sourceObject);
}
