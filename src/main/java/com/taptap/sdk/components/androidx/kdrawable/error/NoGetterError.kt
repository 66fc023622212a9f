package com.taptap.sdk.components.androidx.kdrawable.error

/**
 * Thrown by the getter of a write-only DSL property.
 */
class NoGetterError : Error("This property can only be set")
