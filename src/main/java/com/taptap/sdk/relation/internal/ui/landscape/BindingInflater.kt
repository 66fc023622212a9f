/*
 * A Fragment-to-ViewBinding function that builds the landscape messenger binding with the
 * reflection helper.
 */
package com.taptap.sdk.relation.internal.ui.landscape

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.taptap.sdk.relation.databinding.FragmentLandscapeMessengerBinding
import com.taptap.sdk.ui.arch.inflateByReflect

// Inflates the messenger binding for the captured fragment by reflection
class BindingInflater(
    private val hostFragment: Fragment
) : (Fragment) -> ViewBinding {
    /**
     * The argument is not used, and the binding is always inflated for the constructor's fragment.
     */
    override fun invoke(fragment: Fragment): ViewBinding =
        inflateByReflect(
            hostFragment,
            FragmentLandscapeMessengerBinding::class.java
        )
}
