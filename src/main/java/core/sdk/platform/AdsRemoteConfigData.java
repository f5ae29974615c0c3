/*
 * Holds one flag, set at construction, for whether ads show.
 */
package core.sdk.platform;

public class AdsRemoteConfigData {
    public boolean isShowAds;

    public AdsRemoteConfigData(boolean isShowAds) {
        this.isShowAds = isShowAds;
    }
}
