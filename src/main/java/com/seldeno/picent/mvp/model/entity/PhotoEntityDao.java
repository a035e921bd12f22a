package com.seldeno.picent.mvp.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PHOTO_ENTITY". */
public class PhotoEntityDao extends AbstractDao<PhotoEntity, Long> {

    public static final String TABLENAME = "PHOTO_ENTITY";

    /**
     * Properties of entity PhotoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Width = new Property(0, String.class, "width", false, "WIDTH");
        public final static Property Height = new Property(1, String.class, "height", false, "HEIGHT");
        public final static Property Bucket_display_name = new Property(2, String.class, "bucket_display_name", false, "BUCKET_DISPLAY_NAME");
        public final static Property Filename = new Property(3, String.class, "filename", false, "FILENAME");
        public final static Property Date_added = new Property(4, String.class, "date_added", false, "DATE_ADDED");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property TakenTimestamp = new Property(7, long.class, "takenTimestamp", false, "TAKEN_TIMESTAMP");
        public final static Property Id = new Property(8, Long.class, "id", true, "_id");
        public final static Property Url = new Property(9, String.class, "url", false, "URL");
        public final static Property Collect = new Property(10, boolean.class, "collect", false, "COLLECT");
        public final static Property City = new Property(11, String.class, "city", false, "CITY");
        public final static Property Latitude = new Property(12, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(13, String.class, "longitude", false, "LONGITUDE");
        public final static Property CollectDate = new Property(14, Long.class, "collectDate", false, "COLLECT_DATE");
        public final static Property Size = new Property(15, long.class, "size", false, "SIZE");
        public final static Property MimeType = new Property(16, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property FaceCount = new Property(17, int.class, "faceCount", false, "FACE_COUNT");
        public final static Property AiLabel = new Property(18, String.class, "aiLabel", false, "AI_LABEL");
        public final static Property AirResult = new Property(19, String.class, "airResult", false, "AIR_RESULT");
    }


    public PhotoEntityDao(DaoConfig config) {
        super(config);
    }

    public PhotoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_ENTITY\" (" + //
                "\"WIDTH\" TEXT ," + // 0: width
                "\"HEIGHT\" TEXT ," + // 1: height
                "\"BUCKET_DISPLAY_NAME\" TEXT ," + // 2: bucket_display_name
                "\"FILENAME\" TEXT ," + // 3: filename
                "\"DATE_ADDED\" TEXT ," + // 4: date_added
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"TAKEN_TIMESTAMP\" INTEGER NOT NULL ," + // 7: takenTimestamp
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 8: id
                "\"URL\" TEXT ," + // 9: url
                "\"COLLECT\" INTEGER NOT NULL ," + // 10: collect
                "\"CITY\" TEXT ," + // 11: city
                "\"LATITUDE\" TEXT ," + // 12: latitude
                "\"LONGITUDE\" TEXT ," + // 13: longitude
                "\"COLLECT_DATE\" INTEGER ," + // 14: collectDate
                "\"SIZE\" INTEGER NOT NULL ," + // 15: size
                "\"MIME_TYPE\" TEXT ," + // 16: mimeType
                "\"FACE_COUNT\" INTEGER NOT NULL ," + // 17: faceCount
                "\"AI_LABEL\" TEXT ," + // 18: aiLabel
                "\"AIR_RESULT\" TEXT);"); // 19: airResult
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotoEntity entity) {
        stmt.clearBindings();
 
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(1, width);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(2, height);
        }
 
        String bucket_display_name = entity.getBucket_display_name();
        if (bucket_display_name != null) {
            stmt.bindString(3, bucket_display_name);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(4, filename);
        }
 
        String date_added = entity.getDate_added();
        if (date_added != null) {
            stmt.bindString(5, date_added);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getTakenTimestamp());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(9, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }
        stmt.bindLong(11, entity.getCollect() ? 1L : 0L);
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(12, city);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(13, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(14, longitude);
        }
 
        Long collectDate = entity.getCollectDate();
        if (collectDate != null) {
            stmt.bindLong(15, collectDate);
        }
        stmt.bindLong(16, entity.getSize());
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(17, mimeType);
        }
        stmt.bindLong(18, entity.getFaceCount());
 
        String aiLabel = entity.getAiLabel();
        if (aiLabel != null) {
            stmt.bindString(19, aiLabel);
        }
 
        String airResult = entity.getAirResult();
        if (airResult != null) {
            stmt.bindString(20, airResult);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotoEntity entity) {
        stmt.clearBindings();
 
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(1, width);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(2, height);
        }
 
        String bucket_display_name = entity.getBucket_display_name();
        if (bucket_display_name != null) {
            stmt.bindString(3, bucket_display_name);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(4, filename);
        }
 
        String date_added = entity.getDate_added();
        if (date_added != null) {
            stmt.bindString(5, date_added);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getTakenTimestamp());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(9, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }
        stmt.bindLong(11, entity.getCollect() ? 1L : 0L);
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(12, city);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(13, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(14, longitude);
        }
 
        Long collectDate = entity.getCollectDate();
        if (collectDate != null) {
            stmt.bindLong(15, collectDate);
        }
        stmt.bindLong(16, entity.getSize());
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(17, mimeType);
        }
        stmt.bindLong(18, entity.getFaceCount());
 
        String aiLabel = entity.getAiLabel();
        if (aiLabel != null) {
            stmt.bindString(19, aiLabel);
        }
 
        String airResult = entity.getAirResult();
        if (airResult != null) {
            stmt.bindString(20, airResult);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
    }    

    @Override
    public PhotoEntity readEntity(Cursor cursor, int offset) {
        PhotoEntity entity = new PhotoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // width
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // height
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bucket_display_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filename
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date_added
            cursor.getInt(offset + 5), // type
            cursor.getLong(offset + 6), // duration
            cursor.getLong(offset + 7), // takenTimestamp
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // url
            cursor.getShort(offset + 10) != 0, // collect
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // city
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // latitude
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // longitude
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // collectDate
            cursor.getLong(offset + 15), // size
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // mimeType
            cursor.getInt(offset + 17), // faceCount
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // aiLabel
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // airResult
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PhotoEntity entity, int offset) {
        entity.setWidth(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHeight(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBucket_display_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate_added(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setTakenTimestamp(cursor.getLong(offset + 7));
        entity.setId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCollect(cursor.getShort(offset + 10) != 0);
        entity.setCity(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLatitude(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLongitude(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCollectDate(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSize(cursor.getLong(offset + 15));
        entity.setMimeType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFaceCount(cursor.getInt(offset + 17));
        entity.setAiLabel(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAirResult(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PhotoEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PhotoEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhotoEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
