package com.bytedance.common.profilesdk;

/** The name the image composer uses for the profile commands of {@link ProfileFacade}. */
public class ProfileDumper extends ProfileFacade {
}
