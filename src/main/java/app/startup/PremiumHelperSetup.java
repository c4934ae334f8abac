/*
 * Sets up the premium and ads helper library once at application start and wraps its dialogs,
 * interstitial ads, rating checks and premium state in static methods for activities.
 * initPremiumHelper resets the feedback flow, picks the start activity from the stored preference,
 * and builds one configuration by chaining in the intro and ad-unit configurations. It then passes
 * that configuration, with the application, to b on PremiumHelper.z. Most other methods null-check
 * their Kotlin-style arguments and forward to PremiumDialogs or to PremiumHelper.z.a().
 */
package app.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.export.AppSettings;

import com.zipoapps.ads.config.AdManagerConfiguration;
import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import config.IntroConfiguration;
import config.ValidationMode;

import dialogs.RatingDialog;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import premium.PremiumDialogs;

import travel.minskguide.geotag.ui.component.galleryScreen.GalleryActivity;
import travel.minskguide.geotag.ui.component.mainCameraScreen.MainCameraActivity;

public final class PremiumHelperSetup {

    public static final PremiumHelperSetup instance = new PremiumHelperSetup();

    private PremiumHelperSetup() {
    }

    /**
     * Reads six string resources and sets them on a fresh builder in this order: banner,
     * interstitial, rewarded, native, exit banner and exit native. Each getString throws
     * Resources.NotFoundException if its ID does not resolve.
     */
    private final AdManagerConfiguration buildAdManagerConfiguration(Context context) {
        String string1 = context.getString(2131886608);
        AdManagerConfiguration.Builder bannerAd = new AdManagerConfiguration.Builder(null, null, null, null, null, null, null, null, 255, null).bannerAd(string1);
        String string12 = context.getString(2131886621);
        AdManagerConfiguration.Builder interstitialAd = bannerAd.interstitialAd(string12);
        String string13 = context.getString(2131886640);
        AdManagerConfiguration.Builder rewardedAd = interstitialAd.rewardedAd(string13);
        String string14 = context.getString(2131886624);
        AdManagerConfiguration.Builder nativeAd = rewardedAd.nativeAd(string14);
        String string15 = context.getString(2131886613);
        AdManagerConfiguration.Builder exitBannerAd = nativeAd.exitBannerAd(string15);
        String string16 = context.getString(2131886614);
        return exitBannerAd.exitNativeAd(string16).build();
    }

    private final IntroConfiguration buildIntroConfiguration(Context context) {
        // The stars style, intent validation mode, a style with one color resource and a count of
        // 3 are fixed before the title and message are added from two string resources.
        IntroConfiguration.Builder builder = new IntroConfiguration.Builder(null, null, null, null, null, null, null, 127, null).starsStyle(RatingDialog.StarsStyle.STARS).validationMode(ValidationMode.Mode.VALIDATE_INTENT).style(new IntroConfiguration.Style.Builder(null, null, null, null, null, null, 63, null).color(2131100347).build()).count(3);
        String string1 = context.getString(2131886652);
        IntroConfiguration.Builder builderWithTitle = builder.title(string1);
        String string12 = context.getString(2131886653);
        return builderWithTitle.message(string12).build();
    }

    /**
     * Used as the gate in both interstitial methods below.
     */
    public static final boolean isInterstitialReady() {
        return PremiumDialogs.isInterstitialReady();
    }

    public static final void loadInterstitial() {
        PremiumDialogs.loadInterstitial();
    }

    public static final void initPremiumHelper(Application application, AppSettings preferences) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        // Runs before the configuration is built, so the feedback flow is reset on every call to
        // initPremiumHelper.
        resetFlow();
        // GalleryActivity is picked only when the Intrinsics.areEqual check against "Gallery screen"
        // passes. Every other start screen value leads to MainCameraActivity.
        Class cls = Intrinsics.areEqual(preferences.getStartScreen(), "Gallery screen") ? GalleryActivity.class : MainCameraActivity.class;
        PremiumHelper.a_2 premiumHelper = PremiumHelper.z;
        // The activity class chosen above goes into the builder first. The chain then adds one
        // string resource and three resource IDs.
        PremiumHelperConfiguration.a_2 builder = new PremiumHelperConfiguration.a_2(false).g(cls);
        String string1 = application.getString(2131886623);
        PremiumHelperConfiguration.a_2 builderWithLayouts = builder.f(string1).s(2131558463).l(2131558458).k(2131558459);
        PremiumHelperSetup premiumHelperSetup = instance;
        // Adds the intro configuration, the ad configuration and two boolean flags. Two static
        // helper calls then add 30 and then 120, with a boolean flag between them. The 30 call
        // wraps the inner chain, and the 120 call wraps that result.
        PremiumHelperConfiguration.a_2 builderWithTimeouts = PremiumHelperConfiguration.a_2.o(PremiumHelperConfiguration.a_2.q(builderWithLayouts.j(premiumHelperSetup.buildIntroConfiguration(application)).a(premiumHelperSetup.buildAdManagerConfiguration(application)).h(true).r(false), 30L, null, 2, null).u(false), 120L, null, 2, null);
        String string12 = application.getString(2131886656);
        // A string resource is added before the last one and the final e call.
        PremiumHelperConfiguration.a_2 builderWithTitle = builderWithTimeouts.t(string12);
        String string13 = application.getString(2131886634);
        // e finishes the builder, and its result goes to b along with the application.
        premiumHelper.b(application, builderWithTitle.i(string13).e());
    }

    public static final boolean isPremium() {
        return PremiumHelper.z.a().e0();
    }

    public static final void showRateDialog(AppCompatActivity appCompatActivity, int code) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "appCompatActivity");
        PremiumDialogs.showRateDialog(appCompatActivity, -1, code, null, 8, null);
    }

    public static final boolean canShowRate(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return PremiumDialogs.canShowRate(activity);
    }

    public static final void showFeedbackDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Uses the same two string resources as the title and message in buildIntroConfiguration.
        String string1 = activity.getString(2131886652);
        PremiumDialogs.Feedback.show(activity, string1, activity.getString(2131886653));
    }

    public static final void resetFlow() {
        PremiumDialogs.Feedback.reset();
    }

    public static final void clearState(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Unlike resetFlow, which takes no arguments, this clears feedback state through the given
        // activity.
        PremiumDialogs.Feedback.clear(activity);
    }

    public static final void showPremiumScreen(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        PremiumHelper.z.a().o0(activity);
    }

    public static final void showOfferDialog(AppCompatActivity appCompatActivity, int code) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "appCompatActivity");
        PremiumDialogs.showOfferDialog(appCompatActivity, code);
    }

    public static final void showInterstitialAd2(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Logs the caller's simple class name on every call, before the readiness check.
        Logger.log("InterstitialAd: showInterstitialAd(): Activity=%s", activity.getClass().getSimpleName());
        if (!isInterstitialReady()) {
            PremiumDialogs.Interstitial.show(activity, null);
        }
    }

    public static final void showInterstitialAdOnNextActivity2(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Logs on every call, like showInterstitialAd2, before the readiness check.
        Logger.log("InterstitialAd: showInterstitialAdOnNextActivity(): Activity=%s", activity.getClass().getSimpleName());
        if (!isInterstitialReady()) {
            PremiumDialogs.Interstitial.showOnNextActivity(activity);
        }
    }

    /**
     * Back press on the main screen: true lets the caller leave, false means the exit
     * confirmation (showExitConfirmationAds) took the press.
     */
    public static final boolean handleBackPressed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Returns the negation of onMainActivityBackPressed, which gives the true/false meaning
        // described above.
        return !PremiumHelper.z.a().onMainActivityBackPressed(activity);
    }

    public static final void showPromo(Activity activity, String source) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(source, "source");
        PremiumDialogs.showPromo(activity, source, 0, 4, null);
    }

    public static final void showRateUsDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        PremiumDialogs.showRateUsDialog(activity);
    }

    public static final void showFragmentDialog(FragmentManager fm) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        PremiumDialogs.showFragmentDialog(fm, 0, null, null, 14, null);
    }

    public static final void showTermsDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        PremiumDialogs.showTermsDialog(activity);
    }
}
