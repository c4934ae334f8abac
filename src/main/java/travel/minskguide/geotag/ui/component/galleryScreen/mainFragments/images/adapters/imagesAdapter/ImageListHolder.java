package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.export.AppSettings;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * A list row: the thumbnail, the file name, the date in the format the settings hold, the
 * favorite star and, in selection mode, the selection mark.
 */
public class ImageListHolder extends MediaHolder {
    AppSettings settings;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDate)
    TextView tvDate;

    /**
     * The thumbnail is as wide as one cell of the grid the adapter was sized for.
     */
    ImageListHolder(View itemView, int itemSize) {
        super(itemView);
        ((GeoTagApp) itemView.getContext().getApplicationContext()).getAppComponent().injectImageListHolder(this);
        ivImage.getLayoutParams().width = itemSize;
        ivImage.getLayoutParams().height = itemSize;
    }

    @Override
    void bind(MediaTableItem item, int position, boolean keyed, boolean selectionMode, boolean selected, ImagesAdapter.Listener listener) {
        super.bind(item, position, keyed, selectionMode, selected, listener);
        Glide.with(ivImage).load(item.getFile()).centerCrop().into(ivImage);
        tvName.setText(item.getFileName());
        tvDate.setText(new SimpleDateFormat(settings.getDateFormat()).format(item.getLastModifiedDate()));
    }
}
