/*
 * Android activity that starts the game with the default configuration once the offline
 * controllers are in place.
 */
package sdk.platform.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.game.TienLenMienNam;

import core.sdk.platform.stub.OfflinePlatformController;

/**
 * The app's game activity: hands PlatformProxy its controllers, then runs the game.
 */
public class BaseAndroidLauncher extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before initialize, so the controllers are already installed when the game starts
        // up.
        OfflinePlatformController.install();
        initialize(new TienLenMienNam(), new AndroidApplicationConfiguration());
    }
}
