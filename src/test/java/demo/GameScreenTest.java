/*
 * Checks MainActivity's WebView side through JSBridge under Robolectric: the page it loads,
 * scripts reaching the WebView, clipboard copy, rewarded-ad results, and network loss and return.
 * The ad cases steer ATRewardVideoAd through the anythink.stub.loadFails and
 * anythink.stub.closeEarly system properties. resetAd clears them after each test because system
 * properties outlast it.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private MainActivity activity;
    private final JSBridge bridge = new JSBridge();

    @Before
    public void openGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void resetAd() {
        System.clearProperty("anythink.stub.loadFails");
        System.clearProperty("anythink.stub.closeEarly");
    }

    private String lastJs() {
        // Runs posted main-looper work first, so a callback that was posted rather than evaluated
        // directly has reached the WebView.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void gameScreenLoadsPageAndCallbacksReachWebView() {
        assertEquals("file:///android_asset/index.html", shadowOf(activity.getWebView()).getLastLoadedUrl());
        JSBridge.callBackToJs("AppConfig.onLoginCb('1')");
        assertEquals("AppConfig.onLoginCb('1')", lastJs());
    }

    @Test
    public void copyTextPutsTextOnClipboard() {
        bridge.copyText("hello");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rewardAdReportsRewardOrNoReward() {
        bridge.showAd();
        // A play-through that reaches the reward reports dateCode 2. With closeEarly, the ad
        // closes before onReward, which reports 1.
        assertEquals("AppConfig.onVideoCb('{\"dateCode\":\"2\"}')", lastJs());

        System.setProperty("anythink.stub.closeEarly", "true");
        bridge.showAd();
        assertEquals("AppConfig.onVideoCb('{\"dateCode\":\"1\"}')", lastJs());
    }

    @Test
    public void failedAdLoadReportsDateCode3() {
        System.setProperty("anythink.stub.loadFails", "true");
        // Calling init again with loadFails set makes load report failure. The page receives that
        // as dateCode 3, behind an AppConfig.videoAdBack guard.
        RewardVideoAdManager.GetInstance().init(activity);
        assertEquals("AppConfig.videoAdBack&&AppConfig.onVideoCb('{\"dateCode\":\"3\"}')", lastJs());
    }

    @Test
    public void networkLostAndBackReachJs() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Takes the first network callback the activity registered and calls it directly, rather
        // than changing any real network.
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();

        // The active network is set before each call to match the event it imitates. Losing it
        // sends 'false', and a connected Wi-Fi network sends 'true'.
        shadowOf(cm).setActiveNetworkInfo(null);
        callback.onLost(null);
        assertEquals("AppConfig.netOffLine('false')", lastJs());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        callback.onAvailable(cm.getActiveNetwork());
        assertEquals("AppConfig.netOffLine('true')", lastJs());
    }
}
