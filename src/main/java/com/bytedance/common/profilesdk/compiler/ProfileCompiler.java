package com.bytedance.common.profilesdk.compiler;

import com.bytedance.common.profilesdk.ProfileFacade;
import com.bytedance.common.profilesdk.util.ShellUtils;

import java.io.File;

/**
 * Builds, merges and installs ART profiles with the platform's profman. Where profman can't run
 * (an emulator without it, a test) every step reports failure and nothing changes.
 */
public class ProfileCompiler {
    static final String PROFMAN = "/system/bin/profman";

    /** profman's merge results: 0 merged (compile), 1 nothing new, 2 bad profiles, 3 error. */
    static final int MERGE_COMPILE = 0;
    static final int MERGE_SKIP = 1;

    /** Writes a binary profile of the classes listed in classList for dex. */
    public static boolean createProfile(String dex, File classList, File profile) {
        return ShellUtils.execCommand(new String[]{PROFMAN,
                "--create-profile-from=" + classList.getAbsolutePath(),
                "--apk=" + dex, "--dex-location=" + dex,
                "--reference-profile-file=" + profile.getAbsolutePath()}) == 0;
    }

    /**
     * Merges current into reference; true when reference now holds it (or, with acceptUnchanged,
     * already did).
     */
    public static boolean mergeProfiles(File current, File reference, boolean acceptUnchanged,
                                        StringBuilder log, StringBuilder err) {
        int code = ShellUtils.execCommand(new String[]{PROFMAN,
                "--profile-file=" + current.getAbsolutePath(),
                "--reference-profile-file=" + reference.getAbsolutePath()});
        ShellUtils.appendOutput(log, "profman merge " + current + " -> " + reference + ": " + code);
        boolean merged = code == MERGE_COMPILE || (acceptUnchanged && code == MERGE_SKIP);
        if (!merged) {
            ShellUtils.appendMessage(err, "profman merge failed: " + code);
        }
        return merged;
    }

    /**
     * Puts profile where ART reads it: merged into target when merge is set, else copied over it
     * (only when overwrite is set or there is no target yet).
     */
    public static boolean installProfile(File profile, File target, boolean merge, boolean overwrite,
                                         StringBuilder log, StringBuilder err) {
        if (merge && target.exists()) {
            return mergeProfiles(profile, target, true, log, err);
        }
        if (target.exists() && !overwrite) {
            ShellUtils.appendMessage(err, "profile exists, not overwritten: " + target);
            return false;
        }
        return ProfileFacade.copyFile("install profile", profile, target);
    }
}
