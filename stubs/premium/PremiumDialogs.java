package premium;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zipoapps.premiumhelper.PremiumHelper;

/**
 * Stand-in for the premium helper's dialogs (not served): interstitials, rate and happy-moment
 * dialogs, promos and offers, and contact support. No ads or rate dialogs are served here: those
 * calls do nothing and the flow goes on. isInterstitialReady answers the purchase state (unpaid).
 * Feedback.show opens an e-mail to support (the VIP address once paid).
 */
public final class PremiumDialogs {

    public static boolean isInterstitialReady() {
        return PremiumHelper.z.a().e0();
    }

    public static void loadInterstitial() {
    }

    public static void showRateDialog(AppCompatActivity activity, int theme, int delay, Object callback, int mask, Object marker) {
    }

    public static boolean canShowRate(Activity activity) {
        return false;
    }

    public static void showOfferDialog(AppCompatActivity activity, int code) {
    }

    public static void showPromo(Activity activity, String source, int theme, int mask, Object marker) {
    }

    public static void showRateUsDialog(Activity activity) {
    }

    public static void showFragmentDialog(FragmentManager fm, int theme, Object source, Object callback, int mask, Object marker) {
    }

    public static void showTermsDialog(Activity activity) {
    }

    public static final class Interstitial {
        public static void show(Activity activity, Object callback) {
        }

        public static void showOnNextActivity(Activity activity) {
        }
    }

    public static final class Feedback {
        public static void show(Activity activity, String email, String vipEmail) {
            String to = PremiumHelper.z.a().e0() && vipEmail != null ? vipEmail : email;
            try {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to)));
            } catch (ActivityNotFoundException e) {
                new AlertDialog.Builder(activity).setMessage(to).setPositiveButton(android.R.string.ok, null).show();
            }
        }

        public static void reset() {
        }

        public static void clear(Activity activity) {
        }
    }
}
