/*
 * Shows one image full screen in a zoomable view and records the view in the frequently-viewed and
 * recently-viewed tables. onCreate reads the item from the "IMAGE" extra and shows the progress
 * bar. It starts a Glide bitmap load that hides the bar when the bitmap arrives, then calls
 * saveToHistory straight away. saveToHistory looks up each table by exact file path. It inserts a
 * new row when there is no match, and otherwise bumps the view count or refreshes the view time.
 * The row factory and both DAOs are injected through the app component, or through
 * FullScreenInjector, before onCreate uses them.
 */
package travel.minskguide.geotag.ui.component.ImageMode.fullScreen;

import app.export.Analytics;

import com.bumptech.glide.request.transition.Transition;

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

import org.greenrobot.greendao.query.WhereCondition;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.bumptech.glide.request.target.SimpleTarget;

public class FullScreenImageActivity extends BaseActivity
{

    @BindView(R.id.ivPhoto)
    TouchImageView ivPhoto;
    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Builds new history rows for both tables from a media item.
     */
    @Inject
    AppDatabaseHolder tableItemFactory;
    @Inject
    FrequentlyTableItemDao frequentlyDao;
    @Inject
    RecentlyTableItemDao recentlyDao;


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
        ((GeoTagApp) getApplicationContext()).getAppComponent().injectFullScreenImageActivity(this);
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
            // The bar is hidden only in onResourceReady, after the bitmap is set on the view.
            showProgress(true);
            // Memory caching is skipped, and the signature ties cached results to the file's
            // last-modified value, so an image changed on disk is decoded again.
            Glide.with(this)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .skipMemoryCache(true)
                            .signature(new MediaStoreSignature("image/jpeg", mediaItem.getLastDateModifiedValue(), 0))
                            .error(R.drawable.img_gallerytile_big))
                    .asBitmap()
                    .load(mediaItem.getFilePath())
                    .into(new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition)
                        {
                            ivPhoto.setImageBitmap(resource);
                            showProgress(false);
                        }
                    });
            // History is written on the main thread as soon as the load starts, without waiting
            // for the bitmap.
            saveToHistory(mediaItem);
        }
    }
    public void saveToHistory(final MediaTableItem mediaItem)
    {
        // Quotes are doubled so the path stays inside the SQL string literal
        final String escapedPath = String.valueOf(mediaItem.getFilePath()).replace("'", "''");
        // The match is an exact string comparison on FILE_PATH. For example, a path a'b.jpg
        // becomes FILE_PATH = 'a''b.jpg'. A null path becomes the text "null" through
        // String.valueOf.
        List<FrequentlyTableItem> frequentlyList = frequentlyDao.queryBuilder().where(new WhereCondition.StringCondition("FILE_PATH = '" + escapedPath + "'")).build().list();
        if (frequentlyList.isEmpty())
        {
            // A path seen for the first time gets a new row built with 0L. Each later view adds 1
            // to that row's stored count.
            FrequentlyTableItem newItem = tableItemFactory.createFrequentlyItem(mediaItem, 0L);
            frequentlyDao.insert(newItem);
        }
        else
        {
            // If several rows share the path, only the first one returned is updated.
            FrequentlyTableItem existItem = frequentlyList.get(0);
            existItem.setCount(frequentlyList.get(0).getCount() + 1L);
            frequentlyDao.update(existItem);
        }
        List<RecentlyTableItem> recentlyList = recentlyDao.queryBuilder().where(new WhereCondition.StringCondition("FILE_PATH = '" + escapedPath + "'")).build().list();
        if (recentlyList.isEmpty())
        {
            // A recently row is created only when none exists for the path; otherwise the existing
            // row is kept and just re-timed.
            RecentlyTableItem newItem = tableItemFactory.createRecentlyItem(mediaItem);
            recentlyDao.insert(newItem);
        }
        else
        {
            RecentlyTableItem existItem = recentlyList.get(0);
            // Stores the current epoch milliseconds, so the row reflects the latest viewing.
            existItem.setLastDateView(System.currentTimeMillis());
            recentlyDao.update(existItem);
        }
    }

    public void showProgress(final boolean isVisible)
    {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
