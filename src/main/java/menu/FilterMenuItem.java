package menu;

import java.util.List;

import travel.minskguide.geotag.repository.local.FolderImages;

/**
 * One row of the gallery's filter drawer. A row with sub-items (the albums) opens a nested list
 * and shows their number.
 */
public class FilterMenuItem {
    private String title;
    private int iconRes;
    private List<FolderImages> subItems;

    public FilterMenuItem(String title, int iconRes, List<FolderImages> subItems) {
        this.title = title;
        this.iconRes = iconRes;
        this.subItems = subItems;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getCount() {
        return subItems != null ? subItems.size() : 0;
    }

    public List<FolderImages> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<FolderImages> subItems) {
        this.subItems = subItems;
    }
}
