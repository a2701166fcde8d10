package com.ss.android.newmedia.redbadge;

import com.ss.android.message.MessageProvider;

/** The red-badge module's entry among the push message providers. */
public class f implements MessageProvider {
}
