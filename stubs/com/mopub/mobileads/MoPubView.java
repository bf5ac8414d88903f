// Stand-in for the MoPub banner view: the ad service is not part of this build.
// It only keeps the banner listener until it is destroyed, and serves no ads.
package com.mopub.mobileads;

/**
 * Unlike MoPub's banner, not a View; listener never called.
 */
public class MoPubView {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private BannerAdListener bannerAdListener;

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    public void destroy() {
        bannerAdListener = null;
    }
}
