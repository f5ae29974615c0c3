package core.sdk.platform;

public interface IAdsController {
    void showInterstitialAds();

    /**
     * Exactly one of the two runs: onRewarded once the video was watched, onFailed otherwise.
     */
    void showRewardedAds(Runnable onRewarded, Runnable onFailed);
}
