package com.bytedance.push;

/** A part of the push SDK that the push core looks up. */
public interface PushComponent {
}
