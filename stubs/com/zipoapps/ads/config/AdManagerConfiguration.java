package com.zipoapps.ads.config;

/**
 * Stand-in for com.zipoapps.ads.config.AdManagerConfiguration (not served). The Builder keeps
 * the Kotlin constructor with default arguments that the project calls (8 values, mask,
 * marker). No ads are served here, so the ad unit ids are not kept.
 */
public final class AdManagerConfiguration {

    public static final class Builder {
        public Builder(String banner, String interstitial, String rewarded, String nativeAd, String exitBanner,
                String exitNative, String bannerMrec, String appOpen, int mask, Object marker) {
        }

        public Builder bannerAd(String id) {
            return this;
        }

        public Builder interstitialAd(String id) {
            return this;
        }

        public Builder rewardedAd(String id) {
            return this;
        }

        public Builder nativeAd(String id) {
            return this;
        }

        public Builder exitBannerAd(String id) {
            return this;
        }

        public Builder exitNativeAd(String id) {
            return this;
        }

        public AdManagerConfiguration build() {
            return new AdManagerConfiguration();
        }
    }
}
