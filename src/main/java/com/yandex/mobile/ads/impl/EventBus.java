/*
 * A process-wide registry that maps each event type to a weakly held set of subscribers, created
 * on first registration. Both methods lock the instance, so registrations from several threads are
 * serialized, and unregistering an unknown subscriber or type does nothing.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Keeps who is registered for each type of event. */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    // Weak sets: a loader that never unregisters can still be collected.
    @NonNull
    private final Map<EventType, Set<Object>> subscribers = new EnumMap<>(EventType.class);

    @NonNull
    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(@NonNull final EventType type, @NonNull final Object subscriber) {
        Set<Object> set = subscribers.get(type);
        if (set == null) {
            // Membership uses the subscriber's equals and hashCode, so two equal objects count as
            // one.
            set = Collections.newSetFromMap(new WeakHashMap<>());
            subscribers.put(type, set);
        }
        set.add(subscriber);
    }

    public synchronized void unregister(@NonNull final EventType type, @NonNull final Object subscriber) {
        final Set<Object> set = subscribers.get(type);
        if (set != null) {
            set.remove(subscriber);
        }
    }
}
