/*
 * Maps DialogConfigEntity objects to rows of a ten-column table that has no primary key. One
 * column order is kept across the Properties ordinals, the CREATE TABLE text, the bind indexes and
 * the read offsets. Writes go through bindValues, which puts each non-null field into numbered
 * statement parameters. Reads go through readEntity, which takes each column at offset plus the
 * property ordinal. The key type is Void, so no key is ever read from a row or set after insert.
 * The table has no unique constraint, so each insert adds a new row.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldeno.picent.mvp.model.entity.DialogConfigEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "DIALOG_CONFIG_ENTITY". */
public class DialogConfigEntityDao extends AbstractDao<DialogConfigEntity, Void> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "DIALOG_CONFIG_ENTITY";

    /**
     * Properties of entity DialogConfigEntity.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: it is the zero-based cursor column used by readEntity
         * and one less than the bind index. false marks the column as not a primary key, so id is
         * a plain nullable TEXT column.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * The boolean is stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property CanBack = new Property(3, boolean.class, "canBack", false, "CAN_BACK");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(6, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Button = new Property(7, String.class, "button", false, "BUTTON");
        public final static Property SubButton = new Property(8, String.class, "subButton", false, "SUB_BUTTON");
        public final static Property BannerUrl = new Property(9, String.class, "bannerUrl", false, "BANNER_URL");
    }


    /**
     * Builds a DAO with no session, while DaoSession uses the two-argument form below.
     */
    public DialogConfigEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DialogConfigEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true gives CREATE TABLE IF NOT EXISTS, and false gives a plain CREATE TABLE, which fails
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // Only CAN_BACK is NOT NULL; every TEXT column accepts the nulls that bindValues leaves
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DIALOG_CONFIG_ENTITY\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"NAME\" TEXT," + // 2: name
                "\"CAN_BACK\" INTEGER NOT NULL ," + // 3: canBack
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"TITLE\" TEXT," + // 5: title
                "\"SUBTITLE\" TEXT," + // 6: subtitle
                "\"BUTTON\" TEXT," + // 7: button
                "\"SUB_BUTTON\" TEXT," + // 8: subButton
                "\"BANNER_URL\" TEXT);"); // 9: bannerUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set to false, the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIALOG_CONFIG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DialogConfigEntity entity) {
        // Clearing first matters because statements are reused. Without it, a parameter skipped
        // for a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null field is skipped, so its parameter stays NULL. Parameter n holds the property
        // with ordinal n minus 1.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // canBack has no null case; for example, true binds 1 to parameter 4.
        stmt.bindLong(4, entity.getCanBack() ? 1L: 0L);
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(7, subtitle);
        }
 
        String button = entity.getButton();
        if (button != null) {
            stmt.bindString(8, button);
        }
 
        String subButton = entity.getSubButton();
        if (subButton != null) {
            stmt.bindString(9, subButton);
        }
 
        String bannerUrl = entity.getBannerUrl();
        if (bannerUrl != null) {
            stmt.bindString(10, bannerUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DialogConfigEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getCanBack() ? 1L: 0L);
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(7, subtitle);
        }
 
        String button = entity.getButton();
        if (button != null) {
            stmt.bindString(8, button);
        }
 
        String subButton = entity.getSubButton();
        if (subButton != null) {
            stmt.bindString(9, subButton);
        }
 
        String bannerUrl = entity.getBannerUrl();
        if (bannerUrl != null) {
            stmt.bindString(10, bannerUrl);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public DialogConfigEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; for example, with offset
        // 0, title is read from column 5. Each TEXT column is checked with isNull so that a stored
        // NULL stays null.
        DialogConfigEntity entity = new DialogConfigEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getShort(offset + 3) != 0, // canBack
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // subtitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // button
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // subButton
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // bannerUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DialogConfigEntity entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the readEntity
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any nonzero value reads as true, so a stored 2 also gives true.
        entity.setCanBack(cursor.getShort(offset + 3) != 0);
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubtitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setButton(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubButton(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBannerUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /**
     * rowId is ignored because no field of the entity takes SQLite's row id.
     */
    @Override
    protected final Void updateKeyAfterInsert(DialogConfigEntity entity, long rowId) {
        // The entity has no primary key
        return null;
    }
    
    /**
     * getKey and hasKey report no key for every entity, whatever its id field holds.
     */
    @Override
    public Void getKey(DialogConfigEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(DialogConfigEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
