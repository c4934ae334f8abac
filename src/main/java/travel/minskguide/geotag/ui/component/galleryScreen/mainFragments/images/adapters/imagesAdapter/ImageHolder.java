/*
 * Grid cell holder: the constructor injects its dependencies and sizes the cell, and bind lays the
 * thumbnail and video mark over what MediaHolder.bind sets.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * A square grid cell: the thumbnail, a video mark, the favorite star and, in selection mode, the
 * selection mark.
 */
public class ImageHolder extends MediaHolder {
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.ivVideo)
    ImageView ivVideo;

    /**
     * itemSize is in pixels, the unit layout params take; setting it on the row view itself makes
     * every cell the same size whatever the image is.
     */
    ImageHolder(View itemView, int itemSize) {
        super(itemView);
        ((GeoTagApp) itemView.getContext().getApplicationContext()).getAppComponent().injectImageHolder(this);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        itemView.setLayoutParams(params);
    }

    @Override
    void bind(MediaTableItem item, int position, boolean keyed, boolean selectionMode, boolean selected, ImagesAdapter.Listener listener) {
        super.bind(item, position, keyed, selectionMode, selected, listener);
        // Glide.with(ivImage) ties the load to the view, so a recycled cell's earlier request is
        // replaced and no stale image lands in it.
        Glide.with(ivImage).load(item.getFile()).centerCrop().into(ivImage);
        // Set on every bind, because a recycled holder may still show the mark from a video.
        ivVideo.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
    }
}
