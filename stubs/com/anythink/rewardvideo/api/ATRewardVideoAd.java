package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Stand-in for the ad network's rewarded video (the ad network is not served). load() reports the
 * ad loaded, or failed when the system property anythink.stub.loadFails is true; show() plays
 * through start, reward, end and closed, or is closed before the reward when
 * anythink.stub.closeEarly is true.
 */
public class ATRewardVideoAd {
    private static final String NETWORK = "stand-in";

    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenario) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (Boolean.getBoolean("anythink.stub.loadFails")) {
            ready = false;
            listener.onRewardedVideoAdFailed(new AdError("4001", "no fill for " + placementId));
        } else {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, String scenario) {
        ready = false;
        ATAdInfo info = new ATAdInfo(NETWORK);
        listener.onRewardedVideoAdPlayStart(info);
        if (!Boolean.getBoolean("anythink.stub.closeEarly")) {
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
        }
        listener.onRewardedVideoAdClosed(info);
    }
}
