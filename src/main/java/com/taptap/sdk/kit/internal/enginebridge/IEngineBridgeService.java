package com.taptap.sdk.kit.internal.enginebridge;

/** Marks a service interface whose methods a game engine may call by name. */
public interface IEngineBridgeService {
}
