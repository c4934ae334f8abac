/*
 * Holds one DAO per table for a single session, built from the master's config map. The
 * constructor clones each DAO's config, gives the clone an identity scope of the requested type,
 * and builds the DAO from that clone and this session. It then registers the DAO under its entity
 * class so the base session's generic entity methods can find it. Because each session works on
 * its own clones, one session's identity scopes are kept apart from those of other sessions made
 * from the same map. The getters return the same DAO instances for the life of the session.
 */
package app.db.session;

import java.util.Map;

import travel.minskguide.geotag.repository.db.AlbumTableItem;
import travel.minskguide.geotag.repository.db.AlbumTableItemDao;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.FrequentlyTableItem;
import travel.minskguide.geotag.repository.db.FrequentlyTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.repository.db.RecentlyTableItem;
import travel.minskguide.geotag.repository.db.RecentlyTableItemDao;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    /**
     * These cloned configs are owned by this session, and each one carries the identity scope its
     * DAO uses.
     */
    private final DaoConfig albumPropertiesConfig;
    private final DaoConfig favoritesPropertiesConfig;
    private final DaoConfig frequentlyPropertiesConfig;
    private final DaoConfig mediaPropertiesConfig;
    private final DaoConfig recentlyPropertiesConfig;
    private final AlbumTableItemDao albumTableItemDao;
    private final FavoritesTableItemDao favoritesTableItemDao;
    private final FrequentlyTableItemDao frequentlyTableItemDao;
    private final MediaTableItemDao mediaTableItemDao;
    private final RecentlyTableItemDao recentlyTableItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configMap) {
        super(db);
        // configMap must hold an entry for all five DAO classes. A missing key makes get return
        // null, and the clone call then throws NullPointerException. initIdentityScope(type) is applied to the
        // clone, not to the map's own entry.
        this.albumPropertiesConfig = configMap.get(AlbumTableItemDao.class).clone();
        this.albumPropertiesConfig.initIdentityScope(type);

        this.favoritesPropertiesConfig = configMap.get(FavoritesTableItemDao.class).clone();
        this.favoritesPropertiesConfig.initIdentityScope(type);

        this.frequentlyPropertiesConfig = configMap.get(FrequentlyTableItemDao.class).clone();
        this.frequentlyPropertiesConfig.initIdentityScope(type);

        this.mediaPropertiesConfig = configMap.get(MediaTableItemDao.class).clone();
        this.mediaPropertiesConfig.initIdentityScope(type);

        this.recentlyPropertiesConfig = configMap.get(RecentlyTableItemDao.class).clone();
        this.recentlyPropertiesConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope set, because a DAO takes its
        // config's identity scope when it is constructed.
        this.albumTableItemDao = new AlbumTableItemDao(this.albumPropertiesConfig, this);
        this.favoritesTableItemDao = new FavoritesTableItemDao(this.favoritesPropertiesConfig, this);
        this.frequentlyTableItemDao = new FrequentlyTableItemDao(this.frequentlyPropertiesConfig, this);
        this.mediaTableItemDao = new MediaTableItemDao(this.mediaPropertiesConfig, this);
        this.recentlyTableItemDao = new RecentlyTableItemDao(this.recentlyPropertiesConfig, this);

        // Registering a DAO maps its entity class to it, so AbstractDaoSession calls such as
        // insert or load with an entity pick the matching DAO; a class that is not registered
        // cannot be used that way.
        registerDao(AlbumTableItem.class, this.albumTableItemDao);
        registerDao(FavoritesTableItem.class, this.favoritesTableItemDao);
        registerDao(FrequentlyTableItem.class, this.frequentlyTableItemDao);
        registerDao(MediaTableItem.class, this.mediaTableItemDao);
        registerDao(RecentlyTableItem.class, this.recentlyTableItemDao);
    }

    /**
     * Each getter returns the single DAO created in the constructor, never a new one.
     */
    public AlbumTableItemDao getAlbumTableItemDao() {
        return this.albumTableItemDao;
    }

    public FavoritesTableItemDao getFavoritesTableItemDao() {
        return this.favoritesTableItemDao;
    }

    public FrequentlyTableItemDao getFrequentlyTableItemDao() {
        return this.frequentlyTableItemDao;
    }

    public MediaTableItemDao getMediaTableItemDao() {
        return this.mediaTableItemDao;
    }

    public RecentlyTableItemDao getRecentlyTableItemDao() {
        return this.recentlyTableItemDao;
    }
}
