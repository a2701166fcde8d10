package com.bytedance.push.sound;

/** Plays notification sounds. */
public interface SoundPlayer {
}
