package core.sdk.platform.stub;

import com.badlogic.gdx.Gdx;

import core.sdk.platform.IAdsController;
import core.sdk.platform.IAnalyticsController;
import core.sdk.platform.PlatformProxy;

/**
 * Stand-in for the ad network and the analytics service, which are not part of this build. Events
 * are only logged, no interstitial is ever shown, and a rewarded video always fails.
 */
public class OfflinePlatformController implements IAdsController, IAnalyticsController {

    /**
     * Hands PlatformProxy its data and this stand-in as its ads and analytics controllers, as
     * every start of the game does first.
     */
    public static void install() {
        OfflinePlatformController controller = new OfflinePlatformController();
        PlatformProxy.getInstance().initData();
        PlatformProxy.getInstance().initAnalytics(controller);
        PlatformProxy.getInstance().initAds(controller);
    }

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
