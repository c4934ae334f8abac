/*
 * Feeds the right-hand filter menu. Row 0 is a header, and every other row shows a
 * FilterMenuItem's count and icon when they are set and, for items with sub-items, an expandable
 * nested list drawn by an AlbumAdapter. Titles for rows 1 to 9 come from string resources chosen
 * by position. The album list is the sub-item list of entry 6. removeAlbum, updateAlbum and
 * setAlbums change it, set needsRefresh and ask for a redraw, and a later bind of a row whose
 * nested adapter exists passes the new sub-items to that adapter.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.rightFilter;

import app.export.Analytics;
import app.export.FontLoader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import menu.FilterMenuItem;

import travel.minskguide.geotag.repository.local.FolderImages;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.adapters.albumAdapter.AlbumAdapter;

public class RightMenuAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied; the album methods change it in place.
     */
    private List<FilterMenuItem> items;
    private ItemClickListener listener;
    private AlbumAdapter.AlbumClickListener albumListener;
    /**
     * Set by removeAlbum and updateAlbum. The first bind that finds an existing nested adapter
     * notifies it and clears the flag.
     * setAlbums sets it too, when it replaces the whole album list.
     */
    private boolean needsRefresh;

    @Override
    public FilterMenuItem getItem(int position) {
        return items.get(position);
    }

    // Entry 6 holds the album list
    public void removeAlbum(int index) {
        // index counts within the album sub-list of entry 6, not among the menu rows.
        items.get(6).getSubItems().remove(index);
        Analytics.log("RightMenuAdapter", "notifyAlbumRemoved at --> " + index);
        needsRefresh = true;
        notifyDataSetChanged();
    }

    public void updateAlbum(int albumsMenuIndex, FolderImages name) {
        // set replaces the album at that position, so albumsMenuIndex must already be in range.
        items.get(6).getSubItems().set(albumsMenuIndex, name);
        Analytics.log("RightMenuAdapter", "notifyMenuItem at -->" + albumsMenuIndex);

        needsRefresh = true;
        notifyDataSetChanged();
    }

    public void setAlbums(List<FolderImages> albums) {
        items.get(6).setSubItems(albums);
        needsRefresh = true;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position, FilterMenuItem item);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setAlbumListener(AlbumAdapter.AlbumClickListener albumListener) {
        this.albumListener = albumListener;
    }

    public RightMenuAdapter(List<FilterMenuItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty menu instead of an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; getView relies on this when it casts a recycled
        // non-header view's tag to FilterItemHolder.
        return position == 0 ? 0 : 1;
    }

    // The header and the filter rows use two layouts, so recycled views keep to their own kind.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        View v = contentView;
        RightMenuAdapter.FilterItemHolder h = null;

        // A new view stores its holder as the tag, so a recycled view can reuse it instead of
        // looking its views up again.
        if (v == null) {
            if (position == 0) {
                v = LayoutInflater.from(parent.getContext()).inflate(2131558531, parent, false);
                HeaderHolder headerHolder = new HeaderHolder(v);
                v.setTag(headerHolder);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(2131558416, parent, false);
                h = new FilterItemHolder(v);
                v.setTag(h);
            }
        } else {
            if (position == 0) {
                // A recycled header only has its title reset; a freshly inflated header keeps the
                // text from its layout.
                TextView titleTextView = v.findViewById(2131362945);
                titleTextView.setText(parent.getContext().getString(2131886387));
            } else {
                h = (FilterItemHolder) v.getTag();
            }
        }

        // h stays null for the header, so only filter rows are bound.
        if (getItem(position) != null && h != null) {
            h.bind(position, getItem(position), listener);
        }
        return v;
    }

    public class HeaderHolder {
        HeaderHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public class FilterItemHolder {

        @BindView(2131362755)
        RecyclerView rlItems;
        @BindView(2131362407)
        AppCompatImageView ivArrow;
        @BindView(2131362418)
        AppCompatImageView ivIcon;
        @BindView(2131363026)
        TextView tvTitle;
        @BindView(2131363023)
        TextView tvText;

        private View itemView;

        public void bind(int position, FilterMenuItem item, ItemClickListener l) {
            // A count of 0 hides the number instead of showing 0.
            if (item.getCount() != 0) {
                tvText.setText(String.valueOf(item.getCount()));
                tvText.setVisibility(View.VISIBLE);
            } else {
                tvText.setVisibility(View.GONE);
            }

            // With no listener nothing is attached; otherwise rows without sub-items report the
            // click, while rows with sub-items only open or close their nested list.
            if (l != null && item.getSubItems() == null) {
                itemView.setOnClickListener(v -> l.onItemClick(position, item));
            } else if (l != null && item.getSubItems() != null) {
                itemView.setOnClickListener(v -> toggleItems(v));
            }

            // The title depends on the row position, not on item.getTitle(); a position outside 1
            // to 9 keeps whatever title the view already had.
            switch (position) {
                case 1:
                    tvTitle.setText(tvTitle.getContext().getString(2131886590));
                    break;
                case 2:
                    tvTitle.setText(tvTitle.getContext().getString(2131886178));
                    break;
                case 3:
                    tvTitle.setText(tvTitle.getContext().getString(2131886680));
                    break;
                case 4:
                    tvTitle.setText(tvTitle.getContext().getString(2131886404));
                    break;
                case 5:
                    tvTitle.setText(tvTitle.getContext().getString(2131886395));
                    break;
                case 6:
                    tvTitle.setText(tvTitle.getContext().getString(2131886177));
                    break;
                case 7:
                    tvTitle.setText(tvTitle.getContext().getString(2131886792));
                    break;
                case 8:
                    tvTitle.setText(tvTitle.getContext().getString(2131886253));
                    break;
                case 9:
                    tvTitle.setText(tvTitle.getContext().getString(2131886599));
                    break;
            }

            if (item.getIconRes() != 0) {
                ivIcon.setImageResource(item.getIconRes());
                ivIcon.setVisibility(View.VISIBLE);
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            if (item.getSubItems() != null)
                ivArrow.setVisibility(View.VISIBLE);
            else
                ivArrow.setVisibility(View.GONE);

            if (item.getSubItems() != null) {
                if (rlItems.getAdapter() == null) {
                    // Each holder creates its nested adapter once; the second argument is true
                    // only for an item titled Albums in any letter case.
                    AlbumAdapter adapter = new AlbumAdapter(item.getSubItems(), item.getTitle().equalsIgnoreCase("Albums"));
                    adapter.setListener(albumListener);
                    rlItems.setAdapter(adapter);
                } else {
                    if (needsRefresh) {
                        needsRefresh = false;
                        // setAlbums may have put a new list in the item.
                        ((AlbumAdapter) rlItems.getAdapter()).setAlbums(item.getSubItems());
                        rlItems.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }

        FilterItemHolder(View v) {
            this.itemView = v;
            ButterKnife.bind(this, v);
            tvTitle.setTypeface(FontLoader.getTitleTypeface(v.getContext()));
            tvText.setTypeface(FontLoader.getTextTypeface(v.getContext()));
            // The nested list needs its own layout manager to draw; nested scrolling is off so it
            // does not scroll apart from the menu.
            rlItems.setLayoutManager(new LinearLayoutManager(v.getContext()));
            rlItems.setNestedScrollingEnabled(false);
        }

        private void toggleItems(View view) {
            // The open state is read from the nested list's visibility; the arrow turns 180
            // degrees while the list is shown and back to 0 when it is hidden.
            if (rlItems.getVisibility() == View.GONE) {
                rlItems.setVisibility(View.VISIBLE);
                ivArrow.setRotation(180f);
            } else {
                ivArrow.setRotation(0f);
                rlItems.setVisibility(View.GONE);
            }
        }
    }
}
