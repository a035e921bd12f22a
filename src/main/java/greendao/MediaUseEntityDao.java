/*
 * Records, for each media URL, a last-use time and a use count, mapping MediaUseEntity objects to
 * a three-column table keyed by the URL text. bindValues and the readEntity overloads share the
 * column order url, lastUseTime, useCount, which is also the order of the Properties ordinals.
 * Because the key is the URL rather than the SQLite row id, the key methods read and return the
 * URL, and updateKeyAfterInsert ignores the row id.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welbetro.album.entity.MediaUseEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MEDIA_USE_ENTITY". */
public class MediaUseEntityDao extends AbstractDao<MediaUseEntity, String> {

    public static final String TABLENAME = "MEDIA_USE_ENTITY";

    /**
     * Properties of entity MediaUseEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Url carries the primary-key flag. useCount is a primitive int and so has a NOT NULL
         * column, while lastUseTime is a nullable Long.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property LastUseTime = new Property(1, Long.class, "lastUseTime", false, "LAST_USE_TIME");
        public final static Property UseCount = new Property(2, int.class, "useCount", false, "USE_COUNT");
    }


    public MediaUseEntityDao(DaoConfig config) {
        super(config);
    }

    public MediaUseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_USE_ENTITY\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"LAST_USE_TIME\" INTEGER ," + // 1: lastUseTime
                "\"USE_COUNT\" INTEGER NOT NULL);"); // 2: useCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_USE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaUseEntity entity) {
        // Clearing first leaves any skipped parameter as NULL. A null url therefore reaches the
        // NOT NULL primary key column and the insert fails, so callers need a URL set; a null
        // lastUseTime is stored as NULL.
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
 
        Long lastUseTime = entity.getLastUseTime();
        if (lastUseTime != null) {
            stmt.bindLong(2, lastUseTime);
        }
        // useCount is primitive, so it is always bound; a count of 0 is stored as 0, not NULL.
        stmt.bindLong(3, entity.getUseCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaUseEntity entity) {
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
 
        Long lastUseTime = entity.getLastUseTime();
        if (lastUseTime != null) {
            stmt.bindLong(2, lastUseTime);
        }
        stmt.bindLong(3, entity.getUseCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MediaUseEntity readEntity(Cursor cursor, int offset) {
        // USE_COUNT is NOT NULL, so it is read with getInt and no isNull check; the other two
        // columns map SQL NULL back to Java null.
        MediaUseEntity entity = new MediaUseEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lastUseTime
            cursor.getInt(offset + 2) // useCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MediaUseEntity entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastUseTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUseCount(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(MediaUseEntity entity, long rowId) {
        // The row id SQLite returns has no link to a text key, so the entity's own URL is reported
        // as its key.
        return entity.getUrl();
    }
    
    @Override
    public String getKey(MediaUseEntity entity) {
        if(entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MediaUseEntity entity) {
        // An entity with a null URL counts as having no key.
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
