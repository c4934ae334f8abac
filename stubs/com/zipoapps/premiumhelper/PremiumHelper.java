package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.app.Application;

import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

/**
 * Stand-in for com.zipoapps.premiumhelper.PremiumHelper (the premium helper: billing, ads, rating),
 * which is not served. Named as the project's lines call it: Companion = z (class a_2),
 * getInstance = a(), initialize = b(...), hasActivePurchase = e0(), showPremiumOffering = o0(...).
 * There is no billing here: it answers unpaid. Only a test's own call of setPurchasedForTests
 * makes it paid, and only until the next initialize (each new Application).
 */
public final class PremiumHelper {

    public static final a_2 z = new a_2();

    private static PremiumHelper instance;

    private final PremiumHelperConfiguration configuration;
    private boolean purchased;

    private PremiumHelper(PremiumHelperConfiguration configuration) {
        this.configuration = configuration;
    }

    public static final class a_2 {
        public PremiumHelper a() {
            if (instance == null) {
                throw new IllegalStateException("PremiumHelper is not initialized");
            }
            return instance;
        }

        public void b(Application application, PremiumHelperConfiguration configuration) {
            instance = new PremiumHelper(configuration);
        }
    }

    public PremiumHelperConfiguration getConfiguration() {
        return configuration;
    }

    public boolean e0() {
        return purchased;
    }

    /** Premium offering screen: nothing can be bought here, so nothing opens. */
    public void o0(Activity activity) {
    }

    /** No exit ad is shown, so the back press is never taken. */
    public boolean onMainActivityBackPressed(Activity activity) {
        return false;
    }

    /** For tests only. */
    public void setPurchasedForTests(boolean purchased) {
        this.purchased = purchased;
    }
}
