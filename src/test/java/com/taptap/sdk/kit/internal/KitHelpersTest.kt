/*
 * Robolectric tests for the kit's helper functions: dp-to-pixel conversion, the key-value store,
 * the debounced click listener, and toasts posted from a background thread. They also cover the
 * activity lifecycle tracker and the view-binding delegate that must build a new binding for each
 * new fragment view. The kit is initialised with the Robolectric application before every test.
 * The tracker and binding tests create their own activities through Robolectric controllers.
 */
package com.taptap.sdk.kit.internal

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.taptap.sdk.base.utils.lifecycle.TapActivityLifecycleCallbacks
import com.taptap.sdk.base.utils.lifecycle.TapActivityLifecycleTracker
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.utils.KVUtil
import com.taptap.sdk.ui.arch.LifecycleAwareViewBinding
import com.taptap.sdk.ui.arch.inflateByReflect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class KitHelpersTest {
    @Before
    fun setUp() {
        TapTapKit.init(RuntimeEnvironment.getApplication())
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun dpConversionAndStoredValues() {
        // The xhdpi qualifier gives a density of 2, so 10 dp is 20 px; the extension and the
        // top-level function must agree.
        assertEquals(20, 10f.toPx())
        assertEquals(10f.toPx(), toPx(10f))

        // Each Robolectric test starts with fresh preferences, so the key is unset and the default
        // 0 comes back before the write.
        assertEquals(0, KVUtil.getInt("tips_shown", 0))
        KVUtil.putInt("tips_shown", 1)
        assertEquals(1, KVUtil.getInt("tips_shown", 0))
        // The value must land in the "tap_sdk_kv" preferences file, not only in some in-memory
        // cache.
        val file = RuntimeEnvironment.getApplication().getSharedPreferences("tap_sdk_kv", Context.MODE_PRIVATE)
        assertEquals(1, file.getInt("tips_shown", 0))
    }

    @Test
    fun debounceDropsASecondClickInsideTheWindow() {
        var clicks = 0
        val view = View(RuntimeEnvironment.getApplication())
        view.setDebounceClickListener { clicks++ }
        view.performClick()
        // The second click comes at the same clock time as the first, so the debounce window
        // swallows it.
        view.performClick()
        assertEquals(1, clicks)
        // Advancing the main looper clock by 600 ms is enough for the next click to count again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun toastFromABackgroundThreadIsShownOnTheMainThread() {
        // The worker thread is joined, yet no toast exists yet: showToast posts the work to the
        // main looper, and only idling it shows the toast.
        Thread { showToast("邀请成功") }.apply { start(); join() }
        assertNull(ShadowToast.getLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun trackerReportsForegroundBackgroundAndTopActivity() {
        // The tracker is initialised with the application before a listener is registered, so the
        // activity built afterwards is seen from its first lifecycle event.
        TapActivityLifecycleTracker.init(RuntimeEnvironment.getApplication())
        val events = mutableListOf<String>()
        TapActivityLifecycleTracker.registerActivityLifecycleCallbacks(object : TapActivityLifecycleCallbacks {
            override fun onForeground(context: Context) { events += "foreground" }
            override fun onBackground(context: Context) { events += "background" }
        })
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(controller.get(), TapActivityLifecycleTracker.getTopActivity())
        // Starting the only activity reports foreground. Pausing and stopping it reports
        // background, and each is reported once.
        controller.pause().stop()
        assertEquals(listOf("foreground", "background"), events)
    }

    @Test
    fun bindingIsMadeForEachNewViewOfTheFragment() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BindingFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        val first = fragment.binding
        assertSame(fragment.view, first.root)

        // Detaching and re-attaching destroys and recreates the fragment's view, so the delegate
        // must drop the old binding and build a new one whose root is the new view.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertNotSame(first, fragment.binding)
        assertSame(fragment.view, fragment.binding.root)
    }

    class TestBinding(private val root: View) : ViewBinding {
        override fun getRoot(): View = root

        companion object {
            @JvmStatic
            fun inflate(inflater: LayoutInflater) = TestBinding(FrameLayout(inflater.context))
        }
    }

    class BindingFragment : Fragment() {
        /**
         * The binding is read inside onCreateView, before the fragment has a view, so the delegate
         * must create it on first access there.
         */
        val binding: TestBinding by LifecycleAwareViewBinding { _: Fragment ->
            inflateByReflect(this, TestBinding::class.java)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            binding.root
    }
}
