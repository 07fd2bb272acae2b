package com.calberio.model.core.data.network;

import androidx.annotation.NonNull;

/**
 * Gives the network currently loaded. Declared in Java so Kotlin callers may read it either as
 * {@code network} / {@code id} or as {@code getNetwork()} / {@code getId()}.
 */
public interface AppNetworkManager {

    @NonNull
    AppNetwork getNetwork();

    int getId();
}
