/*
 * Runtime-retained Kotlin DSL marker: nested builder blocks with marked receivers cannot
 * implicitly call an outer marked receiver.
 */
package com.taptap.sdk.components.androidx.kdrawable.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.DslMarker;

@Retention(RetentionPolicy.RUNTIME)
@DslMarker
public @interface DrawableDslMarker {
}
