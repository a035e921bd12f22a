/*
 * Represents one gallery item (image or video) as a greenDAO entity carrying media metadata,
 * location, favourite state, face and AI results. After the DAO attaches a session through
 * __setDaoSession, getTags lazily loads the many-to-many tags and update/delete/refresh write
 * through the entity's DAO. Identity is the url alone, and compareTo orders items newest-first by
 * takenTimestamp for IMultiItemEntity lists. Transient fields (session, DAO, bounds, mediaStatus)
 * are dropped by Java serialization, so a deserialized copy is detached.
 */
package com.seldeno.picent.mvp.model.entity;

import android.graphics.Rect;

import com.seldeno.picent.app.album.persion.PersonScanManager;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.BitmapUtil;
import com.seldeno.picent.app.utils.FileTypeUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;

import greendao.DaoSession;
import greendao.PhotoEntityDao;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.DaoException;

public class PhotoEntity implements IMultiItemEntity, Serializable, Cloneable {
	private static final long serialVersionUID = -7563290790632186122L;

	// 文件类型，273 为图片，546 为视频
	private int type = AlbumUtils.PHOTO_TYPE_IMAGE;

	private long takenTimestamp = 0;     // 拍摄/录制时间、修改时间

	private boolean isOptimal = false;

	/**
	 * Transient, so this rectangle is lost on serialization and comes back null.
	 */
	@Deprecated
	private transient Rect bounds;            // 照片位置

	private int faceCount = -1;         // 人脸数量 -1代表未计算

	private double definition;

	private int itemType;

	private String url;

	private String mimeType;

	private Long id;

	private String width;

	private String height;

	private long duration;

	private long size;

	private String bucket_display_name;

	/**
	 * Separate from bucket_display_name: both constructors fill the underscored field, so this one
	 * stays null unless setBucketDisplayName is called.
	 */
	private String bucketDisplayName;

	private String filename;

	private String date_added;

	private String latitude;

	private String longitude;

	private String city; // 城市

	private boolean collect;

	private String aiLabel;

	private Long collectDate;
	private String bucketId;
	private String airResult;

	private List<TagEntity> tags;

	private boolean isViewChecked = true;

	/**
	 * Sets twenty persisted columns but not bucketId, itemType, definition or isOptimal, which
	 * keep their defaults.
	 */
	public PhotoEntity(String width, String height, String bucket_display_name, String filename, String date_added, int type, long duration, long takenTimestamp, Long id, String url, boolean collect, String city, 
			String latitude, String longitude, Long collectDate, long size, String mimeType , int faceCount , String aiLabel , String airResult) {
		super();
		this.width = width;
		this.height = height;
		this.bucket_display_name = bucket_display_name;
		this.filename = filename;
		this.date_added = date_added;
		this.type = type;
		this.duration = duration;
		this.takenTimestamp = takenTimestamp;
		this.id = id;
		this.url = url;
		this.collect = collect;
		this.city = city;
		this.latitude = latitude;
		this.longitude = longitude;
		this.collectDate = collectDate;
		this.size = size;
		this.mimeType = mimeType;
		this.faceCount = faceCount ; 
		this.aiLabel = aiLabel ;
		this.airResult = airResult ; 
	}
	public PhotoEntity() {
	}

	/**
	 * Builds an item from media-store style columns and stores bucketDisplayName into the
	 * underscored field. It leaves type as image, faceCount at -1, collect false and city null.
	 */
	public PhotoEntity(Long id, String url, String mimeType, String width,
			String height, long duration, long size,
			String bucketDisplayName, String displayName,
			String bucketId, long takenTimestamp, String dateAdded, String latitude, String longitude) {
		super();
		this.id = id;
		this.url = url;
		this.mimeType = mimeType;
		this.width = width;
		this.height = height;
		this.duration = duration;
		this.size = size;
		this.bucket_display_name = bucketDisplayName;
		this.filename = displayName;
		this.bucketId = bucketId;
		this.takenTimestamp = takenTimestamp;
		this.date_added = dateAdded;
		this.latitude = latitude ; 
		this.longitude = longitude ; 
	}

	/**
	 * Null until __setDaoSession runs, and null again after deserialization; every DAO-backed
	 * method below then throws DaoException.
	 */
	private transient DaoSession daoSession;

	private transient PhotoEntityDao myDao;

	/**
	 * To-many relationship, resolved on first access (and after reset).
	 * Changes to to-many relations are not persisted, make changes to the target entity.
	 */
	public List<TagEntity> getTags() {
		// Queries outside the lock and assigns under it only if tags is still null. Two concurrent
		// first calls may both query, but the first assignment wins and both return that list.
		if (tags == null) {
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			// Loads by this entity's id, so tags resolve only for a row that has a key.
			List<TagEntity> tagsNew = daoSession.getTagEntityDao()._queryPhotoEntity_Tags(id);
			synchronized (this) {
				if (tags == null) {
					tags = tagsNew;
				}
			}
		}
		return tags;
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a fresh result.
	 */
	public synchronized void resetTags() {
		// Synchronized to pair with the guarded assignment in getTags; the next getTags call
		// queries again.
		tags = null;
	}

	/** Used to resolve relations */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Passing null detaches the entity by clearing both the session and the DAO.
		myDao = daoSession != null ? daoSession.getPhotoEntityDao() : null;
	}

	public void update() {
		// update, delete and refresh all require an attached DAO and otherwise throw.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getWidth() {
		return this.width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return this.height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public long getDuration() {
		return this.duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public boolean isCollect() {
		return this.collect;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
		// Only marking as collected stamps the current time; unmarking leaves the previous
		// collectDate in place.
		if (collect) {
			collectDate = System.currentTimeMillis();
		}
	}

	public boolean getCollect() {
		return this.collect;
	}

	public String getCity() {
		return city == null ? "" : city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public int getItemType() {
		// The unset value 0 is reported as 2, and any value set explicitly, e.g. 5, is returned
		// unchanged.
		return itemType == 0 ? 2 : itemType;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public String getLongitude() {
		return this.longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public Long getCollectDate() {
		return collectDate;
	}

	public void setCollectDate(Long collectDate) {
		this.collectDate = collectDate;
	}

	@Override
	public long getStamp() {
		return takenTimestamp;
	}

	public long getTakenTimestamp() {
		return takenTimestamp;
	}

	public void setTakenTimestamp(long takenTimestamp) {
		this.takenTimestamp = takenTimestamp;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Requires the exact class, so a subclass instance never equals a PhotoEntity.
		if (o == null || PhotoEntity.class != o.getClass()) {
			return false;
		}
		PhotoEntity entity = (PhotoEntity) o;
		// Equality uses the raw url only: two items with different ids but the same url are equal,
		// as are two with null url, and hashCode matches this.
		return Objects.equals(url, entity.url);
	}

	@Override
	public int hashCode() {
		return Objects.hash(url);
	}

	/** 按拍摄时间倒序排列 */
	@Override
	public int compareTo(IMultiItemEntity multiItemEntity) {
		// Uses the sign of the difference instead of casting it to int. For example, another stamp
		// of 2000 against this 1000 gives delta 1000, result 1, so the newer item sorts first.
		long delta = multiItemEntity.getStamp() - getStamp();
		if (delta == 0) {
			return 0;
		} else {
			return delta > 0 ? 1 : -1;
		}
	}


	@Override
	public PhotoEntity clone() {
		PhotoEntity photoEntity = null;
		try {
			// Shallow copy: the tags list, bounds and DAO session are shared with the original.
			// The catch cannot trigger because the class implements Cloneable, so the result is
			// never null.
			photoEntity = (PhotoEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return photoEntity;
	}

	public String getDate_added() {
		return this.date_added;
	}

	public void setDate_added(String date_added) {
		this.date_added = date_added;
	}

	public String getBucket_display_name() {
		return this.bucket_display_name;
	}

	public void setBucket_display_name(String bucket_display_name) {
		this.bucket_display_name = bucket_display_name;
	}

	public String getFilename() {
		return this.filename;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		// Null becomes "" here, while equals, hashCode, getSizes and isGif read the raw field.
		return url == null ? "" : url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public int[] getSizes() {
		// Reads the rotated image dimensions from the file at the raw url each time it is called.
		return BitmapUtil.getRotatedImageSize(this.url);
	}

	public String getDurationText() {
		return DateTimeUtils.formatDuration(duration);
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public boolean hasPerson() {
		return PersonScanManager.getInstance().hasPerson(this);
	}

	public String getBucketId() {
		return bucketId;
	}
	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	public boolean isViewChecked() {
		return isViewChecked;
	}
	public void setViewChecked(boolean viewChecked) {
		isViewChecked = viewChecked;
	}

	/**
	 * 选择状态：“选定”或“未选”，只在列表中使用，不入库
	 */
	private transient String mediaStatus = "未选";

	/**
	 * On a Java-deserialized copy this returns null, not "未选", because field initializers do not
	 * run for transient fields during deserialization.
	 */
	public String getMediaStatus() {
		return mediaStatus;
	}

	public void setMediaStatus(String mediaStatus) {
		this.mediaStatus = mediaStatus;
	}
	public void setBucketDisplayName(String bucketDisplayName) {
		this.bucketDisplayName = bucketDisplayName;
	}

	public String getBucketDisplayName() {
		return bucketDisplayName;
	}

	@Override
	public String toString() {
		return "PhotoEntity{" +
				"url=" + url +
				", date=" + DateTimeUtils.formatDate(takenTimestamp, "yyyy-MM-dd HH:mm:ss.SSS") +
				", size=" + size +
				'}';
	}

	public boolean isGif() {
		// Judges by the url, not by the type field, so a gif stored with the image type also
		// returns true from isImage.
		return FileTypeUtils.isGif(url);
	}

	public boolean isVideo() {
		// isVideo and isImage compare the type field; any other value makes both false.
		return getType() == AlbumUtils.PHOTO_TYPE_VIDEO;
	}

	public boolean isImage() {
		return getType() == AlbumUtils.PHOTO_TYPE_IMAGE;
	}
	public boolean isOptimal() {
		return isOptimal;
	}
	public void setOptimal(boolean optimal) {
		isOptimal = optimal;
	}
	public int getFaceCount() {
		return faceCount;
	}
	public void setFaceCount(int faceCount) {
		this.faceCount = faceCount;
	}
	public double getDefinition() {
		return definition;
	}
	public void setDefinition(double definition) {
		this.definition = definition;
	}

	public String getAiLabel() {
		return aiLabel;
	}
	public void setAiLabel(String aiLabel) {
		this.aiLabel = aiLabel;
	}
	@Deprecated
	public Rect getBounds() {
		return bounds;
	}
	@Deprecated
	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}
	public String getAirResult() {
		return this.airResult;
	}
	public void setAirResult(String airResult) {
		this.airResult = airResult;
	}
}
