package com.taptap.sdk.servicemanager.annotation

/** Marks a service implementation; ServiceManagerComponent lists the marked classes by name. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Service
