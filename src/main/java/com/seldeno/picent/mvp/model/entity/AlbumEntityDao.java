/*
 * Maps AlbumEntity objects to rows of the ALBUM_ENTITY table through greenDAO's AbstractDao, with
 * a Long primary key stored in the "_id" column. The static createTable and dropTable methods
 * issue the DDL. The bindValues overloads write an entity's fields into statement slots, and
 * readKey and readEntity read them back from a cursor starting at a column offset. After an
 * insert, the generated row id is copied into the entity, and attached entities receive the
 * DaoSession this DAO was built with.
 */
package com.seldeno.picent.mvp.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * <b>Package:</b> com.seldeno.picent.mvp.model.entity <br>
 * <b>ClassName:</b> AlbumEntityDao <br>
 * <b>Description:</b> AlbumEntity的数据表操作类 <br>
 */
public class AlbumEntityDao extends AbstractDao<AlbumEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ALBUM_ENTITY";

    /**
     * Handed to entities in attachEntity; stays null when the single-argument constructor is used.
     */
    private DaoSession daoSession;


    public AlbumEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public AlbumEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ALBUM_ENTITY"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumEntity entity) {
        // A null field skips its bind, so clearing first makes that slot bind SQL NULL instead of
        // keeping a value from an earlier use of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slot numbers follow column order: slot 1 is _id and slot 2 is NAME, matching the
            // Properties ordinals 0 and 1.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's database abstraction.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumEntity entity) {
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

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a joined row where this table's columns do not
        // start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlbumEntity readEntity(Cursor cursor, int offset) {
        // Example: with offset 3, _id is read from column 3 and NAME from column 4; a SQL NULL
        // becomes a Java null rather than 0 or an empty string.
        AlbumEntity entity = new AlbumEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlbumEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AlbumEntity entity, long rowId) {
        // The row id produced by the insert becomes the entity's id, so later updates or deletes
        // of this object can target its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AlbumEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AlbumEntity entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final void attachEntity(AlbumEntity entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity; with the one-argument constructor the
        // session passed here is null.
        entity.__setDaoSession(daoSession);
    }
    
    /**
     * 常用属性Key值
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 equal the cursor column offsets used in readEntity; Id is the primary
         * key and is stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


}
