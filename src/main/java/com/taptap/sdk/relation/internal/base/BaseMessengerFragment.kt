/*
 * Base class for full-screen messenger fragments that reports page and element exposure through a
 * lifecycle-observing PageTracker and a list of ElementTrackers. Element visibility is checked 200
 * ms after resume or un-hiding, and exposures are reset on pause and on hide so the elements can
 * be reported again. There is no layout listener, so these lifecycle events are the only triggers
 * for a visibility check. onDestroy resets the page tracker and drops all element trackers.
 */
package com.taptap.sdk.relation.internal.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import com.taptap.sdk.components.androidx.extension.createViewModelLazy
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.relation.internal.track.tracker.ElementTracker
import com.taptap.sdk.relation.internal.track.tracker.PageTracker
import com.taptap.sdk.relation.internal.viewmodel.MessengerViewModel

internal abstract class BaseMessengerFragment : Fragment() {
    val activityViewModel: MessengerViewModel by createViewModelLazy<MessengerViewModel>(
        viewModelStoreOwnerProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Looked up from TapTapKit's context on first use, not from the fragment's own context.
     */
    protected val imeService: InputMethodManager by lazy {
        TapTapKit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    open val trackCtxMap = mutableMapOf<String, String>()

    private val pageTracker: PageTracker by lazy {
        PageTracker(
            trackPage,
            trackCtxMap
        )
    }
    private val elementTrackers = mutableListOf<ElementTracker>()

    protected var isFirstShown = true

    protected abstract val trackPage: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Called on attach, before any view exists, so observers set up here must not touch view
        // fields.
        registerObservers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(pageTracker)
    }

    override fun onDestroy() {
        super.onDestroy()
        pageTracker.reset()
        // Dropping the trackers releases the views they hold once the fragment is finished.
        elementTrackers.clear()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        pageTracker.setFragmentVisible(!hidden)
        if (!hidden) {
            view?.post { checkAllElementsVisibility() }
        } else {
            // Unlike the dialog base class, hiding also clears exposures, so showing the fragment
            // again reports the elements anew.
            resetAllElementExposures()
        }
    }

    override fun onPause() {
        super.onPause()
        isFirstShown = false
        resetAllElementExposures()
    }

    override fun onResume() {
        super.onResume()
        view?.post { checkAllElementsVisibility() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initElementTrackers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The trackers hold this view's children; onViewCreated registers new ones for the next view.
        elementTrackers.clear()
    }

    open fun registerObservers() {}

    open fun initElementTrackers() {}

    protected fun registerElementTracker(
        view: View,
        page: String,
        objType: String = "",
        ctxMap: MutableMap<String, String> = mutableMapOf(),
        extraMap: MutableMap<String, String> = mutableMapOf()
    ) {
        elementTrackers.add(
            ElementTracker(
                view, page, objType, ctxMap, extraMap
            )
        )
    }

    private fun checkAllElementsVisibility() {
        // Combined with the post in onResume, the check runs one queued frame plus 200 ms later,
        // which gives layout and animations time to settle.
        view?.postDelayed({
            elementTrackers.forEach {
                it.checkVisibilityAndReport()
            }
        }, 200)
    }

    private fun resetAllElementExposures() {
        elementTrackers.forEach { it.reset() }
    }
}
