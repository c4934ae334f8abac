package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * A square grid cell: the thumbnail, a video mark, the favorite star and, in selection mode, the
 * selection mark.
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    FavoritesTableItemDao favoritesDao;
    private final ImageView ivImage;
    private final ImageView ivVideo;
    private final ImageView ivFavorite;
    private final ImageView ivCheck;

    ImageHolder(View itemView, int itemSize) {
        super(itemView);
        ((GeoTagApp) itemView.getContext().getApplicationContext()).getAppComponent().injectImageHolder(this);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        itemView.setLayoutParams(params);
        ivImage = itemView.findViewById(R.id.ivImage);
        ivVideo = itemView.findViewById(R.id.ivVideo);
        ivFavorite = itemView.findViewById(R.id.ivFavorite);
        ivCheck = itemView.findViewById(R.id.ivCheck);
    }

    void bind(MediaTableItem item, int position, boolean keyed, boolean selectionMode, boolean selected, ImagesAdapter.Listener listener) {
        Glide.with(ivImage).load(item.getFile()).centerCrop().into(ivImage);
        ivVideo.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        ImagesAdapter.bindRow(this, ivFavorite, ivCheck, favoritesDao, item, position, keyed, selectionMode, selected, listener);
    }
}
