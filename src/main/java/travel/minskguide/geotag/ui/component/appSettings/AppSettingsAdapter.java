/*
 * ListView adapter for AppSettingsItem rows. Each row view is inflated once, given a
 * SettingsItemHolder as its tag and reused for later positions. Each bind shows either the item's
 * text value or a switch, and sends row taps and switch changes to the SettingActionListener set
 * by the owner. setItems swaps the whole list and asks the ListView to redraw. The row id is the
 * setting's id, which the listener switches on.
 */
package travel.minskguide.geotag.ui.component.appSettings;

import app.export.TypeFaceHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import geotag.media.AppSettingsItem;
import travel.minskguide.geotag.R;

public class AppSettingsAdapter extends BaseAdapter {

    /**
     * onSettingClick fires on row taps. onSettingChanged fires after the item's enabled flag has
     * been updated from the switch.
     */
    interface SettingActionListener {
        void onSettingClick(int position, AppSettingsItem item);

        void onSettingChanged(int position, AppSettingsItem item);
    }

    private List<AppSettingsItem> items;
    private SettingActionListener listener;

    AppSettingsAdapter(List<AppSettingsItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public AppSettingsItem getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Uses the setting's own id rather than the position.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        SettingsItemHolder holder;

        // Inflates a row only when there is no view to recycle. The holder is stored as the tag so
        // a recycled row reuses its bound views.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            rowView = inflater.inflate(R.layout.list_item_setting, parent, false);
            holder = new SettingsItemHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (SettingsItemHolder) rowView.getTag();
        }
        // Rebinds on every call, because a recycled row may have shown a different item before.
        holder.bind(position, items.get(position), listener);
        return rowView;
    }

    public void setItems(List<AppSettingsItem> items) {
        this.items = items;
        // Redraws the ListView with the new list.
        notifyDataSetChanged();
    }

    public void setListener(SettingActionListener settingsListener) {
        this.listener = settingsListener;
    }

    class SettingsItemHolder {
        @BindView(R.id.name_setting_item_textview)
        TextView tvNameItem;

        @BindView(R.id.value_setting_item_textview)
        TextView tvValueItem;

        @BindView(R.id.value_setting_item_switch)
        Switch sBoolValueItem;

        @BindView(R.id.dividerLine)
        View divider;

        private View rootView;

        void bind(int position, AppSettingsItem item, SettingActionListener listener) {
            divider.setVisibility(View.GONE);
            // Dropped first, so setChecked below does not fire the previous item's listener.
            sBoolValueItem.setOnCheckedChangeListener(null);
            // items without a text value show a switch, except the last one
            if (item.getValue().isEmpty() && position != (items.size() - 1)) {
                tvValueItem.setVisibility(View.GONE);
                sBoolValueItem.setVisibility(View.VISIBLE);
                sBoolValueItem.setChecked(item.isEnabled());
            } else {
                tvValueItem.setVisibility(View.VISIBLE);
                sBoolValueItem.setVisibility(View.GONE);
                tvValueItem.setText(item.getValue());
            }
            // The listener is set after setChecked, so showing the stored state never reports a
            // change. A real toggle updates the item before the owner is told.
            sBoolValueItem.setOnCheckedChangeListener((compoundButton, b) -> {
                item.setEnabled(b);
                if (listener != null) {
                    listener.onSettingChanged(position, item);
                }
            });
            // Rows are clickable only when a listener has been set.
            if (listener != null) {
                rootView.setOnClickListener(view -> listener.onSettingClick(position, item));
            }

            tvNameItem.setText(item.getName());
        }

        SettingsItemHolder(View rootView) {
            this.rootView = rootView;
            // The typefaces are set after binding, because the fields stay null until
            // ButterKnife.bind fills them.
            ButterKnife.bind(this, rootView);
            tvNameItem.setTypeface(TypeFaceHelper.getTextTypeface(rootView.getContext()));
            tvValueItem.setTypeface(TypeFaceHelper.getTextTypeface(rootView.getContext()));
        }
    }
}
