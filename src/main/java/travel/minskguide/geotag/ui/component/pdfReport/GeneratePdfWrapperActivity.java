package travel.minskguide.geotag.ui.component.pdfReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.ui.base.BaseActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.FragmentImages;

/**
 * Hosts the PDF report for one item. A photo slot of the report opens the gallery list in its
 * place to pick a photo; the pick comes back through setImage. Save renders the report to PDF.
 */
public class GeneratePdfWrapperActivity extends BaseActivity {
    private static final String EXTRA_ITEM = "item";
    private static final String TAG_REPORT = "generate_pdf";

    public static Intent newIntent(Context context, MediaTableItem item) {
        Intent intent = new Intent(context, GeneratePdfWrapperActivity.class);
        intent.putExtra(EXTRA_ITEM, item);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_generate_pdf;
    }

    @Override
    protected void injectDependencies() {
        ((GeoTagApp) getApplicationContext()).getAppComponent().injectGeneratePdfWrapperActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.image_mode_pdf_report));
        setBackEnabled(true);
        if (savedInstanceState == null) {
            MediaTableItem item = getIntent().getParcelableExtra(EXTRA_ITEM);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.pdf_fragment_container, GeneratePdfFragment.newInstance(item), TAG_REPORT)
                    .commit();
        }
    }

    /**
     * Shows the gallery list for the slot with the given key; back returns to the report.
     */
    public void pickImage(String key) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pdf_fragment_container, FragmentImages.newInstance(key))
                .addToBackStack(null)
                .commit();
    }

    /**
     * The picked photo: back to the report, which shows it in the slot with the given key.
     */
    public void setImage(String key, String path) {
        getSupportFragmentManager().popBackStackImmediate();
        GeneratePdfFragment fragment = getReportFragment();
        fragment.setPhotoPath(key, path);
        fragment.showPhoto(key, path);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        GeneratePdfFragment fragment = getReportFragment();
        // While the picker is shown the report has no view to render.
        if (item.getItemId() == R.id.save && fragment != null && fragment.isVisible()) {
            fragment.saveContainerAsImage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private GeneratePdfFragment getReportFragment() {
        return (GeneratePdfFragment) getSupportFragmentManager().findFragmentByTag(TAG_REPORT);
    }
}
