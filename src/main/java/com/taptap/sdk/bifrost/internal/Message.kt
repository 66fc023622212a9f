package com.taptap.sdk.bifrost.internal

/**
 * Anything that travels through the realtime client: the raw transport messages and the typed
 * messages they convert to.
 */
interface Message
