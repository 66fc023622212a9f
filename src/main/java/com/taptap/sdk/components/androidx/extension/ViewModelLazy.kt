package com.taptap.sdk.components.androidx.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * A ViewModel of this fragment kept in the store that [viewModelStoreOwnerProducer] gives (for
 * example the activity's, to share it between fragments); made on first use by the factory that
 * [factoryProducer] gives, or by the fragment's default factory.
 */
inline fun <reified VM : ViewModel> Fragment.createViewModelLazy(
    noinline viewModelStoreOwnerProducer: () -> ViewModelStore,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = ViewModelLazy(
    VM::class,
    viewModelStoreOwnerProducer,
    factoryProducer ?: { defaultViewModelProviderFactory }
)
