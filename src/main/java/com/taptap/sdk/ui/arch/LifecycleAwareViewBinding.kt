package com.taptap.sdk.ui.arch

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment property that holds one view binding per view of the fragment. The binding is made by
 * [factory] on first read, which may come before the view exists (from onCreateView, to return
 * its root), and is dropped when that view is destroyed, so the next view gets a fresh one.
 */
class LifecycleAwareViewBinding<T : ViewBinding>(
    private val factory: (Fragment) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val created = factory(thisRef)
        binding = created
        val viewOwner = thisRef.viewLifecycleOwnerLiveData
        viewOwner.observeForever(object : Observer<LifecycleOwner?> {
            // The live data may still hold the null of an earlier destroyed view: only a null
            // that follows this view's owner ends this binding.
            private var viewCreated = false

            override fun onChanged(owner: LifecycleOwner?) {
                if (owner != null) {
                    viewCreated = true
                } else if (viewCreated) {
                    viewOwner.removeObserver(this)
                    if (binding === created) binding = null
                }
            }
        })
        return created
    }
}
