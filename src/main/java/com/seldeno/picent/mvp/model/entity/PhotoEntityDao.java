/*
 * Subclass of the generated greendao.PhotoEntityDao that redeclares its column set. Properties
 * lists twenty columns with ordinals running 0 to 19 without gaps, each giving the Java type, the
 * property name, a primary key flag and the column name. Id at ordinal 8 is the only primary key
 * and maps to the _id column. Adding or reordering a property changes those ordinals, so the list
 * has to stay in step with the table.
 */
package com.seldeno.picent.mvp.model.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PHOTO_ENTITY" in this package's session: the table, columns and statements of
 * {@link greendao.PhotoEntityDao}; greenDAO's DaoConfig reads the columns from this class's Properties.
 */
public class PhotoEntityDao extends greendao.PhotoEntityDao {

    /**
     * Properties of entity PhotoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Width, Height and Date_added use String.class, so their values are bound and read as
         * text rather than as numbers.
         */
        public final static Property Width = new Property(0, String.class, "width", false, "WIDTH");
        public final static Property Height = new Property(1, String.class, "height", false, "HEIGHT");
        public final static Property Bucket_display_name = new Property(2, String.class, "bucket_display_name", false, "BUCKET_DISPLAY_NAME");
        public final static Property Filename = new Property(3, String.class, "filename", false, "FILENAME");
        public final static Property Date_added = new Property(4, String.class, "date_added", false, "DATE_ADDED");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property TakenTimestamp = new Property(7, long.class, "takenTimestamp", false, "TAKEN_TIMESTAMP");
        /**
         * The only property flagged true as primary key; it is a boxed Long, so it can hold null,
         * unlike the primitive columns.
         */
        public final static Property Id = new Property(8, Long.class, "id", true, "_id");
        public final static Property Url = new Property(9, String.class, "url", false, "URL");
        /**
         * Primitive types (int, long, boolean) cannot hold null, while CollectDate and Id use a
         * boxed Long and can.
         */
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


    /**
     * Both constructors pass only config to the superclass; the DaoSession given to the second is
     * not handed on.
     */
    public PhotoEntityDao(DaoConfig config) {
        super(config);
    }

    public PhotoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config);
    }
}
