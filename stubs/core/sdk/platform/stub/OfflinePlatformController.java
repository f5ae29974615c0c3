package core.sdk.platform.stub;

import com.badlogic.gdx.Gdx;

import core.sdk.platform.IAdsController;
import core.sdk.platform.IAnalyticsController;

/**
 * Stand-in for the ad network and the analytics service, which are not part of this build. Events
 * are only logged, no interstitial is ever shown, and a rewarded video always fails.
 */
public class OfflinePlatformController implements IAdsController, IAnalyticsController {

    @Override
    public void trackCustomEvent(String eventName) {
        log("event " + eventName);
    }

    @Override
    public void showInterstitialAds() {
        log("interstitial not shown: no ad network");
    }

    @Override
    public void showRewardedAds(Runnable onRewarded, Runnable onFailed) {
        log("rewarded video not shown: no ad network");
        onFailed.run();
    }

    private void log(String message) {
        if (Gdx.app != null) Gdx.app.log("Platform", message);
        else System.out.println("Platform: " + message);
    }
}
