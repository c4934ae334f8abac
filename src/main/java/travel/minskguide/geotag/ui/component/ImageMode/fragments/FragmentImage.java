/*
 * Shows one media item as a rounded thumbnail with its description below it. newInstance stores
 * the item in the arguments, and onActivityCreated reads it back, loads the image with Glide and
 * attaches a click listener. A tap opens the full-screen video screen for video items and the
 * full-screen image screen for everything else, and queues an interstitial ad either way. Glide
 * skips both disk and memory caching and keys the request on the item's last-modified value, so a
 * file edited on disk is loaded again rather than served stale.
 */
package travel.minskguide.geotag.ui.component.ImageMode.fragments;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.startup.PremiumHelperSetup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.signature.MediaStoreSignature;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.ui.base.BaseFragment;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenImageActivity;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenVideoActivity;

public class FragmentImage extends BaseFragment
{
    @BindView(R.id.ivImage)
    AppCompatImageView ivImage;
    @BindView(R.id.tvComment)
    TextView tvComment;

    /**
     * The item is stored in a Bundle under "ITEM", the key that onActivityCreated reads back.
     */
    public static Fragment newInstance(final MediaTableItem mediaItem)
    {
        final Fragment fragment = new FragmentImage();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("ITEM", mediaItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        final Bundle extras = getArguments();
        // Both the arguments and the host activity are needed, because Glide.with and the click
        // handler use the activity; if either is missing, nothing is loaded and no listener is
        // attached.
        if (extras != null && getActivity() != null)
        {
            final MediaTableItem tableItem = extras.getParcelable("ITEM");
            if (tableItem != null) {
                // RoundedCorners(10) rounds each corner with a 10-pixel radius. The same gallery
                // tile drawable stands in while loading and on failure.
                Glide.with(getActivity())
                        .applyDefaultRequestOptions(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                .placeholder(R.drawable.img_gallerytile)
                                .error(R.drawable.img_gallerytile)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .signature(new MediaStoreSignature("image/jpeg", tableItem.getLastDateModifiedValue(), 0)))
                        .load(tableItem.getFilePath())
                        .into(ivImage);
                tvComment.setText(tableItem.getImageDescription());
            }

            // The listener is attached even when the item is null; onImageClicked then falls
            // through to the image screen with a null item.
            ivImage.setOnClickListener(v -> onImageClicked(tableItem, v));
        }
    }

    private void onImageClicked(final MediaTableItem tableItem, final View view)
    {
        final Intent fullScreenIntent;
        // Only video items open the video screen. Everything else, including a null item,
        // opens the image screen.
        if(tableItem != null && tableItem.isVideo())
        {
            // The ad is queued before the intent is built, in both branches, so every tap
            // schedules one.
            PremiumHelperSetup.showInterstitialAdOnNextActivity2(getActivity());
            fullScreenIntent = FullScreenVideoActivity.createIntent(getActivity(), tableItem);
        }
        else
        {
            PremiumHelperSetup.showInterstitialAdOnNextActivity2(getActivity());
            fullScreenIntent = FullScreenImageActivity.createIntent(getActivity(), tableItem);
        }
        // Starts the chosen screen from the fragment, so the host activity stays on the back
        // stack.
        startActivity(fullScreenIntent);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_image;
    }

    @Override
    protected void initPresenter()
    {

    }

    /**
     * Nothing here uses injected fields, but the app component still receives the fragment when an
     * activity is attached.
     */
    @Override
    protected void injectDependencies()
    {
        // Injection is skipped entirely when getActivity() returns null.
        if (getActivity() != null)
        {
            ((GeoTagApp) getActivity().getApplicationContext()).getAppComponent().injectFragmentImage(this);
        }
    }

    @Override
    public void initViews()
    {

    }
}
