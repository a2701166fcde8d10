/*
 * Holds one immutable profile and level pair; sorting a list of them puts the strongest capability
 * first.
 */
package com.eldanex.encoder.base;

/**
 * One profile/level pair an encoder supports; the highest profile, then the highest level, sorts
 * first.
 */
public class CodecProfileLevel implements Comparable<CodecProfileLevel> {
    private final int profile;
    private final int level;

    public CodecProfileLevel(int profile, int level) {
        this.profile = profile;
        this.level = level;
    }

    public int getProfile() {
        return profile;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public int compareTo(CodecProfileLevel other) {
        if (profile != other.profile) {
            return Integer.compare(other.profile, profile);
        }
        return Integer.compare(other.level, level);
    }

    @Override
    public String toString() {
        return "CodecProfileLevel{profile=" + profile + ", level=" + level + "}";
    }
}
