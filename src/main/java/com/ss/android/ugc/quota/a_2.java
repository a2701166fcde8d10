package com.ss.android.ugc.quota;

/** The name some callers use for {@link TriggerTypeProvider}. */
public abstract class a_2 extends TriggerTypeProvider {
}
