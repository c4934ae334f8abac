package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * The gallery's media as a grid (span count above 1, ImageHolder) or as a list (span count 1,
 * ImageListHolder). The list is the caller's own instance, so sorting it in place and notifying is
 * enough. Items of the app's own lists (types 0 and 1) and videos report clicks with a key and
 * their path, so they open in image mode over the shown list; other items report themselves and
 * open alone in the full-screen viewer.
 */
public class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onMediaUpdate(long key, MediaTableItem item, int position);

        void onItemClick(long key, String path, int position);

        void onMediaClick(MediaTableItem item, int position);

        boolean onItemLongClick(long key, String path, int position);

        boolean onFileLongClick(String path, int position);
    }

    private List<MediaTableItem> items;
    private final int itemSize;
    private int spanCount = 4;
    private int galleryType;
    private boolean selectionMode;
    private HashMap<Long, String> selectedItems = new HashMap<>();
    private Listener listener;

    public ImagesAdapter(List<MediaTableItem> items, int itemSize) {
        this.items = items;
        this.itemSize = itemSize;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setGalleryType(int galleryType) {
        this.galleryType = galleryType;
    }

    public void setItems(List<MediaTableItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<MediaTableItem> getItems() {
        return items;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's map: later changes to it show on the next bind.
     */
    public void setSelectedItems(HashMap<Long, String> selectedItems) {
        this.selectedItems = selectedItems;
        notifyDataSetChanged();
    }

    public void updateSelection(HashMap<Long, String> selectedItems, int position) {
        this.selectedItems = selectedItems;
        notifyItemChanged(position);
    }

    public void removeItem(String filePath) {
        for (int i = 0; i < items.size(); i++) {
            if (filePath.equals(items.get(i).getFilePath())) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return spanCount == 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new ImageListHolder(inflater.inflate(R.layout.item_image_list, parent, false), itemSize);
        }
        return new ImageHolder(inflater.inflate(R.layout.item_image, parent, false), itemSize);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaTableItem item = items.get(position);
        boolean keyed = galleryType <= 1 || item.isVideo();
        boolean selected = selectedItems != null && selectedItems.containsValue(item.getFilePath());
        ((MediaHolder) holder).bind(item, position, keyed, selectionMode, selected, listener);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * The key of an item in the selection: its row or MediaStore id, or for items without one a
     * number drawn from the path.
     */
    static long keyOf(MediaTableItem item) {
        return item.getMediaId() != null ? item.getMediaId() : item.getFilePath().hashCode();
    }
}
