package com.taptap.sdk.ui.arch

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Inflates the generated binding class [clazz] with the fragment's layout inflater, through the
 * class's static inflate(LayoutInflater).
 */
fun <T : ViewBinding> inflateByReflect(fragment: Fragment, clazz: Class<T>): T {
    val inflate = clazz.getMethod("inflate", LayoutInflater::class.java)
    return clazz.cast(inflate.invoke(null, fragment.layoutInflater))!!
}

/** The receiver form of [inflateByReflect], for use inside a fragment. */
@JvmName("inflateByReflectIn")
fun <T : ViewBinding> Fragment.inflateByReflect(clazz: Class<T>): T = inflateByReflect(this, clazz)

/** A [LifecycleAwareViewBinding] made with a binding class's inflate(LayoutInflater). */
fun <T : ViewBinding> Fragment.viewBinding(inflate: (LayoutInflater) -> T): LifecycleAwareViewBinding<T> =
    LifecycleAwareViewBinding { fragment -> inflate(fragment.layoutInflater) }
