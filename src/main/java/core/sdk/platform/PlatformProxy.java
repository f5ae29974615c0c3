/*
 * Holds platform service controllers and the remote ad configuration on one shared object that is
 * created on first request. Platform code hands in the analytics, ads and in-app review
 * controllers through the init methods, and each field stays null until its init call. initData
 * only builds the ad configuration, constructing it with true.
 */
package core.sdk.platform;

public class PlatformProxy {
    public static PlatformProxy proxy;

    public static PlatformProxy getInstance() {
        if (proxy == null) {
            proxy = new PlatformProxy();
        }
        return proxy;
    }


    public AdsRemoteConfigData adsRemoteConfigData;
    public IAdsController adsController;
    public IAnalyticsController analyticsController;
    public IInAppReviewController inAppReviewController;
    /**
     * Sets up the ad configuration only; it does not touch the controller fields.
     */
    public void initData(){
        initRemoteData();
    }

    public void initRemoteData(){
        adsRemoteConfigData = new AdsRemoteConfigData(true);
    }

    public void initAnalytics(IAnalyticsController analyticsController){
        this.analyticsController = analyticsController;
    }

    public void initAds(IAdsController adsController){
        this.adsController = adsController;
    }

    public void initInAppReview(IInAppReviewController inAppReviewController){
        this.inAppReviewController = inAppReviewController;
    }


}
