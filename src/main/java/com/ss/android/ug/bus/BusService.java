package com.ss.android.ug.bus;

/** A service registered with {@link ServiceBus}. */
public interface BusService {
}
