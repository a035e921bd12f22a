/*
 * Maps PhotoJoinTag rows to and from a three-column table; each row links a photo id to a tag id
 * under its own autoincrement _id. bindValues and the readEntity overloads use the column order
 * id, photoId, tagId, matching the Properties ordinals. PhotoEntityDao joins this table on
 * PHOTO_ID and filters on TAG_ID to list the photos of a tag, so renaming either column or
 * property also affects that query.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldeno.picent.mvp.model.entity.PhotoJoinTag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PHOTO_JOIN_TAG". */
public class PhotoJoinTagDao extends AbstractDao<PhotoJoinTag, Long> {

    public static final String TABLENAME = "PHOTO_JOIN_TAG";

    /**
     * Properties of entity PhotoJoinTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * PhotoEntityDao's tag query uses PhotoId and TagId: it joins on PhotoId and compares
         * TagId with the requested tag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PhotoId = new Property(1, Long.class, "photoId", false, "PHOTO_ID");
        public final static Property TagId = new Property(2, Long.class, "tagId", false, "TAG_ID");
    }


    public PhotoJoinTagDao(DaoConfig config) {
        super(config);
    }

    public PhotoJoinTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PHOTO_ID and TAG_ID are plain nullable INTEGER columns, and the table declares no index
        // or foreign key on them.
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_JOIN_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHOTO_ID\" INTEGER ," + // 1: photoId
                "\"TAG_ID\" INTEGER);"); // 2: tagId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_JOIN_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotoJoinTag entity) {
        // Clearing first means a null id is stored as NULL, which lets SQLite assign the
        // autoincrement key, and a null photoId or tagId is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindLong(2, photoId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotoJoinTag entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindLong(2, photoId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PhotoJoinTag readEntity(Cursor cursor, int offset) {
        // Each column maps SQL NULL to a null Long, so a link row may come back with a null
        // photoId or tagId; columns are read at offset + ordinal.
        PhotoJoinTag entity = new PhotoJoinTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // photoId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // tagId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PhotoJoinTag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhotoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTagId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PhotoJoinTag entity, long rowId) {
        // Example: inserting a link with a null id that SQLite stores as row 7 sets id to 7 and
        // returns 7 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PhotoJoinTag entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhotoJoinTag entity) {
        // An entity counts as keyed only when id is non-null, as it is after updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
