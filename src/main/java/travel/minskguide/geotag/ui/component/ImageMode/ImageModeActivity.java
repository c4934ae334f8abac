/*
 * newIntent copies the folder's items into the intent, and onCreate reads them back into images.
 * The pager adapter, the menu and the comment result all index that list by the pager's current
 * item. Each menu action hands the item on screen to another screen, but only the comment screen
 * is started for a result. Its returned item replaces the list entry and updates the visible
 * page's comment text.
 */
package travel.minskguide.geotag.ui.component.ImageMode;

import app.export.AppSettings;
import app.export.StorageUtil;
import app.export.ViewPagerHelper;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import storage.FileStorage;
import tags.TagManager;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.repository.local.FolderImages;
import travel.minskguide.geotag.ui.base.BaseActivity;
import travel.minskguide.geotag.ui.component.ImageMode.commentScreen.AddCommentActivity;
import travel.minskguide.geotag.ui.component.ImageMode.fragments.FragmentImage;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.GeoStampActivity;
import travel.minskguide.geotag.ui.component.pdfReport.GeneratePdfWrapperActivity;

/**
 * Pages through a folder's media, one FragmentImage per item, starting at the given position. The
 * options menu acts on the item on screen: comment, geo stamp, PDF report and EXIF edit.
 */
public class ImageModeActivity extends BaseActivity
{
    /**
     * The only request code here; the other screens are started without a result.
     */
    private static final int REQUEST_COMMENT = 1;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Filled through the app component in injectDependencies.
     */
    LocationManager locationManager;
    TagManager tagManager;
    FileStorage fileStorage;
    StorageUtil storageUtil;
    AppDatabaseHolder databaseHolder;
    MediaTableItemDao mediaDao;
    AppSettings settings;

    /**
     * Read once from "IMAGES" in onCreate; page i of the pager shows images.get(i).
     */
    private List<MediaTableItem> images;

    /**
     * The folder's items go under "IMAGES" and the page to open under "POSITION".
     */
    public static Intent newIntent(Context context, FolderImages folder, int position)
    {
        Intent intent = new Intent(context, ImageModeActivity.class);
        // Wrapped in an ArrayList because putParcelableArrayListExtra accepts only that type.
        intent.putParcelableArrayListExtra("IMAGES", new ArrayList<>(folder.getImages()));
        intent.putExtra("POSITION", position);
        return intent;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_image_mode;
    }

    @Override
    protected void injectDependencies()
    {
        ((GeoTagApp) getApplicationContext()).getAppComponent().injectImageModeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle("");

        images = getIntent().getParcelableArrayListExtra("IMAGES");
        // FragmentStatePagerAdapter creates a FragmentImage whenever a page is needed and may drop
        // the fragments of distant pages, keeping only their saved state.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                return FragmentImage.newInstance(images.get(position));
            }

            @Override
            public int getCount()
            {
                return images.size();
            }
        });
        // A missing "POSITION" opens the first page; ViewPager clamps a value past the end to the
        // last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_image_mode, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Runs for every menu item, including those passed on to super, and needs a non-empty
        // list, since get throws on an empty one.
        MediaTableItem shownItem = images.get(viewPager.getCurrentItem());
        switch (item.getItemId())
        {
            case R.id.action_comment:
                startActivityForResult(AddCommentActivity.createIntent(this, shownItem), REQUEST_COMMENT);
                return true;
            case R.id.action_geo_stamp:
                // With preview false, GeoStampActivity keeps its Save button visible; the
                // fromCamera flag has no effect there.
                startActivity(GeoStampActivity.newIntent(this, shownItem, false, false));
                return true;
            case R.id.action_pdf_report:
                startActivity(GeneratePdfWrapperActivity.newIntent(this, shownItem));
                return true;
            case R.id.action_exif_edit:
                startActivity(ExifEditActivity.newIntent(this, shownItem));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The commented item replaces the shown one, and the page on screen shows the new comment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK && data != null)
        {
            MediaTableItem commented = data.getParcelableExtra("ITEM_IMAGE");
            // Replaces the entry at the current page, so later menu actions send the commented
            // item.
            images.set(viewPager.getCurrentItem(), commented);
            // When the helper finds no page view, only the list entry changes.
            View page = ViewPagerHelper.getCurrentPageView(viewPager);
            if (page != null)
            {
                ((TextView) page.findViewById(R.id.tvComment)).setText(commented.getImageDescription());
            }
        }
    }
}
