/*
 * Two non-final static ints, initialized from R.anim entries, hold the entry activity's in and out
 * transitions; other code can reassign them.
 */
package com.bytedance.ttgame.sdk.module.account.login.utils;

import com.bytedance.ttgame.module.account.impl.R;

public class EntryActivityAnimUtils {

    public static int TT_EntryActivity_TRANS_IN = R.anim.push_bottom_in;

    public static int TT_EntryActivity_TRANS_OUT = R.anim.push_bottom_out;
}
