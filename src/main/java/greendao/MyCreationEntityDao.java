/*
 * Persists MyCreationEntity records (file path, type, tag, sub-tag, creation time and template id)
 * in a seven-column table whose _id column is an autoincrement integer key. bindValues writes an
 * entity's fields to a statement in Properties ordinal order, and the readEntity overloads read
 * them back in the same order. Adding or moving a column therefore means changing the table SQL,
 * the Properties ordinals, both bindValues overloads and both readEntity overloads together. After
 * an insert, updateKeyAfterInsert copies the row id SQLite assigned into the entity, which lets
 * hasKey and getKey see it.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldeno.picent.mvp.model.entity.MyCreationEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MY_CREATION_ENTITY". */
public class MyCreationEntityDao extends AbstractDao<MyCreationEntity, Long> {

    public static final String TABLENAME = "MY_CREATION_ENTITY";

    /**
     * Properties of entity MyCreationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key and maps to the _id column. type and
         * createTime are primitives, so their columns are NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
        public final static Property SubTag = new Property(4, String.class, "subTag", false, "SUB_TAG");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property TemplateId = new Property(6, String.class, "templateId", false, "TEMPLATE_ID");
    }


    public MyCreationEntityDao(DaoConfig config) {
        super(config);
    }

    public MyCreationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite assigns a new row id that is never reused whenever _id is
        // NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_CREATION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_PATH\" TEXT ," + // 1: filePath
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"TAG\" TEXT ," + // 3: tag
                "\"SUB_TAG\" TEXT ," + // 4: subTag
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"TEMPLATE_ID\" TEXT);"); // 6: templateId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_CREATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyCreationEntity entity) {
        // After clearBindings every parameter is NULL, so a null id leaves _id NULL and lets
        // SQLite pick the key, while a set id writes that exact row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        // type and createTime are primitives and are always bound, so they satisfy their NOT NULL
        // columns even when zero.
        stmt.bindLong(3, entity.getType());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }
 
        String subTag = entity.getSubTag();
        if (subTag != null) {
            stmt.bindString(5, subTag);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(7, templateId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyCreationEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        stmt.bindLong(3, entity.getType());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }
 
        String subTag = entity.getSubTag();
        if (subTag != null) {
            stmt.bindString(5, subTag);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(7, templateId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MyCreationEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal, so the entity can follow other columns in a joined
        // cursor; with offset 3, filePath comes from cursor column 4. Only the NOT NULL columns
        // type and createTime skip the isNull check.
        MyCreationEntity entity = new MyCreationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subTag
            cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // templateId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MyCreationEntity entity, int offset) {
        // Overwrites every field of an existing entity, and sets nullable fields back to null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setTemplateId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MyCreationEntity entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 12 gets setId(12),
        // and 12 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MyCreationEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyCreationEntity entity) {
        // An entity counts as keyed only once its id is non-null, for example after
        // updateKeyAfterInsert has set it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
