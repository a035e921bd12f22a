/*
 * Maps TagEntity objects to and from the TAG_ENTITY table through greenDAO's AbstractDao, keyed by
 * a nullable auto-incremented _id with one nullable TAG text column. The Properties order, the
 * CREATE TABLE column order, the 1-based statement parameters in bindValues (id 1, tag 2) and the
 * cursor offsets in readEntity (offset+0, offset+1) all follow one column order and must change
 * together. After an insert the new row id is written back into the entity, and attached entities
 * receive the DaoSession. _queryPhotoEntity_Tags builds its join query through PhotoJoinTag once,
 * then reuses it per thread with the photo id rebound.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldeno.picent.mvp.model.entity.PhotoJoinTag;
import com.seldeno.picent.mvp.model.entity.TagEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** DAO for table "TAG_ENTITY". */
public class TagEntityDao extends AbstractDao<TagEntity, Long> {

    public static final String TABLENAME = "TAG_ENTITY";

    /**
     * Properties of entity TagEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key; its ordinal 0 must match the _id position
         * in createTable and the offset+0 reads below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity hands null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first _queryPhotoEntity_Tags call, under synchronized(this), and reused for
     * every later photo id.
     */
    private Query<TagEntity> photoEntity_TagsQuery;

    public TagEntityDao(DaoConfig config) {
        super(config);
    }

    public TagEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the rowid, and AUTOINCREMENT keeps ids of
        // deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG\" TEXT);"); // 1: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TagEntity entity) {
        // Statements are reused across entities, so without clearing, a null field here would keep
        // the previous entity's bound value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the insert stores NULL and SQLite picks a new
        // id, which updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TagEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor where this entity's columns do not start
        // at column 0, as in joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TagEntity readEntity(Cursor cursor, int offset) {
        TagEntity entity = new TagEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // tag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TagEntity entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructing
        // overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TagEntity entity, long rowId) {
        // Because _id is the rowid, rowId is the key: inserting an entity with a null id that gets
        // row 5 leaves getId() returning 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TagEntity entity) {
        // A null entity yields a null key here, whereas hasKey below reads the id directly and
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TagEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final void attachEntity(TagEntity entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity, once placed in the DAO's identity scope, can
        // use the session to resolve its relations.
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "tags" to-many relationship of PhotoEntity. */
    public List<TagEntity> _queryPhotoEntity_Tags(Long photoId) {
        // Guards only the lazy build, so two threads calling at once do not both build the shared
        // query.
        synchronized (this) {
            if (photoEntity_TagsQuery == null) {
                QueryBuilder<TagEntity> queryBuilder = queryBuilder();
                // Joins PhotoJoinTag rows whose TagId equals this table's _id; the photoId given
                // here only seeds the condition when the query is built.
                queryBuilder.join(PhotoJoinTag.class, PhotoJoinTagDao.Properties.TagId)
                    .where(PhotoJoinTagDao.Properties.PhotoId.eq(photoId));
                photoEntity_TagsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting its parameter does
        // not disturb another thread using the cached query.
        Query<TagEntity> query = photoEntity_TagsQuery.forCurrentThread();
        // Parameter 0 is the PhotoId condition; rebinding it is required because the cached query
        // still holds the id from the call that built it.
        query.setParameter(0, photoId);
        return query.list();
    }

}
