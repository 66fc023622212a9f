package demo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Privacy screen shown on a first launch. Agreeing saves privacy_agreed in app_config, the flag
 * that SplashActivity reads, and opens the game; declining leaves the app.
 */
public class FirstActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        findViewById(R.id.btnAgree).setOnClickListener(v -> {
            SharedPreferences sp = getSharedPreferences("app_config", MODE_PRIVATE);
            sp.edit().putBoolean("privacy_agreed", true).apply();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
        findViewById(R.id.btnDecline).setOnClickListener(v -> finish());
    }
}
