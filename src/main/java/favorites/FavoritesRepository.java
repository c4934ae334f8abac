package favorites;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

import app.db.session.FavoritesTableItem;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * The favorites table, keyed by file path.
 */
public class FavoritesRepository {
    private final FavoritesTableItemDao favoritesDao;

    FavoritesRepository(FavoritesTableItemDao favoritesDao) {
        this.favoritesDao = favoritesDao;
    }

    /**
     * Adds a favorites row for the item's file, or removes the rows it has, and marks the item.
     */
    public void toggleFavorite(MediaTableItem item) {
        List<FavoritesTableItem> rows = favoritesDao.queryBuilder()
                .where(new WhereCondition.StringCondition("FILE_PATH = ?", item.getFilePath())).list();
        if (rows.isEmpty()) {
            FavoritesTableItem row = new FavoritesTableItem();
            row.setFilePath(item.getFilePath());
            row.setFileName(item.getFileName());
            favoritesDao.insert(row);
        } else {
            favoritesDao.deleteInTx(rows);
        }
        item.setFavorite(rows.isEmpty());
    }
}
