package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.export.AppSettings;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * A list row: the thumbnail, the file name, the date in the format the settings hold, the
 * favorite star and, in selection mode, the selection mark.
 */
public class ImageListHolder extends RecyclerView.ViewHolder {
    FavoritesTableItemDao favoritesDao;
    AppSettings settings;
    private final ImageView ivImage;
    private final TextView tvName;
    private final TextView tvDate;
    private final ImageView ivFavorite;
    private final ImageView ivCheck;

    /**
     * The thumbnail is as wide as one cell of the grid the adapter was sized for.
     */
    ImageListHolder(View itemView, int itemSize) {
        super(itemView);
        ((GeoTagApp) itemView.getContext().getApplicationContext()).getAppComponent().injectImageListHolder(this);
        ivImage = itemView.findViewById(R.id.ivImage);
        ivImage.getLayoutParams().width = itemSize;
        ivImage.getLayoutParams().height = itemSize;
        tvName = itemView.findViewById(R.id.tvName);
        tvDate = itemView.findViewById(R.id.tvDate);
        ivFavorite = itemView.findViewById(R.id.ivFavorite);
        ivCheck = itemView.findViewById(R.id.ivCheck);
    }

    void bind(MediaTableItem item, int position, boolean keyed, boolean selectionMode, boolean selected, ImagesAdapter.Listener listener) {
        Glide.with(ivImage).load(item.getFile()).centerCrop().into(ivImage);
        tvName.setText(item.getFileName());
        tvDate.setText(new SimpleDateFormat(settings.getDateFormat()).format(item.getLastModifiedDate()));
        ImagesAdapter.bindRow(this, ivFavorite, ivCheck, favoritesDao, item, position, keyed, selectionMode, selected, listener);
    }
}
