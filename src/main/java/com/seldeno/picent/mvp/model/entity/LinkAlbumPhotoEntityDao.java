/*
 * Maps LinkAlbumPhotoEntity rows, each pairing an album id (A_ID) with a photo id (P_ID), in a
 * table that has no primary key; a unique index on the two columns keeps each pair once. Because
 * there is no key, the key methods return null or false, and an insert sets nothing back on the
 * entity. The deep-loading methods build one SELECT that left-joins the album and photo tables.
 * Each row is read as the link columns, then the album's, then the photo's, using the session's
 * other DAOs, and the results are set on the link entity.
 */
package com.seldeno.picent.mvp.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.Property;

/**
 * <b>Package:</b> com.seldeno.picent.mvp.model.entity <br>
 * <b>ClassName:</b> LinkAlbumPhotoEntityDao <br>
 * <b>Description:</b> LinkAlbumPhotoEntity的数据表操作类 <br>
 */
public class LinkAlbumPhotoEntityDao extends AbstractDao<LinkAlbumPhotoEntity, Void> {

    /**
     * getSelectDeep writes this name unquoted in its FROM clause.
     */
    public static final String TABLENAME = "LINK_ALBUM_PHOTO_ENTITY";

    /**
     * Used by getSelectDeep and loadCurrentDeep to reach the album and photo DAOs; null with the
     * one-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * SQL prefix built once on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    public LinkAlbumPhotoEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public LinkAlbumPhotoEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LINK_ALBUM_PHOTO_ENTITY\" (" + //
                "\"A_ID\" INTEGER," + // 0: aId
                "\"P_ID\" INTEGER);"); // 1: pId
        // Inserting the same album-photo pair twice violates this unique index; SQLite treats
        // NULLs as distinct, so rows with a NULL id are not caught as duplicates. The same
        // constraint prefix applies IF NOT EXISTS to the index as well.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LINK_ALBUM_PHOTO_ENTITY_A_ID_DESC_P_ID_DESC ON LINK_ALBUM_PHOTO_ENTITY" +
                " (\"A_ID\" DESC,\"P_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINK_ALBUM_PHOTO_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LinkAlbumPhotoEntity entity) {
        // Reset first so that an unset aId or pId binds SQL NULL instead of a value from an
        // earlier use of the statement.
        stmt.clearBindings();
 
        Long aId = entity.getAId();
        if (aId != null) {
            // Slot 1 is A_ID and slot 2 is P_ID, matching the Properties ordinals.
            stmt.bindLong(1, aId);
        }
 
        Long pId = entity.getPId();
        if (pId != null) {
            stmt.bindLong(2, pId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LinkAlbumPhotoEntity entity) {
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

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LinkAlbumPhotoEntity readEntity(Cursor cursor, int offset) {
        // Example: at offset 0, columns 0 and 1 give aId and pId; a SQL NULL becomes null.
        LinkAlbumPhotoEntity entity = new LinkAlbumPhotoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // aId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // pId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LinkAlbumPhotoEntity entity, int offset) {
        entity.setAId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(LinkAlbumPhotoEntity entity, long rowId) {
        // 此不能表示为一个键，返回空值。
        return null;
    }
    
    @Override
    public Void getKey(LinkAlbumPhotoEntity entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LinkAlbumPhotoEntity entity) {
        // Returns false for every entity, consistent with getKey returning null.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity LinkAlbumPhotoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument false marks that neither column is a primary key.
         */
        public final static Property AId = new Property(0, Long.class, "aId", false, "A_ID");
        public final static Property PId = new Property(1, Long.class, "pId", false, "P_ID");
    }


    /**
     * 此方法用于获取SQLQuery语句
     */
    protected String getSelectDeep() {
        // Built lazily; daoSession must be non-null by the first call, since the other DAOs'
        // columns come from it.
        if ( selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Aliases T, T0 and T1 name the link, album and photo tables, and the select list
            // order T, T0, T1 is the column order loadCurrentDeep relies on.
            SqlUtils.appendColumns( builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns( builder, "T0", daoSession.getAlbumEntityDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns( builder, "T1", daoSession.getPhotoEntityDao().getAllColumns());
            builder.append(" FROM LINK_ALBUM_PHOTO_ENTITY T");

            // LEFT JOIN keeps link rows whose album or photo row does not exist; the joined
            // columns then come back NULL.
            builder.append(" LEFT JOIN ALBUM_ENTITY T0 ON T.\"A_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN PHOTO_ENTITY T1 ON T.\"P_ID\"=T1.\"_id\"");

            // Trailing space lets callers append a clause such as "WHERE ..." directly, as
            // loadDeep and queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    @SuppressWarnings("Duplicates")
    protected LinkAlbumPhotoEntity loadCurrentDeep(Cursor cursor, boolean lock) {
        LinkAlbumPhotoEntity linkAlbumPhotoEntity = loadCurrent(cursor, 0, lock);
        // Example: with 2 link columns and 2 album columns, the album is read starting at column 2
        // and the photo at column 4.
        int offset = getAllColumns().length;
        
        // Reads the album using AlbumEntityDao's own column layout, starting at the current
        // offset.
        AlbumEntity albumEntity = loadCurrentOther( daoSession.getAlbumEntityDao(), cursor, offset);
        linkAlbumPhotoEntity.setAlbumEntity( albumEntity );
        offset += daoSession.getAlbumEntityDao().getAllColumns().length;

        PhotoEntity photoEntity = loadCurrentOther( daoSession.getPhotoEntityDao(), cursor, offset);
        linkAlbumPhotoEntity.setPhotoEntity( photoEntity );

        return linkAlbumPhotoEntity;    
    }

    /** 读取Cursor中的所有实体（含关联的相册和照片）。 */
    public List<LinkAlbumPhotoEntity> loadAllDeepFromCursor(Cursor cursor) {
        // Pre-sizes the list to the row count.
        int count = cursor.getCount();
        List<LinkAlbumPhotoEntity> list = new ArrayList<LinkAlbumPhotoEntity>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and room is reserved for count
            // entries, so loadCurrentDeep is called with lock false because the lock is already
            // held.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            
            try {
                do {
                    list.add( loadCurrentDeep(cursor, false) );
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor returns an empty list without touching the identity scope.
        return list;
    }
    
    protected List<LinkAlbumPhotoEntity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor whether loading succeeds or throws.
            cursor.close();
        }
    }
    

    /** 从数据库中读取一个实体 */
    public LinkAlbumPhotoEntity loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality condition with a ? placeholder for each primary key column, using
        // the T alias.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as its string form to fill the placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null; more than one row throws IllegalStateException reporting the
            // row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no lock is held around this single load, unlike in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** 获取查询结果列表。 */
    public List<LinkAlbumPhotoEntity> queryDeep(String where, String... selectionArg) {
        // where is appended right after the prefix's trailing space, so it must start with a
        // clause such as WHERE and name columns through the T, T0 and T1 aliases; selectionArg
        // fills its ? placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
