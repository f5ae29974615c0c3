package sdk.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the app's name for a moment, then opens the AndroidLauncher that sits in the same package
 * as the app's splash activity, and closes.
 */
public class BaseSplashScreenActivity extends Activity {
    public static final long SPLASH_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getApplicationInfo().loadLabel(getPackageManager()));
        title.setGravity(Gravity.CENTER);
        setContentView(title);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String launcher = BaseSplashScreenActivity.this.getClass().getPackage().getName() + ".AndroidLauncher";
                startActivity(new Intent().setClassName(BaseSplashScreenActivity.this, launcher));
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
