/*
 * Supplies GridView cells for a MediaRepository.FolderList, one cell per folder, showing the
 * folder name in the font from FontLoader. getView inflates item_folder only when no recycled view
 * is given and stores its FolderHolder in the view's tag, so later calls reuse the holder and its
 * bound views. Folder taps go to the FolderClickListener held by the adapter, which is passed into
 * each cell when it is bound.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.folderAdapter;

import app.export.FontLoader;

import geotag.media.MediaRepository;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.local.FolderImages;

public class FolderGridAdapter extends BaseAdapter {
    private MediaRepository.FolderList folders;
    private FolderClickListener listener;
    public FolderGridAdapter(MediaRepository.FolderList folders) {
        this.folders = folders;
    }

    public interface FolderClickListener {
        void onFolderClick(int position, FolderImages folderImages);
    }

    public void setListener(FolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so the grid shows nothing.
        if (folders != null) {
            return folders.size();
        }
        return 0;
    }

    @Override
    public FolderImages getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a folder if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
            holder = new FolderHolder(convertView);
            // Storing the holder in the tag is what lets the else branch get it back from a
            // recycled view.
            convertView.setTag(holder);
        } else {
            holder = (FolderHolder) convertView.getTag();
        }

        // A position at or past the list size, or a null folder, leaves the cell as it was
        // inflated or as it was last bound.
        if(position < folders.size()) {
            FolderImages folderData = folders.get(position);
            if (folderData != null) {
                holder.bind(position, folderData, listener);
            }
        }

        return convertView;
    }

    class FolderHolder {

        View itemView;
        @BindView(2131362991)
        TextView tvFoldername;
        @BindView(2131362415)
        AppCompatImageView ivFolder;

        FolderHolder(View v) {
            itemView = v;
            ButterKnife.bind(this, itemView);
            // The typeface is applied once, when the cell is created, not on every bind.
            tvFoldername.setTypeface(FontLoader.getTypeface(itemView.getContext()));
        }

        public void bind(int position, FolderImages folderData, FolderClickListener listener) {
            tvFoldername.setText(folderData.getName());
            // With no listener, this bind sets no click handler on the cell.
            if (listener != null) {
                itemView.setOnClickListener(view -> dispatchClick(listener, position, folderData, view));
            }
        }

        private void dispatchClick(FolderClickListener listener, int position, FolderImages folderData, View view) {
            listener.onFolderClick(position, folderData);
        }
    }
}
