/*
 * All receivers share one copy-on-write list, so post walks a snapshot, and a receiver may
 * register or unregister during a post without disturbing it. On every post, each receiver's event
 * type is read again by reflection.
 */
package com.ss.android.ug.bus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide event bus: a posted event reaches every listener and subscriber whose type argument
 * is the event's class (or a supertype of it).
 */
public final class EventBus2 {
    public interface EventListener<T> {
        void onEvent(T event);
    }

    public interface Subscriber<T> {
        void onEvent(T event);
    }

    private static final CopyOnWriteArrayList<Object> RECEIVERS = new CopyOnWriteArrayList<>();

    private EventBus2() {
    }

    public static <T> void register(EventListener<T> listener) {
        // Null is ignored. The contains check uses equals, so an object registered twice, even
        // once as listener and once as subscriber, is stored and called once.
        if (listener != null && !RECEIVERS.contains(listener)) RECEIVERS.add(listener);
    }

    public static <T> void subscribe(Subscriber<T> subscriber) {
        if (subscriber != null && !RECEIVERS.contains(subscriber)) RECEIVERS.add(subscriber);
    }

    public static void unregister(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    @SuppressWarnings("unchecked")
    public static void post(Object event) {
        // A null event reaches no receiver.
        if (event == null) return;
        for (Object r : RECEIVERS) {
            Class<?> type = eventType(r);
            // A receiver with no readable type is not filtered and is called with every event.
            if (type != null && !type.isInstance(event)) continue;
            try {
                if (r instanceof EventListener) {
                    ((EventListener<Object>) r).onEvent(event);
                } else {
                    ((Subscriber<Object>) r).onEvent(event);
                }
            } catch (ClassCastException e) {
                // Only receivers with no readable type have a ClassCastException swallowed, when
                // they get an event they can't take. For typed receivers the exception propagates,
                // and later receivers miss this event.
                if (type != null) throw e;
            }
        }
    }

    /** The receiver's declared event type, or null when it can't be read (then it gets every event). */
    private static Class<?> eventType(Object receiver) {
        // Walks the class and its superclasses, looking only at the interfaces each declares
        // directly. An interface that extends EventListener<X> is not searched.
        for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) {
                    ParameterizedType p = (ParameterizedType) t;
                    if (p.getRawType() == EventListener.class || p.getRawType() == Subscriber.class) {
                        Type a = p.getActualTypeArguments()[0];
                        if (a instanceof Class) return (Class<?>) a;
                        // A generic argument yields its raw class, so EventListener<List<String>>
                        // filters on List.
                        if (a instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) a).getRawType();
                        // A type variable or wildcard argument gives no type, so the receiver gets
                        // every event.
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
