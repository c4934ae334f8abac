package travel.minskguide.geotag.ui.component.mainCameraScreen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import java.util.List;

/**
 * A single-choice list for the camera settings dialogs, which pass no click listener: a tapped
 * row becomes the selection, and -1 means none.
 */
abstract class ChoiceAdapter<T> extends BaseAdapter {
    protected final List<T> items;
    protected int selectedPosition = -1;

    ChoiceAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract String label(T item);

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(label(items.get(position)));
        // The dialog's list checks its rows from its own state, so it is kept on this selection.
        if (parent instanceof ListView) {
            ListView list = (ListView) parent;
            if (selectedPosition == -1) {
                list.clearChoices();
            } else if (!list.isItemChecked(selectedPosition)) {
                list.setItemChecked(selectedPosition, true);
            }
        }
        row.setChecked(position == selectedPosition);
        row.setOnClickListener(v -> {
            selectedPosition = position;
            notifyDataSetChanged();
        });
        return row;
    }
}
