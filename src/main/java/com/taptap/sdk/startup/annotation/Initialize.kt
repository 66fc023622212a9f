package com.taptap.sdk.startup.annotation

/**
 * Marks a start-up task; [dependsOn] names the class of the task that must run before it (several
 * separated by commas).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Initialize(val dependsOn: String = "")
