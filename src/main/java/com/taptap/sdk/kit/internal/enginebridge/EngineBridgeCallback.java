package com.taptap.sdk.kit.internal.enginebridge;

/** The callback through which an engine-bridge method answers the engine. */
public interface EngineBridgeCallback {
}
