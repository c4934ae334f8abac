package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.greendao.query.WhereCondition;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * What a grid cell (ImageHolder) and a list row (ImageListHolder) both show: the favorite star and,
 * in selection mode, the selection mark; and the taps of the row.
 */
abstract class MediaHolder extends RecyclerView.ViewHolder {
    FavoritesTableItemDao favoritesDao;
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;

    MediaHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The star shows whether the favorites table holds the file. Keyed items reach the listener
     * through the key and path family, the others through the item and file family.
     */
    void bind(MediaTableItem item, int position, boolean keyed, boolean selectionMode, boolean selected, ImagesAdapter.Listener listener) {
        ivFavorite.setActivated(favoritesDao.queryBuilder()
                .where(new WhereCondition.StringCondition("FILE_PATH = ?", item.getFilePath())).count() > 0);
        ivFavorite.setOnClickListener(view -> {
            if (listener != null) listener.onMediaUpdate(ImagesAdapter.keyOf(item), item, position);
        });
        ivCheck.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        ivCheck.setActivated(selected);
        itemView.setOnClickListener(view -> {
            if (listener == null) return;
            if (keyed) listener.onItemClick(ImagesAdapter.keyOf(item), item.getFilePath(), position);
            else listener.onMediaClick(item, position);
        });
        itemView.setOnLongClickListener(view -> listener != null && (keyed
                ? listener.onItemLongClick(ImagesAdapter.keyOf(item), item.getFilePath(), position) : listener.onFileLongClick(item.getFilePath(), position)));
    }
}
