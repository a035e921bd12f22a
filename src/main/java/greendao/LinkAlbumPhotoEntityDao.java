/*
 * Maps link rows that pair an A_ID with a P_ID to LinkAlbumPhotoEntity objects through greenDAO's
 * AbstractDao. The table has no primary key, so the key type is Void. createTable builds the
 * two-column table plus a unique descending index on the pair. bindValues writes an entity into a
 * prepared statement, and the readEntity overloads read one back from a cursor; all three rely on
 * the same column order, aId then pId. attachEntity hands the DaoSession to each entity the DAO
 * attaches.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldeno.picent.mvp.model.entity.LinkAlbumPhotoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "LINK_ALBUM_PHOTO_ENTITY". */
public class LinkAlbumPhotoEntityDao extends AbstractDao<LinkAlbumPhotoEntity, Void> {

    public static final String TABLENAME = "LINK_ALBUM_PHOTO_ENTITY";

    /**
     * Properties of entity LinkAlbumPhotoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's place: bindValues uses ordinal + 1 as the statement index
         * and readEntity reads cursor column offset + ordinal, so aId is bind index 1 and cursor
         * column offset + 0.
         */
        public final static Property AId = new Property(0, Long.class, "aId", false, "A_ID");
        public final static Property PId = new Property(1, Long.class, "pId", false, "P_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * the entity.
     */
    private DaoSession daoSession;


    public LinkAlbumPhotoEntityDao(DaoConfig config) {
        super(config);
    }

    public LinkAlbumPhotoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both statements, so with ifNotExists true neither the table
        // nor the unique index fails when it already exists. The index rejects a second row with
        // the same non-null (A_ID, P_ID) pair; SQLite treats NULLs as distinct in a unique index,
        // so pairs holding NULL can repeat.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LINK_ALBUM_PHOTO_ENTITY\" (" + //
                "\"A_ID\" INTEGER ," + // 0: aId
                "\"P_ID\" INTEGER);"); // 1: pId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LINK_ALBUM_PHOTO_ENTITY_A_ID_DESC_P_ID_DESC ON \"LINK_ALBUM_PHOTO_ENTITY\"" +
                " (\"A_ID\" DESC,\"P_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINK_ALBUM_PHOTO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LinkAlbumPhotoEntity entity) {
        // Resets every parameter to NULL first, so a null aId or pId is stored as NULL instead of
        // keeping the value bound for the previous entity on a reused statement.
        stmt.clearBindings();
 
        Long aId = entity.getAId();
        if (aId != null) {
            stmt.bindLong(1, aId);
        }
 
        Long pId = entity.getPId();
        if (pId != null) {
            stmt.bindLong(2, pId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LinkAlbumPhotoEntity entity) {
        stmt.clearBindings();
 
        Long aId = entity.getAId();
        if (aId != null) {
            stmt.bindLong(1, aId);
        }
 
        Long pId = entity.getPId();
        if (pId != null) {
            stmt.bindLong(2, pId);
        }
    }

    /**
     * Without a primary key there is nothing to read, so readKey, updateKeyAfterInsert and getKey
     * all return null and hasKey returns false.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public LinkAlbumPhotoEntity readEntity(Cursor cursor, int offset) {
        LinkAlbumPhotoEntity entity = new LinkAlbumPhotoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // aId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // pId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LinkAlbumPhotoEntity entity, int offset) {
        entity.setAId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(LinkAlbumPhotoEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(LinkAlbumPhotoEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(LinkAlbumPhotoEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final void attachEntity(LinkAlbumPhotoEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
