package com.zipoapps.premiumhelper.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zipoapps.premiumhelper.PremiumHelper;

/**
 * Stand-in for com.zipoapps.premiumhelper.ui.splash.PHSplashActivity (not served), the launcher:
 * starts the main activity class that PremiumHelperSetup.initPremiumHelper configured, then
 * finishes.
 */
public class PHSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, PremiumHelper.z.a().getConfiguration().getMainActivityClass()));
        finish();
    }
}
