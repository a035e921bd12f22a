/*
 * Maps AdConfigDbEntity objects to and from rows of the AD_CONFIG_DB_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by the adsCode string. The Properties ordinals, the column order
 * in createTable, the 1-based parameter indices in both bindValues overloads and the
 * offset-relative cursor indices in readKey and both readEntity methods all describe one 49-column
 * layout. A column that is added, removed or moved must therefore change in every one of those
 * places together. On write, int fields are always bound, String fields only when non-null, and
 * the three list fields go through converter instances held by the DAO to become TEXT; on read the
 * same converters rebuild the lists. The key comes from adsCode itself, never from the SQLite row
 * id.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AD_CONFIG_DB_ENTITY".
*/
public class AdConfigDbEntityDao extends AbstractDao<AdConfigDbEntity, String> {

    /**
     * Unquoted table name; createTable and dropTable spell the same name in quotes inside their
     * SQL, so a rename has to touch all three.
     */
    public static final String TABLENAME = "AD_CONFIG_DB_ENTITY";

    /**
     * Properties of entity AdConfigDbEntity, mapped to their column names.
    */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, entity field name, a primary-key flag and
         * its column name; the ordinal is both the cursor index relative to offset and one less
         * than the bind index. AdsCode is the only property whose primary-key flag is true, which
         * matches ADS_CODE being the primary key in createTable and the String key type of the
         * DAO.
         */
        public final static Property AdsCode = new Property(0, String.class, "adsCode", true, "ADS_CODE");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property AdsId = new Property(2, String.class, "adsId", false, "ADS_ID");
        public final static Property AdName = new Property(3, String.class, "adName", false, "AD_NAME");
        public final static Property AdType = new Property(4, int.class, "adType", false, "AD_TYPE");
        public final static Property BdStyle = new Property(5, int.class, "bdStyle", false, "BD_STYLE");
        public final static Property DisplayMode = new Property(6, int.class, "displayMode", false, "DISPLAY_MODE");
        public final static Property DisplayCount = new Property(7, int.class, "displayCount", false, "DISPLAY_COUNT");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property Resource = new Property(10, int.class, "resource", false, "RESOURCE");
        public final static Property Timestamp = new Property(11, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property ApkPackNames = new Property(12, String.class, "apkPackNames", false, "APK_PACK_NAMES");
        public final static Property PackName = new Property(13, String.class, "packName", false, "PACK_NAME");
        public final static Property DownloadDetail = new Property(14, String.class, "downloadDetail", false, "DOWNLOAD_DETAIL");
        public final static Property DetailUrl = new Property(15, String.class, "detailUrl", false, "DETAIL_URL");
        public final static Property Source = new Property(16, String.class, "source", false, "SOURCE");
        public final static Property LinkType = new Property(17, int.class, "linkType", false, "LINK_TYPE");
        public final static Property WebUrl = new Property(18, String.class, "webUrl", false, "WEB_URL");
        public final static Property BrowserType = new Property(19, int.class, "browserType", false, "BROWSER_TYPE");
        public final static Property AdsImg = new Property(20, String.class, "adsImg", false, "ADS_IMG");
        public final static Property BtnName = new Property(21, String.class, "btnName", false, "BTN_NAME");
        /**
         * The field name keeps its capitalised form as the entity spells it, while the column name
         * is the upper-snake form; query code must use the Property constant rather than retyping
         * either string.
         */
        public final static Property IsExceptionTimeSwitch = new Property(22, int.class, "IsExceptionTimeSwitch", false, "IS_EXCEPTION_TIME_SWITCH");
        public final static Property AdsDetail = new Property(23, String.class, "adsDetail", false, "ADS_DETAIL");
        public final static Property IsAdIcon = new Property(24, int.class, "IsAdIcon", false, "IS_AD_ICON");
        public final static Property IsPreload = new Property(25, int.class, "isPreload", false, "IS_PRELOAD");
        public final static Property Nowtime = new Property(26, int.class, "nowtime", false, "NOWTIME");
        public final static Property Freemins = new Property(27, int.class, "freemins", false, "FREEMINS");
        public final static Property AdCount = new Property(28, int.class, "AdCount", false, "AD_COUNT");
        public final static Property ClassCode = new Property(29, String.class, "ClassCode", false, "CLASS_CODE");
        public final static Property IntervalTime = new Property(30, int.class, "intervalTime", false, "INTERVAL_TIME");
        public final static Property ClickReload = new Property(31, int.class, "ClickReload", false, "CLICK_RELOAD");
        public final static Property IsTotalDisplayCount = new Property(32, int.class, "IsTotalDisplayCount", false, "IS_TOTAL_DISPLAY_COUNT");
        public final static Property TotalDisplayCount = new Property(33, int.class, "TotalDisplayCount", false, "TOTAL_DISPLAY_COUNT");
        public final static Property IsSelfAd = new Property(34, int.class, "IsSelfAd", false, "IS_SELF_AD");
        public final static Property IsMultiAds = new Property(35, int.class, "IsMultiAds", false, "IS_MULTI_ADS");
        public final static Property IsTimeCtrl = new Property(36, int.class, "isTimeCtrl", false, "IS_TIME_CTRL");
        public final static Property CtrlStartTime = new Property(37, String.class, "ctrlStartTime", false, "CTRL_START_TIME");
        public final static Property CtrlEndTime = new Property(38, String.class, "ctrlEndTime", false, "CTRL_END_TIME");
        public final static Property IsEnableN = new Property(39, int.class, "IsEnableN", false, "IS_ENABLE_N");
        public final static Property NCount = new Property(40, int.class, "nCount", false, "N_COUNT");
        public final static Property MinVideoTime = new Property(41, int.class, "minVideoTime", false, "MIN_VIDEO_TIME");
        public final static Property MaxVideoTime = new Property(42, int.class, "maxVideoTime", false, "MAX_VIDEO_TIME");
        public final static Property ResetCycle = new Property(43, String.class, "resetCycle", false, "RESET_CYCLE");
        public final static Property RemindType = new Property(44, int.class, "RemindType", false, "REMIND_TYPE");
        public final static Property FrequencyInterval = new Property(45, int.class, "frequencyInterval", false, "FREQUENCY_INTERVAL");
        /**
         * Declared as String because the column holds the converted text, although the entity
         * getter returns a list; conditions built on this Property compare against that stored
         * text, not against list elements.
         */
        public final static Property CommonSwitch = new Property(46, String.class, "commonSwitch", false, "COMMON_SWITCH");
        public final static Property MultiAdsList = new Property(47, String.class, "MultiAdsList", false, "MULTI_ADS_LIST");
        /**
         * Ordinal 48 is the last one, so the table has 49 columns, bind indices run from 1 to 49
         * and cursor reads run from offset + 0 to offset + 48.
         */
        public final static Property AdsControlItems = new Property(48, String.class, "AdsControlItems", false, "ADS_CONTROL_ITEMS");
    }

    /**
     * Converts the commonSwitch bean list to the String stored in COMMON_SWITCH and back;
     * bindValues and readEntity both use this one instance, so writing and reading share one
     * format.
     */
    private final AdConfigDbEntity.CommonSwitchBeanConvert commonSwitchConverter = new AdConfigDbEntity.CommonSwitchBeanConvert();
    /**
     * Same role for the MultiAdsList list and the MULTI_ADS_LIST column; the field name keeps the
     * capitalised form of the entity property it serves.
     */
    private final AdConfigDbEntity.MultiAdsListBeanConvert MultiAdsListConverter = new AdConfigDbEntity.MultiAdsListBeanConvert();
    /**
     * Same role for the AdsControlItems list and the ADS_CONTROL_ITEMS column, used at bind index
     * 49 and cursor index offset + 48.
     */
    private final AdConfigDbEntity.AdsControlItemsBeanConvert AdsControlItemsConverter = new AdConfigDbEntity.AdsControlItemsBeanConvert();

    /**
     * Builds the DAO with table metadata only; nothing in this class reads a session, so the two
     * constructors differ only in what the superclass receives.
     */
    public AdConfigDbEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the DaoSession to the superclass, which is the usual route when the
     * DAO is created as part of a session.
     */
    public AdConfigDbEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix yields a plain CREATE TABLE, which fails if the table already exists;
        // passing true makes the call harmless on a database that already has it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Int fields become INTEGER NOT NULL and String and list fields become nullable TEXT,
        // mirroring bindValues, where int getters are always bound and String values are bound
        // only when non-null. ADS_CODE is TEXT PRIMARY KEY NOT NULL, so each stored row needs a
        // distinct non-null adsCode.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_CONFIG_DB_ENTITY\" (" +
                "\"ADS_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: adsCode
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"ADS_ID\" TEXT," + // 2: adsId
                "\"AD_NAME\" TEXT," + // 3: adName
                "\"AD_TYPE\" INTEGER NOT NULL ," + // 4: adType
                "\"BD_STYLE\" INTEGER NOT NULL ," + // 5: bdStyle
                "\"DISPLAY_MODE\" INTEGER NOT NULL ," + // 6: displayMode
                "\"DISPLAY_COUNT\" INTEGER NOT NULL ," + // 7: displayCount
                "\"TITLE\" TEXT," + // 8: title
                "\"REMARK\" TEXT," + // 9: remark
                "\"RESOURCE\" INTEGER NOT NULL ," + // 10: resource
                "\"TIMESTAMP\" TEXT," + // 11: timestamp
                "\"APK_PACK_NAMES\" TEXT," + // 12: apkPackNames
                "\"PACK_NAME\" TEXT," + // 13: packName
                "\"DOWNLOAD_DETAIL\" TEXT," + // 14: downloadDetail
                "\"DETAIL_URL\" TEXT," + // 15: detailUrl
                "\"SOURCE\" TEXT," + // 16: source
                "\"LINK_TYPE\" INTEGER NOT NULL ," + // 17: linkType
                "\"WEB_URL\" TEXT," + // 18: webUrl
                "\"BROWSER_TYPE\" INTEGER NOT NULL ," + // 19: browserType
                "\"ADS_IMG\" TEXT," + // 20: adsImg
                "\"BTN_NAME\" TEXT," + // 21: btnName
                "\"IS_EXCEPTION_TIME_SWITCH\" INTEGER NOT NULL ," + // 22: IsExceptionTimeSwitch
                "\"ADS_DETAIL\" TEXT," + // 23: adsDetail
                "\"IS_AD_ICON\" INTEGER NOT NULL ," + // 24: IsAdIcon
                "\"IS_PRELOAD\" INTEGER NOT NULL ," + // 25: isPreload
                "\"NOWTIME\" INTEGER NOT NULL ," + // 26: nowtime
                "\"FREEMINS\" INTEGER NOT NULL ," + // 27: freemins
                "\"AD_COUNT\" INTEGER NOT NULL ," + // 28: AdCount
                "\"CLASS_CODE\" TEXT," + // 29: ClassCode
                "\"INTERVAL_TIME\" INTEGER NOT NULL ," + // 30: intervalTime
                "\"CLICK_RELOAD\" INTEGER NOT NULL ," + // 31: ClickReload
                "\"IS_TOTAL_DISPLAY_COUNT\" INTEGER NOT NULL ," + // 32: IsTotalDisplayCount
                "\"TOTAL_DISPLAY_COUNT\" INTEGER NOT NULL ," + // 33: TotalDisplayCount
                "\"IS_SELF_AD\" INTEGER NOT NULL ," + // 34: IsSelfAd
                "\"IS_MULTI_ADS\" INTEGER NOT NULL ," + // 35: IsMultiAds
                "\"IS_TIME_CTRL\" INTEGER NOT NULL ," + // 36: isTimeCtrl
                "\"CTRL_START_TIME\" TEXT," + // 37: ctrlStartTime
                "\"CTRL_END_TIME\" TEXT," + // 38: ctrlEndTime
                "\"IS_ENABLE_N\" INTEGER NOT NULL ," + // 39: IsEnableN
                "\"N_COUNT\" INTEGER NOT NULL ," + // 40: nCount
                "\"MIN_VIDEO_TIME\" INTEGER NOT NULL ," + // 41: minVideoTime
                "\"MAX_VIDEO_TIME\" INTEGER NOT NULL ," + // 42: maxVideoTime
                "\"RESET_CYCLE\" TEXT," + // 43: resetCycle
                "\"REMIND_TYPE\" INTEGER NOT NULL ," + // 44: RemindType
                "\"FREQUENCY_INTERVAL\" INTEGER NOT NULL ," + // 45: frequencyInterval
                "\"COMMON_SWITCH\" TEXT," + // 46: commonSwitch
                "\"MULTI_ADS_LIST\" TEXT," + // 47: MultiAdsList
                "\"ADS_CONTROL_ITEMS\" TEXT);"); // 48: AdsControlItems
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is a plain DROP TABLE and fails when the table is
        // absent; with true it becomes a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_CONFIG_DB_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reusable insert or update statement from one entity in the DatabaseStatement form;
     * the body must stay identical to the SQLiteStatement overload below, since the two serve the
     * two statement types the superclass can hold.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdConfigDbEntity entity) {
        // The statement object is reused across entities, so old bindings are wiped first; a
        // parameter skipped below because its value is null then stays NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // adsCode fills parameter 1, the primary key column; when it is null nothing is bound, the
        // parameter stays NULL and the NOT NULL constraint on ADS_CODE makes the write fail, so
        // callers need a non-null adsCode.
        String adsCode = entity.getAdsCode();
        if (adsCode != null) {
            stmt.bindString(1, adsCode);
        }
        // Int getters are widened to long by bindLong and are always bound, matching their NOT
        // NULL INTEGER columns; an unset int field is stored as 0.
        stmt.bindLong(2, entity.getId());
 
        String adsId = entity.getAdsId();
        if (adsId != null) {
            stmt.bindString(3, adsId);
        }
 
        String adName = entity.getAdName();
        if (adName != null) {
            stmt.bindString(4, adName);
        }
        // Bind index is the Property ordinal plus one: AdType has ordinal 4, so it goes to
        // parameter 5, and DisplayCount with ordinal 7 goes to parameter 8.
        stmt.bindLong(5, entity.getAdType());
        stmt.bindLong(6, entity.getBdStyle());
        stmt.bindLong(7, entity.getDisplayMode());
        stmt.bindLong(8, entity.getDisplayCount());
 
        // Nullable String fields share one pattern: a null value skips the bind, and clearBindings
        // has already left that parameter as SQL NULL.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
        stmt.bindLong(11, entity.getResource());
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(12, timestamp);
        }
 
        String apkPackNames = entity.getApkPackNames();
        if (apkPackNames != null) {
            stmt.bindString(13, apkPackNames);
        }
 
        String packName = entity.getPackName();
        if (packName != null) {
            stmt.bindString(14, packName);
        }
 
        String downloadDetail = entity.getDownloadDetail();
        if (downloadDetail != null) {
            stmt.bindString(15, downloadDetail);
        }
 
        String detailUrl = entity.getDetailUrl();
        if (detailUrl != null) {
            stmt.bindString(16, detailUrl);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(17, source);
        }
        stmt.bindLong(18, entity.getLinkType());
 
        String webUrl = entity.getWebUrl();
        if (webUrl != null) {
            stmt.bindString(19, webUrl);
        }
        stmt.bindLong(20, entity.getBrowserType());
 
        String adsImg = entity.getAdsImg();
        if (adsImg != null) {
            stmt.bindString(21, adsImg);
        }
 
        String btnName = entity.getBtnName();
        if (btnName != null) {
            stmt.bindString(22, btnName);
        }
        stmt.bindLong(23, entity.getIsExceptionTimeSwitch());
 
        String adsDetail = entity.getAdsDetail();
        if (adsDetail != null) {
            stmt.bindString(24, adsDetail);
        }
        stmt.bindLong(25, entity.getIsAdIcon());
        stmt.bindLong(26, entity.getIsPreload());
        stmt.bindLong(27, entity.getNowtime());
        stmt.bindLong(28, entity.getFreemins());
        stmt.bindLong(29, entity.getAdCount());
 
        String classCode = entity.getClassCode();
        if (classCode != null) {
            stmt.bindString(30, classCode);
        }
        stmt.bindLong(31, entity.getIntervalTime());
        stmt.bindLong(32, entity.getClickReload());
        stmt.bindLong(33, entity.getIsTotalDisplayCount());
        stmt.bindLong(34, entity.getTotalDisplayCount());
        stmt.bindLong(35, entity.getIsSelfAd());
        stmt.bindLong(36, entity.getIsMultiAds());
        stmt.bindLong(37, entity.getIsTimeCtrl());
 
        String ctrlStartTime = entity.getCtrlStartTime();
        if (ctrlStartTime != null) {
            stmt.bindString(38, ctrlStartTime);
        }
 
        String ctrlEndTime = entity.getCtrlEndTime();
        if (ctrlEndTime != null) {
            stmt.bindString(39, ctrlEndTime);
        }
        stmt.bindLong(40, entity.getIsEnableN());
        stmt.bindLong(41, entity.getNCount());
        stmt.bindLong(42, entity.getMinVideoTime());
        stmt.bindLong(43, entity.getMaxVideoTime());
 
        String resetCycle = entity.getResetCycle();
        if (resetCycle != null) {
            stmt.bindString(44, resetCycle);
        }
        stmt.bindLong(45, entity.getRemindType());
        stmt.bindLong(46, entity.getFrequencyInterval());
 
        // Lists are stored only through the converter; a null list leaves COMMON_SWITCH as NULL
        // and readEntity turns that NULL back into a null list without calling the converter.
        List<AdConfigDbEntity.CommonSwitchBean> commonSwitch = entity.getCommonSwitch();
        if (commonSwitch != null) {
            stmt.bindString(47, commonSwitchConverter.convertToDatabaseValue(commonSwitch));
        }
 
        List<AdConfigDbEntity.MultiAdsListBean> MultiAdsList = entity.getMultiAdsList();
        if (MultiAdsList != null) {
            stmt.bindString(48, MultiAdsListConverter.convertToDatabaseValue(MultiAdsList));
        }
 
        List<AdConfigDbEntity.AdsControlItemsBean> AdsControlItems = entity.getAdsControlItems();
        if (AdsControlItems != null) {
            // Parameter 49 is the last one and matches the final column of the CREATE TABLE
            // statement; binding past it would fall outside the statement's parameter count.
            stmt.bindString(49, AdsControlItemsConverter.convertToDatabaseValue(AdsControlItems));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for
     * android.database.sqlite.SQLiteStatement; any change to indices or null handling has to be
     * made in both bodies, or rows would differ depending on which statement type is in use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdConfigDbEntity entity) {
        // Clearing first has the same reason here: skipped null parameters must read as NULL, not
        // as leftovers from the previous entity.
        stmt.clearBindings();
 
        String adsCode = entity.getAdsCode();
        if (adsCode != null) {
            stmt.bindString(1, adsCode);
        }
        stmt.bindLong(2, entity.getId());
 
        String adsId = entity.getAdsId();
        if (adsId != null) {
            stmt.bindString(3, adsId);
        }
 
        String adName = entity.getAdName();
        if (adName != null) {
            stmt.bindString(4, adName);
        }
        stmt.bindLong(5, entity.getAdType());
        stmt.bindLong(6, entity.getBdStyle());
        stmt.bindLong(7, entity.getDisplayMode());
        stmt.bindLong(8, entity.getDisplayCount());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
        stmt.bindLong(11, entity.getResource());
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(12, timestamp);
        }
 
        String apkPackNames = entity.getApkPackNames();
        if (apkPackNames != null) {
            stmt.bindString(13, apkPackNames);
        }
 
        String packName = entity.getPackName();
        if (packName != null) {
            stmt.bindString(14, packName);
        }
 
        String downloadDetail = entity.getDownloadDetail();
        if (downloadDetail != null) {
            stmt.bindString(15, downloadDetail);
        }
 
        String detailUrl = entity.getDetailUrl();
        if (detailUrl != null) {
            stmt.bindString(16, detailUrl);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(17, source);
        }
        stmt.bindLong(18, entity.getLinkType());
 
        String webUrl = entity.getWebUrl();
        if (webUrl != null) {
            stmt.bindString(19, webUrl);
        }
        stmt.bindLong(20, entity.getBrowserType());
 
        String adsImg = entity.getAdsImg();
        if (adsImg != null) {
            stmt.bindString(21, adsImg);
        }
 
        String btnName = entity.getBtnName();
        if (btnName != null) {
            stmt.bindString(22, btnName);
        }
        stmt.bindLong(23, entity.getIsExceptionTimeSwitch());
 
        String adsDetail = entity.getAdsDetail();
        if (adsDetail != null) {
            stmt.bindString(24, adsDetail);
        }
        stmt.bindLong(25, entity.getIsAdIcon());
        stmt.bindLong(26, entity.getIsPreload());
        stmt.bindLong(27, entity.getNowtime());
        stmt.bindLong(28, entity.getFreemins());
        stmt.bindLong(29, entity.getAdCount());
 
        String classCode = entity.getClassCode();
        if (classCode != null) {
            stmt.bindString(30, classCode);
        }
        stmt.bindLong(31, entity.getIntervalTime());
        stmt.bindLong(32, entity.getClickReload());
        stmt.bindLong(33, entity.getIsTotalDisplayCount());
        stmt.bindLong(34, entity.getTotalDisplayCount());
        stmt.bindLong(35, entity.getIsSelfAd());
        stmt.bindLong(36, entity.getIsMultiAds());
        stmt.bindLong(37, entity.getIsTimeCtrl());
 
        String ctrlStartTime = entity.getCtrlStartTime();
        if (ctrlStartTime != null) {
            stmt.bindString(38, ctrlStartTime);
        }
 
        String ctrlEndTime = entity.getCtrlEndTime();
        if (ctrlEndTime != null) {
            stmt.bindString(39, ctrlEndTime);
        }
        stmt.bindLong(40, entity.getIsEnableN());
        stmt.bindLong(41, entity.getNCount());
        stmt.bindLong(42, entity.getMinVideoTime());
        stmt.bindLong(43, entity.getMaxVideoTime());
 
        String resetCycle = entity.getResetCycle();
        if (resetCycle != null) {
            stmt.bindString(44, resetCycle);
        }
        stmt.bindLong(45, entity.getRemindType());
        stmt.bindLong(46, entity.getFrequencyInterval());
 
        List<AdConfigDbEntity.CommonSwitchBean> commonSwitch = entity.getCommonSwitch();
        if (commonSwitch != null) {
            stmt.bindString(47, commonSwitchConverter.convertToDatabaseValue(commonSwitch));
        }
 
        List<AdConfigDbEntity.MultiAdsListBean> MultiAdsList = entity.getMultiAdsList();
        if (MultiAdsList != null) {
            stmt.bindString(48, MultiAdsListConverter.convertToDatabaseValue(MultiAdsList));
        }
 
        List<AdConfigDbEntity.AdsControlItemsBean> AdsControlItems = entity.getAdsControlItems();
        if (AdsControlItems != null) {
            stmt.bindString(49, AdsControlItemsConverter.convertToDatabaseValue(AdsControlItems));
        }
    }

    /**
     * Reads only the key column, which sits at offset + 0 because AdsCode has ordinal 0; a NULL in
     * that column gives a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdConfigDbEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, reading column offset + ordinal for each
        // property in constructor order. With offset 0, adsCode comes from column 0 and the lists
        // from columns 46 to 48; with offset 10 the same fields come from columns 10 and 56 to 58.
        // String and list columns are checked with isNull so a NULL becomes null, while int
        // columns are read with getInt without that check.
        AdConfigDbEntity entity = new AdConfigDbEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // adsCode
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // adsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // adName
            cursor.getInt(offset + 4), // adType
            cursor.getInt(offset + 5), // bdStyle
            cursor.getInt(offset + 6), // displayMode
            cursor.getInt(offset + 7), // displayCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.getInt(offset + 10), // resource
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // timestamp
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // apkPackNames
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // packName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // downloadDetail
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // detailUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // source
            cursor.getInt(offset + 17), // linkType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // webUrl
            cursor.getInt(offset + 19), // browserType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // adsImg
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // btnName
            cursor.getInt(offset + 22), // IsExceptionTimeSwitch
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // adsDetail
            cursor.getInt(offset + 24), // IsAdIcon
            cursor.getInt(offset + 25), // isPreload
            cursor.getInt(offset + 26), // nowtime
            cursor.getInt(offset + 27), // freemins
            cursor.getInt(offset + 28), // AdCount
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // ClassCode
            cursor.getInt(offset + 30), // intervalTime
            cursor.getInt(offset + 31), // ClickReload
            cursor.getInt(offset + 32), // IsTotalDisplayCount
            cursor.getInt(offset + 33), // TotalDisplayCount
            cursor.getInt(offset + 34), // IsSelfAd
            cursor.getInt(offset + 35), // IsMultiAds
            cursor.getInt(offset + 36), // isTimeCtrl
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // ctrlStartTime
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // ctrlEndTime
            cursor.getInt(offset + 39), // IsEnableN
            cursor.getInt(offset + 40), // nCount
            cursor.getInt(offset + 41), // minVideoTime
            cursor.getInt(offset + 42), // maxVideoTime
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // resetCycle
            cursor.getInt(offset + 44), // RemindType
            cursor.getInt(offset + 45), // frequencyInterval
            cursor.isNull(offset + 46) ? null : commonSwitchConverter.convertToEntityProperty(cursor.getString(offset + 46)), // commonSwitch
            cursor.isNull(offset + 47) ? null : MultiAdsListConverter.convertToEntityProperty(cursor.getString(offset + 47)), // MultiAdsList
            cursor.isNull(offset + 48) ? null : AdsControlItemsConverter.convertToEntityProperty(cursor.getString(offset + 48)) // AdsControlItems
        );
        // The constructor argument order must match the Property ordinals exactly; a swapped pair
        // of int arguments would compile and silently put values in the wrong fields.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdConfigDbEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row instead of creating a new one,
        // using the same indices and null handling as the constructor-based readEntity, so the two
        // must change together.
        entity.setAdsCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setAdsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAdType(cursor.getInt(offset + 4));
        entity.setBdStyle(cursor.getInt(offset + 5));
        entity.setDisplayMode(cursor.getInt(offset + 6));
        entity.setDisplayCount(cursor.getInt(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setResource(cursor.getInt(offset + 10));
        entity.setTimestamp(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setApkPackNames(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPackName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDownloadDetail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDetailUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSource(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLinkType(cursor.getInt(offset + 17));
        entity.setWebUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBrowserType(cursor.getInt(offset + 19));
        entity.setAdsImg(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBtnName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsExceptionTimeSwitch(cursor.getInt(offset + 22));
        entity.setAdsDetail(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIsAdIcon(cursor.getInt(offset + 24));
        entity.setIsPreload(cursor.getInt(offset + 25));
        entity.setNowtime(cursor.getInt(offset + 26));
        entity.setFreemins(cursor.getInt(offset + 27));
        entity.setAdCount(cursor.getInt(offset + 28));
        entity.setClassCode(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIntervalTime(cursor.getInt(offset + 30));
        entity.setClickReload(cursor.getInt(offset + 31));
        entity.setIsTotalDisplayCount(cursor.getInt(offset + 32));
        entity.setTotalDisplayCount(cursor.getInt(offset + 33));
        entity.setIsSelfAd(cursor.getInt(offset + 34));
        entity.setIsMultiAds(cursor.getInt(offset + 35));
        entity.setIsTimeCtrl(cursor.getInt(offset + 36));
        entity.setCtrlStartTime(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setCtrlEndTime(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setIsEnableN(cursor.getInt(offset + 39));
        entity.setNCount(cursor.getInt(offset + 40));
        entity.setMinVideoTime(cursor.getInt(offset + 41));
        entity.setMaxVideoTime(cursor.getInt(offset + 42));
        entity.setResetCycle(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setRemindType(cursor.getInt(offset + 44));
        entity.setFrequencyInterval(cursor.getInt(offset + 45));
        // Converters run only on non-NULL text, so an empty or absent column never reaches
        // convertToEntityProperty; what a stored empty string becomes depends on the converter.
        entity.setCommonSwitch(cursor.isNull(offset + 46) ? null : commonSwitchConverter.convertToEntityProperty(cursor.getString(offset + 46)));
        entity.setMultiAdsList(cursor.isNull(offset + 47) ? null : MultiAdsListConverter.convertToEntityProperty(cursor.getString(offset + 47)));
        entity.setAdsControlItems(cursor.isNull(offset + 48) ? null : AdsControlItemsConverter.convertToEntityProperty(cursor.getString(offset + 48)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AdConfigDbEntity entity, long rowId) {
        // The row id SQLite returns is ignored because the key is the adsCode string the entity
        // already holds; the insert does not assign or change the key.
        return entity.getAdsCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AdConfigDbEntity entity) {
        // Accepts a null entity and answers null, so callers that look up keys for possibly absent
        // entities need no separate check.
        if(entity != null) {
            return entity.getAdsCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AdConfigDbEntity entity) {
        // An entity counts as keyed only when adsCode is non-null; unlike getKey this reads entity
        // directly, so the entity passed in must not be null.
        return entity.getAdsCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the superclass refresh and update existing entity instances, which
        // relies on the setter-based readEntity above to copy row values into them.
        return true;
    }
    
}
