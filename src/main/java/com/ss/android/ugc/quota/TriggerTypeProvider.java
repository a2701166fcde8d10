package com.ss.android.ugc.quota;

import com.ss.android.ugc.quota.tag.BDNetworkTagNewUserType;
import com.ss.android.ugc.quota.tag.BDNetworkTagTriggerType;

/** Tells BDNetworkTagManager how a request was triggered and whether the user is new. */
public abstract class TriggerTypeProvider {
    /** One of {@link BDNetworkTagTriggerType}. */
    public abstract int triggerType();

    /** True marks the request as a new user's ({@link BDNetworkTagNewUserType#NEW}). */
    public boolean markAsNewUser() {
        return false;
    }
}
