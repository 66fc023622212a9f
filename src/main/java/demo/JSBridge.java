package demo;

import android.webkit.JavascriptInterface;

/**
 * The game page's JS interface: each method forwards the page's call to the class that does the
 * job, and callBackToJs sends results back as AppConfig.*(...) snippets.
 */
public class JSBridge {

    public static MainActivity mMainActivity;

    /** Evaluates the snippet in the game screen's WebView on the UI thread. */
    public static void callBackToJs(final String js) {
        final MainActivity activity = mMainActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> activity.getWebView().evaluateJavascript(js, null));
    }

    private static void onUi(Runnable job) {
        mMainActivity.runOnUiThread(job);
    }

    @JavascriptInterface
    public void copyText(String text) {
        onUi(() -> ClipboardHelper.copyText(mMainActivity, text));
    }

    @JavascriptInterface
    public void showAd() {
        onUi(() -> RewardVideoAdManager.GetInstance().showAd());
    }
}
