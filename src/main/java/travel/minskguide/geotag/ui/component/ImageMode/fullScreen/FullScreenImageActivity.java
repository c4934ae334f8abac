package travel.minskguide.geotag.ui.component.ImageMode.fullScreen;

import app.export.Analytics;

import N0.b_2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import javax.inject.Inject;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.helper.TouchImageView;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.FrequentlyTableItem;
import travel.minskguide.geotag.repository.db.FrequentlyTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.db.RecentlyTableItem;
import travel.minskguide.geotag.repository.db.RecentlyTableItemDao;
import travel.minskguide.geotag.ui.base.BaseActivity;

import wa.h_2;

/**
 * Shows one image full screen and records the view in the frequently and recently viewed tables.
 */
public class FullScreenImageActivity extends BaseActivity
{

    @BindView(R.id.ivPhoto)
    TouchImageView ivPhoto;
    @BindView(R.id.progress)
    ProgressBar progress;

    @Inject
    AppDatabaseHolder tableItemFactory;
    @Inject
    FrequentlyTableItemDao frequentlyDao;
    @Inject
    RecentlyTableItemDao recentlyDao;


    /**
     * The item goes under "IMAGE", the key onCreate reads.
     */
    public static Intent createIntent(Context context, MediaTableItem media)
    {
        Intent intent = new Intent(context, FullScreenImageActivity.class);
        intent.putExtra("IMAGE", media);
        return intent;
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_full_screen_image;
    }

    @Override
    protected void initPresenter()
    {

    }

    @Override
    protected void injectDependencies()
    {
        ((GeoTagApp) getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle("");


        Intent intent = getIntent();
        if(intent != null)
        {
            MediaTableItem mediaItem = intent.getParcelableExtra("IMAGE");
            Analytics.log(TAG, "FilePath " + mediaItem.getFilePath());
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            // The progress bar stays visible until the bitmap callback below hides it.
            showProgress(true);
            Glide.with(this)
                    .i(new RequestOptions()
                            .i0(true)
                            .g0(new O0.b_2("image/jpeg", mediaItem.getLastDateModifiedValue(), 0))
                            .h(R.drawable.img_gallerytile_big))
                    .k()
                    .G0(mediaItem.getFilePath())
                    .x0(new M0.h_2<Bitmap>()
                    {
                        @Override
                        public void c(final Bitmap resource, final b_2<? super Bitmap> transition)
                        {
                            ivPhoto.setImageBitmap(resource);
                            showProgress(false);
                        }
                    });
            // Glide loads asynchronously, so history is written right after the load starts, not
            // when the bitmap arrives.
            saveToHistory(mediaItem);
        }
    }
    /**
     * Inserts or updates this file's row in each table, matched on FILE_PATH. The first view
     * stores count 0 and each later view adds 1, so after three views the count is 2. The recent
     * row just gets the current time.
     */
    public void saveToHistory(final MediaTableItem mediaItem)
    {
        // Quotes are doubled so the path stays inside the SQL string literal
        final String escapedPath = String.valueOf(mediaItem.getFilePath()).replace("'", "''");
        List<FrequentlyTableItem> frequentlyList = frequentlyDao.C().m(new h_2.c_2("FILE_PATH = '" + escapedPath + "'")).c().d();
        if (frequentlyList.isEmpty())
        {
            FrequentlyTableItem newItem = tableItemFactory.createFrequentlyItem(mediaItem, 0L);
            frequentlyDao.r(newItem);
        }
        else
        {
            // If several rows match the path, only the first one is updated.
            FrequentlyTableItem existItem = frequentlyList.get(0);
            existItem.setCount(frequentlyList.get(0).getCount() + 1L);
            frequentlyDao.F(existItem);
        }
        List<RecentlyTableItem> recentlyList = recentlyDao.C().m(new h_2.c_2("FILE_PATH = '" + escapedPath + "'")).c().d();
        if (recentlyList.isEmpty())
        {
            RecentlyTableItem newItem = tableItemFactory.createRecentlyItem(mediaItem);
            recentlyDao.r(newItem);
        }
        else
        {
            RecentlyTableItem existItem = recentlyList.get(0);
            // Wall-clock milliseconds, refreshed on every repeat view.
            existItem.setLastDateView(System.currentTimeMillis());
            recentlyDao.F(existItem);
        }
    }

    public void showProgress(final boolean isVisible)
    {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
