/*
 * Base class for the SDK's messenger dialogs that sizes and centres the dialog window and reports
 * page and element exposure. A PageTracker observes the fragment lifecycle, and a list of
 * ElementTrackers is rechecked after resume, after un-hiding and on every global layout pass of
 * the root view. Pausing resets every element tracker so the next resume can report them again.
 * Subclasses supply trackPage, register trackers in initElementTrackers, start observation in
 * registerObservers and can set a fixed size through the two override hooks.
 */
package com.taptap.sdk.relation.internal.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager

import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope

import com.taptap.sdk.components.androidx.extension.createViewModelLazy
import com.taptap.sdk.relation.internal.track.tracker.ElementTracker
import com.taptap.sdk.relation.internal.track.tracker.PageTracker
import com.taptap.sdk.relation.internal.viewmodel.MessengerViewModel

import kotlinx.coroutines.launch

internal abstract class BaseMessengerDialogFragment : DialogFragment() {
    /**
     * Scoped to the hosting activity's ViewModelStore, so every messenger fragment in that
     * activity shares one MessengerViewModel instance.
     */
    val activityViewModel: MessengerViewModel by createViewModelLazy<MessengerViewModel>(
        viewModelStoreOwnerProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    open val trackCtxMap = mutableMapOf<String, String>()

    /**
     * Built on first access, which is the addObserver call in onCreate, so trackPage and
     * trackCtxMap must already hold their final values by then.
     */
    private val pageTracker: PageTracker by lazy {
        PageTracker(
            trackPage,
            trackCtxMap
        )
    }
    /**
     * Holds the exact listener instance that was added, because removeOnGlobalLayoutListener
     * detaches only that same object.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val elementTrackers = mutableListOf<ElementTracker>()

    /**
     * Stays true until the first onPause, so subclasses can tell the first display apart from
     * later ones.
     */
    protected var isFirstShown = true

    protected abstract val trackPage: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(pageTracker)
    }

    // 在对话框创建时配置请求功能
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature has to be requested before content is set on the dialog, which is why
        // this is done at creation time.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeViewTreeListeners()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        pageTracker.setFragmentVisible(!hidden)
        if (!hidden) {
            // Posting to the view queues the check behind pending layout, so views measure their
            // real visible area.
            view?.post { checkAllElementsVisibility() }
        }
    }

    override fun onPause() {
        super.onPause()
        isFirstShown = false
        // Clearing element exposures here lets the same elements be reported again after the next
        // resume.
        resetAllElementExposures()
    }

    override fun onResume() {
        super.onResume()
        view?.post { checkAllElementsVisibility() }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.let { window ->
                val lp = window.attributes
                window.setGravity(Gravity.CENTER)
                window.setBackgroundDrawableResource(android.R.color.transparent)
                // The hook is called twice, once to test and once to use; for example 0 gives
                // WRAP_CONTENT and 600 gives a height of 600 pixels.
                val height = if (overrideDialogHeight() > 0) {
                    overrideDialogHeight()
                } else {
                    WindowManager.LayoutParams.WRAP_CONTENT
                }
                lp.height = height
                val width = if (overrideDialogWidth() > 0) {
                    overrideDialogWidth()
                } else {
                    WindowManager.LayoutParams.MATCH_PARENT
                }
                lp.width = width
                window.attributes = lp
            }
        }
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine runs in the view model's scope, which is tied to the activity-level view
        // model rather than to this fragment's view.
        activityViewModel.viewModelScope.launch {
            registerObservers()
        }
        // Trackers are registered before the layout listener is attached, so the first layout pass
        // already sees them.
        initElementTrackers()
        setupViewTreeListeners(view)
    }

    open fun initElementTrackers() {}

    open fun registerObservers() {}

    // 返回大于 0 的值时覆盖对话框高度
    open fun overrideDialogHeight(): Int = 0

    // 返回大于 0 的值时覆盖对话框宽度
    open fun overrideDialogWidth(): Int = 0

    /**
     * Appends on each call with no duplicate check, so registering the same view twice gives two
     * trackers that both report.
     */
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
        elementTrackers.forEach { it.checkVisibilityAndReport() }
    }

    private fun removeViewTreeListeners() {
        view?.viewTreeObserver?.let {
            if (it.isAlive) {
                globalLayoutListener?.let { it1 -> it.removeOnGlobalLayoutListener(it1) }
            }
        }
    }

    private fun resetAllElementExposures() {
        elementTrackers.forEach { it.reset() }
    }

    private fun setupViewTreeListeners(view: View) {
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            checkAllElementsVisibility()
        }
        // Adding a listener to an observer that is no longer alive throws, so the addition is
        // skipped in that case.
        view.viewTreeObserver.also {
            if (it.isAlive) {
                it.addOnGlobalLayoutListener(globalLayoutListener)
            }
        }
    }
}
