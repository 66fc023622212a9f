/*
 * Receives calls from the game page's JavaScript and runs each one on the UI thread of the current
 * game screen. MainActivity registers one instance under the name JSBridge and stores itself in
 * the static mMainActivity, which onUi and callBackToJs both read. Every exposed method returns
 * nothing, so a result can reach the page only through callBackToJs. Exposed methods run on a
 * WebView background thread, which is why each one hands its work to onUi instead of acting
 * directly.
 */
package demo;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;

/**
 * The game page's JS interface: each method forwards the page's call to the class that does the
 * job, and callBackToJs sends results back as AppConfig.*(...) snippets.
 */
public class JSBridge {

    /**
     * Static so that callBackToJs can be reached without an instance. MainActivity.onCreate sets
     * it, and its onDestroy clears it only while it still points to that activity, so it names the
     * most recent game screen.
     */
    public static MainActivity mMainActivity;

    /** Evaluates the snippet in the game screen's WebView on the UI thread. */
    public static void callBackToJs(final String js) {
        // Read once into a local so that the null check and the later runOnUiThread and getWebView
        // calls all use the same activity, even if the field is cleared meanwhile; with no screen
        // the snippet is dropped without a trace.
        final MainActivity activity = mMainActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> activity.getWebView().evaluateJavascript(js, null));
    }

    /**
     * Posts the job to the activity held at the time of the call; runOnUiThread runs it at once
     * when already on the UI thread and queues it otherwise.
     */
    private static void onUi(Runnable job) {
        mMainActivity.runOnUiThread(job);
    }

    @JavascriptInterface
    public void copyText(String text) {
        // mMainActivity is read again when the job runs, not when the page calls copyText.
        onUi(() -> ClipboardHelper.copyText(mMainActivity, text));
    }

    @JavascriptInterface
    public void showAd() {
        onUi(() -> RewardVideoAdManager.GetInstance().showAd());
    }

    /**
     * Called inside each job, so the manager is looked up on the UI thread when the job runs.
     */
    private static TapTapSdkManager sdk() {
        return TapTapSdkManager.GetInstance();
    }

    @JavascriptInterface
    public void login() {
        onUi(() -> sdk().login());
    }

    @JavascriptInterface
    public void isLogin() {
        onUi(() -> sdk().isLogin());
    }

    @JavascriptInterface
    public void createArchive(String name, String description, String json) {
        onUi(() -> sdk().createArchive(name, description, json));
    }

    @JavascriptInterface
    public void updateArchive(String uuid, String name, String description, String json) {
        onUi(() -> sdk().updateArchive(uuid, name, description, json));
    }

    @JavascriptInterface
    public void getArchiveList() {
        onUi(() -> sdk().getArchiveList());
    }

    @JavascriptInterface
    public void getArchiveData(String fileId, String uuid) {
        onUi(() -> sdk().getArchiveData(fileId, uuid));
    }

    @JavascriptInterface
    public void deleteArchive(String uuid) {
        onUi(() -> sdk().deleteArchive(uuid));
    }

    @JavascriptInterface
    public void getFriendsList(String nextPage) {
        onUi(() -> sdk().getFriendsList(nextPage));
    }

    @JavascriptInterface
    public void getFansList(String nextPage) {
        onUi(() -> sdk().getFansList(nextPage));
    }

    @JavascriptInterface
    public void inviteGame() {
        onUi(() -> sdk().inviteGame());
    }

    @JavascriptInterface
    public void registerRelationLite() {
        onUi(() -> sdk().registerRelationLite());
    }

    @JavascriptInterface
    public void unregisterRelationLite() {
        onUi(() -> sdk().unregisterRelationLite());
    }

    @JavascriptInterface
    public void showTapUserProfile(String openId) {
        onUi(() -> sdk().showTapUserProfile(openId));
    }

    @JavascriptInterface
    public void submitScores(String scoresJson) {
        onUi(() -> sdk().submitScores(scoresJson));
    }

    @JavascriptInterface
    public void openLeaderboard(String leaderboardId) {
        onUi(() -> sdk().openLeaderboard(leaderboardId));
    }

    @JavascriptInterface
    public void registerLeaderboard() {
        onUi(() -> sdk().registerLeaderboard());
    }

    @JavascriptInterface
    public void unregisterLeaderboard() {
        onUi(() -> sdk().unregisterLeaderboard());
    }

    @JavascriptInterface
    public void unlockAchievement(String achievementId) {
        onUi(() -> sdk().unlockAchievement(achievementId));
    }

    @JavascriptInterface
    public void increment(String achievementId, int stepCount) {
        onUi(() -> sdk().increment(achievementId, stepCount));
    }

    @JavascriptInterface
    public void showAchievements() {
        onUi(() -> sdk().showAchievements());
    }

    @JavascriptInterface
    public void registerAchievement() {
        onUi(() -> sdk().registerAchievement());
    }

    @JavascriptInterface
    public void unregisterAchievement() {
        onUi(() -> sdk().unregisterAchievement());
    }

    @JavascriptInterface
    public void openReview() {
        onUi(() -> sdk().openReview());
    }

    @JavascriptInterface
    public void openUrl(String url) {
        onUi(() -> sdk().openUrl(url));
    }

    @JavascriptInterface
    public void share(String title, String body, String topicsJson, String labelsJson) {
        onUi(() -> sdk().share(title, body, topicsJson, labelsJson));
    }

    @JavascriptInterface
    public void openSence() {
        // Only this job wraps its call: sdk().openSence() declares the checked JSONException,
        // which a Runnable cannot throw, so it is caught here and logged under the tag JSBridge,
        // and this class sends the page nothing for that failure.
        onUi(() -> {
            try {
                sdk().openSence();
            } catch (JSONException e) {
                Log.e("JSBridge", "openSence", e);
            }
        });
    }

    @JavascriptInterface
    public void fetchNotification() {
        onUi(() -> sdk().fetchNotification());
    }

    @JavascriptInterface
    public void prepare() {
        onUi(() -> sdk().prepare());
    }

    @JavascriptInterface
    public void getUnreadMessageCount() {
        onUi(() -> sdk().getUnreadMessageCount());
    }

    @JavascriptInterface
    public void getNewFansCount() {
        onUi(() -> sdk().getNewFansCount());
    }

    @JavascriptInterface
    public void registerRelation() {
        onUi(() -> sdk().registerRelation());
    }

    @JavascriptInterface
    public void unregisterRelation() {
        onUi(() -> sdk().unregisterRelation());
    }

    @JavascriptInterface
    public void startMessenger() {
        onUi(() -> sdk().startMessenger());
    }
}
