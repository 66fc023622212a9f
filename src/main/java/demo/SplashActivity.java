/*
 * Full-screen splash screen that stays up for at least mleastShowTime seconds and then opens the
 * next screen. onCreate records the start time and posts message 0. Each message 0 adds 50 to
 * mPercent and reposts itself after 10 ms, so two ticks reach 100. At 100, dismissSplash schedules
 * message 1 for whatever remains of the minimum time. Message 1 calls gotoNext, which opens
 * FirstActivity until the "privacy_agreed" preference is set, and MainActivity after that. The
 * back key is swallowed, and onDestroy drops any queued messages.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class SplashActivity extends Activity {

    /**
     * In seconds; dismissSplash multiplies it by 1000 to compare with millisecond timestamps.
     */
    private long mleastShowTime = 2;                //单位秒
    private long mStartTime;
    private TextView mTipsView;
    private View mLayout;
    private String[] mTips = {"Loading..."};
    private int mIndex = 0;
    private int mPercent = 0;
    /**
     * Bound to the main looper, so every message, and gotoNext with it, runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msgs) {
            switch (msgs.what) {
                case 0: {
                    int size = mTips.length;
                    if (size > 0) {
                        // Wraps mIndex back to the start of mTips; with one tip it alternates
                        // between 0 and 1.
                        if (mIndex >= size) {
                            mIndex = 0;
                        }
                    }
                    // Clears any other pending tick, so only one progress chain runs.
                    mHandler.removeMessages(0);
                    // Steps from 0 to 50 to 100; the cap keeps a value raised by setPercent from
                    // going past 100.
                    mPercent += 50;
                    if (mPercent > 100) {
                        mPercent = 100;
                    }
                    if (size > 0) {
                        mTipsView.setText("");
                        mIndex++;
                    }
                    if (mPercent < 100) {
                        mHandler.sendEmptyMessageDelayed(0, 10);
                    } else {
                        dismissSplash();
                    }
                    break;
                }
                case 1:
                    mHandler.removeMessages(0);
                    // Also drops a second pending message 1, for example one from both
                    // setPercent(100) and the tick chain, so gotoNext runs once.
                    mHandler.removeMessages(1);
                    gotoNext();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Clamps the input to 0 to 100, so 130 becomes 100 and starts the dismissal, and -5 becomes 0.
     */
    public void setPercent(int percent) {
        mPercent = Math.max(0, Math.min(100, percent));
        int size = mTips.length;
        if (size > 0) {
            if (mIndex >= size) {
                mIndex = 0;
            }
            mTipsView.setText("");
        }
        if (mPercent == 100) {
            dismissSplash();
        }
    }

    private void dismissSplash() {
        long now = System.currentTimeMillis();
        // Time still needed to reach the minimum; for example, 15 ms after start this is 2000 - 15
        // = 1985 ms.
        long delay = mleastShowTime * 1000 - (now - mStartTime);
        // Once the minimum has passed, the delay is zero or negative and the message is sent at
        // once.
        if (delay <= 0) {
            mHandler.sendEmptyMessage(1);
        } else {
            mHandler.sendEmptyMessageDelayed(1, mleastShowTime * 1000 - (now - mStartTime));
        }
    }

    private void gotoNext() {
        //检查是否同意过隐私政策
        SharedPreferences sp = getSharedPreferences("app_config", MODE_PRIVATE);
        // Defaults to false, so a first launch goes to FirstActivity.
        boolean privacyAgreed = sp.getBoolean("privacy_agreed", false);
        
        Intent it;
        if (!privacyAgreed) {
            //未同意隐私政策，显示隐私政策页面
            it = new Intent(this, FirstActivity.class);
        } else {
            //已同意隐私政策，直接进入游戏页面
            it = new Intent(this, MainActivity.class);
        }
        
        startActivity(it);
        // Finishes the splash, so back from the next screen does not return here.
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes both the press and the release of back, so the user
                // cannot leave the splash.
                return true;

            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //全屏模式
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        setContentView(R.layout.activity_splash);

        mTipsView = findViewById(R.id.textView1);
        mLayout = findViewById(R.id.splashView);
        //这句话决定了启动界面的颜色
        mLayout.setBackgroundColor(Color.BLACK);

        // Taken before the first tick, so the minimum display time counts from here.
        mStartTime = System.currentTimeMillis();

        // Starts the progress chain in handleMessage case 0.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onResume() {

        // Full-screen flags are set again on each resume, because those set in onCreate may have
        // been cleared while the activity was away.
        super.onResume();
        //splash页隐藏虚拟按键
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onDestroy() {
        // A recreated splash queues its own messages; this instance's must not call gotoNext too.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
