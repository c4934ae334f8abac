/*
 * Shows a static about screen and lets the user open a feedback dialog from its support label. The
 * overridden hooks supply the layout, set typefaces on the four bound text views and inject
 * dependencies from the app component. The support label's text is chosen once in onCreate, based
 * on whether PremiumHelperSetup reports an interstitial as ready.
 */
package travel.minskguide.geotag.ui.component.aboutScreen;

import app.export.TypeFaceHelper;

import app.startup.PremiumHelperSetup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.about_title_item_textview)
    TextView tvTitle;

    @BindView(R.id.description_item_textview)
    TextView tvDescription;

    @BindView(R.id.second_description_item_textview)
    TextView tvSecondDescription;

    @BindView(R.id.about_support_item_textview)
    TextView btnSupport;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void setupExtras() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // The title and the support label use the title typeface, and both description texts use
        // the body text typeface.
        tvTitle.setTypeface(TypeFaceHelper.getTitleTypeface(this));
        btnSupport.setTypeface(TypeFaceHelper.getTitleTypeface(this));
        tvDescription.setTypeface(TypeFaceHelper.getTextTypeface(this));
        tvSecondDescription.setTypeface(TypeFaceHelper.getTextTypeface(this));
    }

    @Override
    protected void injectDependencies() {
        ((GeoTagApp) getApplicationContext()).getAppComponent().injectAboutActivity(this);
    }

    @OnClick(R.id.about_support_item_textview)
    void clickSupport(View v) {
        // Taps reach this method through the debounced listener set up in the generated binding.
        PremiumHelperSetup.showFeedbackDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();

        // The label is set only here, so it does not change if the interstitial becomes ready
        // while the screen stays open.
        btnSupport.setText(PremiumHelperSetup.isInterstitialReady() ?
                R.string.feedback_support_opened : R.string.feedback_support);
    }

    private void setupToolbar() {
        setToolbarTitle(getString(R.string.about));
        // Up and home are both enabled so the toolbar shows a back arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
}
