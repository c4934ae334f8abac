package com.zipoapps.premiumhelper.configuration.appconfig;

import android.app.Activity;

import com.zipoapps.ads.config.AdManagerConfiguration;

import config.IntroConfiguration;

/**
 * Stand-in for com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
 * (not served), with its Builder under the name and letters the project calls (a_2; g = main
 * activity class, f = main offer sku, s/l/k = start-like-pro and relaunch layouts, j = rate
 * configuration, a = ads, h = exit confirmation ads, r, u, static q/o = the decompiled
 * interstitial / happy-moment capping calls with default arguments, t = terms url,
 * i = privacy url, e = build). Only the main activity class is used here: the splash starts it.
 */
public final class PremiumHelperConfiguration {

    private final Class<? extends Activity> mainActivityClass;

    private PremiumHelperConfiguration(Class<? extends Activity> mainActivityClass) {
        this.mainActivityClass = mainActivityClass;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public static final class a_2 {
        private Class<? extends Activity> mainActivityClass;

        public a_2(boolean isDebugMode) {
        }

        public a_2 g(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public a_2 f(String sku) {
            return this;
        }

        public a_2 s(int layout) {
            return this;
        }

        public a_2 l(int layout) {
            return this;
        }

        public a_2 k(int layout) {
            return this;
        }

        public a_2 j(IntroConfiguration rateConfiguration) {
            return this;
        }

        public a_2 a(AdManagerConfiguration adManagerConfiguration) {
            return this;
        }

        public a_2 h(boolean showExitConfirmationAds) {
            return this;
        }

        public a_2 r(boolean value) {
            return this;
        }

        public a_2 u(boolean value) {
            return this;
        }

        public static a_2 q(a_2 builder, long seconds, Object type, int mask, Object marker) {
            return builder;
        }

        public static a_2 o(a_2 builder, long seconds, Object type, int mask, Object marker) {
            return builder;
        }

        public a_2 t(String termsUrl) {
            return this;
        }

        public a_2 i(String privacyUrl) {
            return this;
        }

        public PremiumHelperConfiguration e() {
            return new PremiumHelperConfiguration(mainActivityClass);
        }
    }
}
