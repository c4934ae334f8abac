package travel.minskguide.geotag.ui.component.ImageMode.fragments;

import E0.G_2;

import app.startup.PremiumHelperSetup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import x0.j_2;

import O0.b_2;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.ui.base.BaseFragment;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenImageActivity;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenVideoActivity;

/**
 * A page showing one media item's thumbnail. Tapping it opens the full-screen image or video
 * screen.
 */
public class FragmentImage extends BaseFragment
{
    @BindView(R.id.ivImage)
    AppCompatImageView ivImage;

    /**
     * The item is stored in a Bundle under "ITEM", the key that E0 reads back.
     */
    public static Fragment newInstance(final MediaTableItem mediaItem)
    {
        final Fragment fragment = new FragmentImage();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("ITEM", mediaItem);
        fragment.U1(bundle);
        return fragment;
    }

    @Override
    public void E0(final Bundle savedInstanceState)
    {
        super.E0(savedInstanceState);
        final Bundle extras = K();
        if (extras != null && F() != null)
        {
            final MediaTableItem tableItem = extras.getParcelable("ITEM");
            // With no item, no image is loaded, but the click listener below is still set and
            // passes null on.
            if (tableItem != null) {
                Glide.with(F())
                        .i(RequestOptions.p0(new G_2(10))
                                .Z(R.drawable.img_gallerytile)
                                .h(R.drawable.img_gallerytile)
                                .f(j_2.b)
                                .i0(true)
                                .g0(new b_2("image/jpeg", tableItem.getLastDateModifiedValue(), 0)))
                        .s(tableItem.getFilePath())
                        .A0(ivImage);
            }

            // The lambda captures the item read here, so a tap always opens what this page was
            // created with.
            ivImage.setOnClickListener(v -> onImageClicked(tableItem, v));
        }
    }

    private void onImageClicked(final MediaTableItem tableItem, final View view)
    {
        final Intent fullScreenIntent;
        // Only isOtherPhoto() items open the video screen. Everything else, including a null item,
        // opens the image screen.
        if(tableItem != null && tableItem.isOtherPhoto())
        {
            PremiumHelperSetup.showInterstitialAdOnNextActivity(F());
            fullScreenIntent = FullScreenVideoActivity.createIntent(F(), tableItem);
        }
        else
        {
            PremiumHelperSetup.showInterstitialAdOnNextActivity(F());
            fullScreenIntent = FullScreenImageActivity.createIntent(F(), tableItem);
        }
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

    @Override
    protected void injectDependencies()
    {
        // Injection is skipped entirely when F() returns null.
        if (F() != null)
        {
            ((GeoTagApp) F().getApplicationContext()).getComponent().inject(this);
        }
    }

    @Override
    public void setupViews()
    {

    }
}
