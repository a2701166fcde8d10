package com.bytedance.push.interfaze;

/** Adapts the push SDK to a host's process layout. */
public interface IAdapter {
    /** The adapter used when the host gives none. */
    class DefaultAdapter implements IAdapter {
    }
}
