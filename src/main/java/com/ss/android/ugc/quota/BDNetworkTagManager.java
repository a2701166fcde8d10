package com.ss.android.ugc.quota;

import android.util.Pair;

import com.ss.android.ugc.quota.launch.LaunchTypeProvider;
import com.ss.android.ugc.quota.tag.BDNetworkTagLaunchType;
import com.ss.android.ugc.quota.tag.BDNetworkTagNewUserType;

/**
 * Builds the request tag header that lets the backend tell automatic from manual requests, new from
 * existing users and the launch phase: ("x-tt-request-tag", "t=<trigger>;n=<new user>;l=<launch>").
 */
public class BDNetworkTagManager {
    public static final String TAG_HEADER = "x-tt-request-tag";
    private static final BDNetworkTagManager INSTANCE = new BDNetworkTagManager();

    private volatile LaunchTypeProvider launchTypeProvider;

    public static BDNetworkTagManager getInstance() {
        return INSTANCE;
    }

    /** The same as {@link #getInstance()}. */
    public static BDNetworkTagManager a() {
        return INSTANCE;
    }

    public void setLaunchTypeProvider(LaunchTypeProvider provider) {
        launchTypeProvider = provider;
    }

    public Pair<String, String> getTagPair(TriggerTypeProvider provider) {
        int newUser = provider.markAsNewUser() ? BDNetworkTagNewUserType.NEW : BDNetworkTagNewUserType.EXIST;
        LaunchTypeProvider launch = launchTypeProvider;
        int launchType = launch != null ? launch.getLaunchType() : BDNetworkTagLaunchType.UNSPECIFIED;
        return new Pair<>(TAG_HEADER, "t=" + provider.triggerType() + ";n=" + newUser + ";l=" + launchType);
    }

    /** The same as {@link #getTagPair}. */
    public Pair<String, String> a(TriggerTypeProvider provider) {
        return getTagPair(provider);
    }
}
