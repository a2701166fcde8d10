/*
 * Process-wide service lookup stored in one static map keyed by class name. register overwrites an
 * existing entry, unregister removes one, and get returns null when nothing is registered. Callers
 * cast the result to the concrete type they expect.
 */
package plugin.host;

import java.util.HashMap;

public class ServiceRegistry {
	public static ServiceRegistry instance = new ServiceRegistry();

	public HashMap<String, Object> services = new HashMap<>(20);

	public ServiceRegistry() {

	}

	public static boolean register(Class type, Object object) {
		boolean result = true;
		// Keys are fully qualified class names, so each type holds at most one service and a later
		// register replaces the earlier one.
		instance.services.put(type.getName(), object);
		return result;
	}

	public static void unregister(Class type) {
		String key = type.getName();
		if (instance.services.size() > 0 && instance.services.containsKey(key)) {
			instance.services.remove(key);
		}
	}

	/**
	 * Returns null for unknown types; for known ones it performs an unchecked cast to T.
	 */
	public static <T> T get(Class<T> type) {
		T object;
		String key = type.getName();
		if (!instance.services.containsKey(key)) {
			object = null;
		} else {
			object = (T) instance.services.get(key);
		}
		return object;
	}

}
