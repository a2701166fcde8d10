package com.bytedance.push.sound;

/** The sound player used when the host gives none. */
public class DefaultSoundPlayer implements SoundPlayer {
}
