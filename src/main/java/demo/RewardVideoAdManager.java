/*
 * Lazily created singleton around one rewarded video ad from the AnyThink library. init stores the
 * activity, builds the ad with a listener and starts the first load; showAd then shows the ad if
 * it is ready, or starts another load. The listener reports each outcome to the page as
 * AppConfig.onVideoCb with a JSON code: "3" load failed, "0" play failed, "2" closed after a
 * reward, "1" closed without one. isPlayEnd is cleared by showAd, set by onReward and read on
 * close. init must run before showAd, because rewardedAd is created only there.
 */
package demo;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdManager {
    private String TAG = "TaptapAdMgr";
    //唯一实例
    private static RewardVideoAdManager _instatnce = null;
    private Activity mActivity = null;
    public ATRewardVideoAd rewardedAd;

    /**
     * True only once a reward has been granted since the last show; it decides between codes "2"
     * and "1" on close.
     */
    public boolean isPlayEnd = false;


    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static RewardVideoAdManager GetInstance() {
        if (_instatnce == null) {
            _instatnce = new RewardVideoAdManager();
        }

        return _instatnce;
    }

    //初始化广告
    public void init(Activity activity){
        mActivity = activity;

        // 创建广告
        rewardedAd = new ATRewardVideoAd(activity, "YOUR_PLACEMENT_ID");
        rewardedAd.setAdListener(new ATRewardVideoListener() {
            //广告素材缓存成功
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            //广告素材缓存失败
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {

                Map<String, String> posParma = new HashMap<String, String>();
                // Builds the JSON {"dateCode":"3"}, which is placed inside single quotes in the
                // JavaScript call.
                posParma.put("dateCode", "3");
                JSONObject jsonObject = new JSONObject(posParma);
                // Because of the && guard, onVideoCb runs only when AppConfig.videoAdBack is
                // truthy on the page.
                JSBridge.callBackToJs("AppConfig.videoAdBack&&AppConfig.onVideoCb('" + jsonObject.toString() + "')");

                Log.e(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
            }

            //广告开始播放
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.d(TAG,"广告平台load: "+entity.getNetworkName());
                // Starts loading the next ad as soon as this one begins playing, so one can be
                // ready for the next showAd.
                RewardVideoAdManager.GetInstance().rewardedAd.load();
            }

            //广告播放结束
            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdPlayEnd:" + entity.getNetworkName());
            }

            //广告播放失败
            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {

                Map<String, String> posParma = new HashMap<String, String>();
                posParma.put("dateCode", "0");
                JSONObject jsonObject = new JSONObject(posParma);
                JSBridge.callBackToJs("AppConfig.onVideoCb('" + jsonObject.toString() + "')");

                Log.d(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            //广告被关闭
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // If the viewer closes the ad before onReward fires, this is still false, and code
                // "1" is sent.
                if (RewardVideoAdManager.GetInstance().isPlayEnd) {
                    //广告播放完成，可以给予玩家奖励
                    Map<String, String> posParma = new HashMap<String, String>();
                    posParma.put("dateCode", "2");
                    JSONObject jsonObject = new JSONObject(posParma);
                    JSBridge.callBackToJs("AppConfig.onVideoCb('" + jsonObject.toString() + "')");

                } else {
                    //广告未播放完，不给予奖励
                    Map<String, String> posParma = new HashMap<String, String>();
                    posParma.put("dateCode", "1");
                    JSONObject jsonObject = new JSONObject(posParma);
                    JSBridge.callBackToJs("AppConfig.onVideoCb('" + jsonObject.toString() + "')");
                }

                Log.d(TAG, "onRewardedVideoAdClosed:" + entity.getNetworkName());
            }

            //广告发生点击事件
            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "reward onAdClicked" );
            }

            //广告返回奖励事件
            @Override
            public void onReward(ATAdInfo entity) {
                // Goes through GetInstance rather than the outer instance, but both refer to the
                // same singleton.
                RewardVideoAdManager.GetInstance().isPlayEnd = true;
                Log.d(TAG, "onReward:" + entity.getNetworkName());
            }

        });

        // Initial load; showAd can only display the ad after the load succeeds.
        rewardedAd.load();
    }

    //显示广告
    public void showAd(){
        // Records entry into the "default" scenario before the ready check, so it happens whether
        // or not the ad is shown.
        ATRewardVideoAd.entryAdScenario("YOUR_PLACEMENT_ID", "default");
        Log.i(TAG, "广告状态:" + rewardedAd.isAdReady() );
        if (rewardedAd.isAdReady()) {
            //开始展示激励视频广告
            isPlayEnd = false;
            rewardedAd.show(mActivity, "default");
        }else{
            //激励视频缓存失败， 请先进行load操作
            rewardedAd.load();
            Log.i(TAG, "广告重新加载" );
        }
    }

}
