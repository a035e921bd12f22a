/*
 * Holds one banner configuration record; of its fields only dataList has a getter, so the rest are
 * reachable only by reflection. Each DataListBean entry carries a name, image strings, a jump
 * function and ordering data.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 弹出banner，切换基地接口Bean
 */
public class BannerEntity implements Serializable {

	private static final long serialVersionUID = -1545609779988154433L;

	private int id;
	private int appId;
	private String channels;
	private int displaOrder;
	private String name;
	private String remark;
	private String useVersionS;
	private String useVersionE;
	private int beginInstalledDay;
	private int endInstalledDay;
	private int showType;
	private int coid;
	private int ncoid;
	private int channelTag;
	private int versionTag;
	private int enable;
	/**
	 * Null when absent, so callers must check before iterating.
	 */
	private List<DataListBean> dataList;

	public List<DataListBean> getDataList() {
		return dataList;
	}

	public static class DataListBean implements Serializable {

		private static final long serialVersionUID = -6607549957822760695L;

		private int baseId;
		private String name;
		private String jumpFunction;
		private String otherParams;
		private String configParams;
		private String bannerImg;
		private String popupImg;
		/**
		 * Entries are not sorted by this value here; a caller that wants display order must sort
		 * the list itself.
		 */
		private int displayOrder;
		private int enable;

		private int id;
		private String clickId;
		private String showId;
		private String closeImg;
		private String remark;


		public int getId() {
			return id;
		}

		public String getConfigParams() {
			return configParams;
		}

		public String getName() {
			return name;
		}

		public String getBannerImg() {
			return bannerImg;
		}

		public String getCloseImg() {
			// Maps null to an empty string, so a missing closeImg yields "" and callers can test
			// its length instead of null; the other getters return null as is.
			return closeImg==null?"":closeImg;
		}

		public String getPopupImg() {
			return popupImg;
		}

		public int getBaseId() {
			return baseId;
		}

		public int getDisplayOrder() {
			return displayOrder;
		}

		public String getJumpFunction() {
			return jumpFunction;
		}
	}
}
