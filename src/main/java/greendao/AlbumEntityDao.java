/*
 * Maps AlbumEntity to a two-column table whose _id is an autoincrement integer key assigned by
 * SQLite. bindValues binds the id and name by position, readEntity reads them back from offset+0
 * and offset+1, and updateKeyAfterInsert copies the new row id into the entity after an insert,
 * which is how a new album gets its id.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldeno.picent.mvp.model.entity.AlbumEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "ALBUM_ENTITY". */
public class AlbumEntityDao extends AbstractDao<AlbumEntity, Long> {

    public static final String TABLENAME = "ALBUM_ENTITY";

    /**
     * Properties of entity AlbumEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public AlbumEntityDao(DaoConfig config) {
        super(config);
    }

    public AlbumEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite assign an id when none is bound, and it does not reuse the
        // ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumEntity entity) {
        // Clearing first keeps a reused statement from carrying a previous album's id or name into
        // parameters left unbound here.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the insert gets NULL and SQLite picks the next
        // id; a set id writes that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // NAME is nullable, so an album without a name is stored as NULL.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of the row at offset; NULL maps to a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlbumEntity readEntity(Cursor cursor, int offset) {
        // Both columns are nullable, so each is tested with isNull before reading.
        AlbumEntity entity = new AlbumEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlbumEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlbumEntity entity, long rowId) {
        // Writes the generated row id back into the entity; for example, the first insert into an
        // empty table sets id 1 and returns 1 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlbumEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlbumEntity entity) {
        // Expects a non-null entity; a null id means the album has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
