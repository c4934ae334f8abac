/*
 * Feeds a RecyclerView with one row per FolderImages album, and can put an "add folder" row first.
 * When showAddItem is set, position 0 is view type 0 and gets an AddAlbumHolder. Every other
 * position is type 1 and gets an AlbumHolder, whose album index is one less than its position.
 * Both row types inflate item_album and differ only in how they fill it. Clicks go to the
 * AlbumClickListener set through setListener. Each row captures the listener it was given at bind
 * time, so rows bound earlier keep that listener until they are bound again.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.adapters.albumAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.local.FolderImages;

public class AlbumAdapter extends RecyclerView.Adapter {

    /**
     * Set only in the constructor. It adds one to the count, decides the type of position 0,
     * shifts the album index in onBindViewHolder, and decides whether AlbumHolder starts with its
     * settings icon and count hidden.
     */
    private boolean showAddItem;

    public void setListener(AlbumClickListener listener) {
        this.listener = listener;
    }

    public interface AlbumClickListener {
        void onItemClick(int position, FolderImages folderImages);
        /**
         * Besides the position and album, this callback gets the tapped settings icon view itself.
         */
        void onSettingsClick(int position, FolderImages folderImages, View anchor);
        void onAddClick();
    }

    class AlbumHolder extends RecyclerView.ViewHolder {
        @BindView(2131362418)
        AppCompatImageView ivIcon;
        @BindView(2131362439)
        AppCompatImageView ivSettings;
        @BindView(2131363023)
        TextView tvText;
        @BindView(2131363026)
        TextView tvTitle;

        AlbumHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Without the add row, the settings icon and count start out GONE. bind later sets
            // their visibility again for each album.
            if(!showAddItem){
                ivSettings.setVisibility(View.GONE);
                tvText.setVisibility(View.GONE);
            }
        }

        /**
         * A null folder binds nothing. The add row at position 0 never reaches this method,
         * because that position gets an AddAlbumHolder.
         */
        public void bind(int position, FolderImages folderImages, AlbumClickListener listener) {
            if (folderImages != null) {
                tvTitle.setText(folderImages.getName());
                // An album with a null or empty image list hides its count with INVISIBLE, which
                // keeps its space in the row, unlike GONE.
                if (folderImages.getImages() == null || folderImages.getImages().size() == 0) {
                    tvText.setVisibility(View.INVISIBLE);
                } else {
                    // This branch only runs with a non-empty list, so the text is its size; for
                    // example, 12 images shows "12".
                    tvText.setText(String.valueOf(folderImages.getImages() != null ? folderImages.getImages().size() : 0));
                    tvText.setVisibility(View.VISIBLE);
                }
                // Any name containing "video" in any letter case, such as "My Videos", gets the
                // video icon and no settings icon. Locale.ROOT keeps the lowercasing the same
                // whatever the device language. getName() must not be null here.
                if (folderImages.getName().toLowerCase(Locale.ROOT).contains("video")){
                    ivIcon.setImageResource(R.drawable.video);
                    ivSettings.setVisibility(View.INVISIBLE);
                } else {
                    ivIcon.setImageResource(R.drawable.gallery_folder);
                    ivSettings.setVisibility(View.VISIBLE);
                }

                // The lambdas capture this call's position and folder, so a recycled holder
                // dispatches the values from its latest bind. The listener is checked for null
                // only when the row is clicked.
                ivSettings.setOnClickListener(view -> dispatchSettingsClick(listener, position, folderImages, view));
                itemView.setOnClickListener(view -> dispatchItemClick(listener, position, folderImages, view));
            }
        }

        private void dispatchSettingsClick(AlbumClickListener listener, int position, FolderImages folderImages, View view) {
            if (listener != null) {
                listener.onSettingsClick(position, folderImages, view);
            }
        }

        /**
         * The clicked view is passed in but not forwarded; onItemClick takes only the position and
         * folder.
         */
        private void dispatchItemClick(AlbumClickListener listener, int position, FolderImages folderImages, View view) {
            if (listener != null) {
                listener.onItemClick(position, folderImages);
            }
        }
    }

    class AddAlbumHolder extends RecyclerView.ViewHolder {

        @BindView(2131362418)
        AppCompatImageView ivIcon;
        @BindView(2131362439)
        AppCompatImageView ivSettings;
        @BindView(2131363023)
        TextView tvText;
        @BindView(2131363026)
        TextView tvTitle;

        AddAlbumHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(AlbumClickListener listener) {
            // The add row shares the album layout, so every bind sets all four views explicitly to
            // the plus icon and the add_folder title.
            ivSettings.setVisibility(View.GONE);
            ivIcon.setImageResource(R.drawable.plus);
            tvText.setVisibility(View.GONE);
            tvTitle.setText(R.string.add_folder);
            itemView.setOnClickListener(view -> dispatchAddClick(listener, view));
        }

        private void dispatchAddClick(AlbumClickListener listener, View view) {
            if (listener != null) {
                listener.onAddClick();
            }
        }
    }

    private AlbumClickListener listener;
    /**
     * May be null; getItemCount then counts only the add row, if it is shown.
     */
    private List<FolderImages> albums;

    /**
     * Takes the list the albums row now holds; the caller notifies the change.
     */
    public void setAlbums(List<FolderImages> items) {
        albums = items;
    }

    public AlbumAdapter(List<FolderImages> items, boolean showAddItem) {
        this.showAddItem = showAddItem;
        albums = items;
    }

    @Override
    public int getItemCount() {
        // For example, 3 albums plus the add row give 4 positions, and position 2 binds album
        // index 1. A null list with the add row gives exactly 1.
        return (albums != null ? albums.size() : 0) + (showAddItem ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without the add row, every position, including 0, is type 1.
        if (position == 0 && showAddItem) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class chooses the bind path; that class was fixed in onCreateViewHolder
        // from the view type.
        if (holder instanceof AddAlbumHolder) {
            ((AddAlbumHolder) holder).bind(listener);
        } else if (holder instanceof AlbumHolder) {
            // With the add row shown, adapter positions are one past the album indices.
            int index = showAddItem ? position - 1 : position;
            ((AlbumHolder) holder).bind(index, albums.get(index), listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            // The row is inflated without attaching it to the parent, because RecyclerView adds it
            // itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
            return new AddAlbumHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
            return new AlbumHolder(view);
        }
        return null;
    }

}
