/*
 * Builds the game screen, starts the helpers and the TapTap SDK, then loads the game page into a
 * WebView whose JavaScript can call JSBridge. The static JSBridge.mMainActivity links the bridge
 * to this screen from onCreate until onDestroy.
 */
package demo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.taptap.sdk.initializer.TapTapSdk;
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions;

/**
 * The game screen: a WebView showing the game page, with JSBridge as its JS interface.
 */
public class MainActivity extends AppCompatActivity {

    private WebView mWebView;

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new JSBridge(), "JSBridge");
        // Set before loadUrl so that the page's first bridge calls already find an activity and
        // its WebView.
        JSBridge.mMainActivity = this;

        NetworkHelper.init(this);
        RewardVideoAdManager.GetInstance().init(this);
        // TapTapSdk.init, with options read from the manifest, runs before the manager's init, and
        // the page is loaded only after all four steps.
        TapTapSdk.init(this, TapTapSdkOptions.fromManifest(this));
        TapTapSdkManager.GetInstance().init(this);

        mWebView.loadUrl(gameUrl());
    }

    /** The game page's address: the demo.game_url setting in the manifest. */
    private String gameUrl() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("demo.game_url");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Compared first so that a newer screen that has already replaced the field keeps it.
        if (JSBridge.mMainActivity == this) {
            JSBridge.mMainActivity = null;
        }
        super.onDestroy();
    }
}
