package com.elvovia.ad.internal.util;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Views held weakly, so that a registry never keeps a view alive.
 */
public class ViewRegistry<T> {
    private final Set<T> views = Collections.newSetFromMap(new WeakHashMap<>());

    public synchronized void copyTo(@NonNull Set<? super T> target) {
        target.addAll(views);
    }
}
