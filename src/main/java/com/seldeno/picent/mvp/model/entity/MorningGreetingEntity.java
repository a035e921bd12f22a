/*
 * Models the morning-greeting photo feed: a display-position string, a total count, a watermark
 * flag and a list of photo items. Each item holds image URLs, download counters and a per-item
 * watermark choice. That choice picks which URL supplies the file extension in getSaveFilename,
 * and getDownloadFile builds the local camera-folder path from that name. Getters replace a null
 * display position, size ratio or watermarked URL with a fixed default, so callers get a non-null
 * string for those three.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.utils.FileUtils2;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import kotlin.text.StringsKt;

public class MorningGreetingEntity implements Serializable {

	private static final long serialVersionUID = -8876126132703162240L;
	/**
	 * 页面展示位置，默认 "0,1"
	 */
	private String userDisplayFunction;
	/**
	 * 图片显示的总数量
	 */
	private int totalCount;
	/**
	 * 功能是否显示水印(1=显示)
	 */
	private int watermark;

	private List<GreetingPhotoListBean> greetingPhotoList;

	public List<GreetingPhotoListBean> getGreetingPhotoList() {
		return greetingPhotoList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public String getUserDisplayFunction() {
		return userDisplayFunction == null ? "0,1" : userDisplayFunction;
	}

	public boolean hasWatermark() {
		// Only the exact value 1 turns the watermark on; 0 (the unset default) or any other number
		// means off.
		return watermark == 1;
	}

	public void setGreetingPhotoList(List<GreetingPhotoListBean> greetingPhotoList) {
		this.greetingPhotoList = greetingPhotoList;
	}

	public void setUserDisplayFunction(String userDisplayFunction) {
		this.userDisplayFunction = userDisplayFunction;
	}

	public static class GreetingPhotoListBean implements Serializable {
		private static final long serialVersionUID = -5488201813765917850L;
		/**
		 * id
		 */
		private int id;
		private int appId;
		/**
		 * 标题
		 */
		private String title;
		/**
		 * 内容
		 */
		private String remark;
		/**
		 * 展示图
		 */
		private String thumbImage;
		/**
		 * 原图（带水印）
		 */
		private String originalImageWithWatermark;
		/**
		 * 原图
		 */
		private String originalImage;
		/**
		 * 是否启用(1=启用)
		 */
		private int enable;
		/**
		 * 当前分类id
		 */
		private int currentCategoryId;
		/**
		 * 当前分类名称
		 */
		private String currentCategoryName;
		/**
		 * 初始下载量
		 */
		private int initDownload;
		/**
		 * 真实下载量
		 */
		private int realDownload;
		/**
		 * 是否推荐
		 */
		private int recommend;
		/**
		 * 内容类型
		 */
		private int photoType;
		/**
		 * 最低版本号
		 */
		private String versionMin;
		/**
		 * 最高版本号
		 */
		private String versionMax;
		/**
		 * 下载量显示
		 */
		private String formattedDownloadCount;

		/**
		 * 图片比例，默认 "3:4"
		 */
		private String sizeRatio;
		private int highLevel;

		/**
		 * Defaults to true, so getSaveFilename reads the watermarked URL and writes flag digit "1"
		 * until setShowWatermark(false) is called.
		 */
		private boolean mShowWatermark = true;
		private String shareType;

		public int getCurrentCategoryId() {
			return currentCategoryId;
		}

		public String getCurrentCategoryName() {
			return currentCategoryName;
		}

		/**
		 * Shown count is the seeded count plus real downloads, e.g. initDownload 100 and
		 * realDownload 5 give 105.
		 */
		public int getDownloadCount() {
			return initDownload + realDownload;
		}

		public File getDownloadFile() {
			// Joins the camera directory, the platform separator and the save filename; this only
			// describes a path and does not create the file.
			return new File(FileUtils2.getCameraDir().concat(File.separator).concat(getSaveFilename()));
		}

		public String getFormattedDownloadCount() {
			return formattedDownloadCount;
		}

		public int getId() {
			return id;
		}

		public String getOriginalImage() {
			return originalImage;
		}

		public String getOriginalImageWithWatermark() {
			// Null becomes "" so that substringAfterLast in getSaveFilename always gets a non-null
			// receiver.
			return originalImageWithWatermark == null ? "" : originalImageWithWatermark;
		}

		public int getPhotoType() {
			return photoType;
		}

		public int getRecommend() {
			return recommend;
		}

		public String getRemark() {
			return remark;
		}

		public String getSaveFilename() {
			// 文件后缀取自图片地址
			String ext = StringsKt.substringAfterLast(mShowWatermark? getOriginalImageWithWatermark() : (getOriginalImage() == null ? "" : getOriginalImage()), ".", "");
			// With id 42 the name is "agg_greeting_421.jpg" when watermarked and
			// "agg_greeting_420.jpg" when not; if the URL had no dot the name ends in a bare ".".
			return "agg_greeting_" + getId() + (mShowWatermark? "1" : "0") + "." + ext;
		}

		public String getShareType() {
			return shareType;
		}

		public String getSizeRatio() {
			return sizeRatio == null ? "3:4" : sizeRatio;
		}

		public String getThumbImage() {
			return thumbImage;
		}

		public String getTitle() {
			return title;
		}

		public boolean isEnable() {
			// Enabled only when the field is exactly 1.
			return enable == 1;
		}

		public void setCurrentCategoryId(int currentCategoryId) {
			this.currentCategoryId = currentCategoryId;
		}

		public void setFormattedDownloadCount(String formattedDownloadCount) {
			this.formattedDownloadCount = formattedDownloadCount;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setShareType(String shareType) {
			this.shareType = shareType;
		}

		public void setShowWatermark(boolean showWatermark) {
			mShowWatermark = showWatermark;
		}

		public boolean showWatermark() {
			return mShowWatermark;
		}
	}
}
