package com.bytedance.common.profilesdk.profile;

/** The name the image composer uses for {@link com.bytedance.common.profilesdk.compiler.ProfileCompiler}. */
public class ProfileCompiler extends com.bytedance.common.profilesdk.compiler.ProfileCompiler {
}
