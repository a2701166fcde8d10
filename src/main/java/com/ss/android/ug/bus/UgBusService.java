package com.ss.android.ug.bus;

/** A user-growth service registered with {@link ServiceBus}. */
public interface UgBusService extends BusService {
}
