/*
 * Drives the launch flow with Robolectric. After three seconds of main-looper time, the splash
 * screen finishes. It then opens the privacy screen, or the game screen once privacy_agreed in the
 * app_config preferences is true. Agreeing on the privacy screen writes that flag and opens the
 * game. runSplash holds the shared steps and returns the intent the splash started.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Intent runSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the paused main looper three seconds so work the splash posted with a delay has
        // run. The next line confirms the splash then left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensPrivacyScreenAndAgreeingOpensGame() {
        Intent next = runSplash();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
        first.findViewById(R.id.btnAgree).performClick();
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_config", Context.MODE_PRIVATE).getBoolean("privacy_agreed", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesStraightToGame() {
        // The flag is written before the splash is built, so the splash sees a returning user from
        // its first frame.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE)
                .edit().putBoolean("privacy_agreed", true).commit();
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void backIsSwallowedOnSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // true means the back key was consumed; the splash must also still be running afterwards.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(!splash.isFinishing());
    }
}
