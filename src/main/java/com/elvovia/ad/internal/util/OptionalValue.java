package com.elvovia.ad.internal.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OptionalValue<T> {
    public final boolean present;
    @Nullable public final T value;

    public OptionalValue(boolean present, @Nullable T value) {
        this.present = present;
        this.value = value;
    }

    @NonNull
    public static <T> OptionalValue<T> of(@NonNull T value) {
        return new OptionalValue<>(true, value);
    }
}
