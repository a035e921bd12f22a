/*
 * Holds the reply of an image merge request: a log id, the result image URL, and an error code and
 * message. Field names follow the reply's snake_case keys, while the accessors use camel case.
 */
package com.seldeno.picent.mvp.model.entity;

public class FusionMergeEntity {
	private String log_id;
	private String imageUrl;
	private String error_code; // 0
	private String error_msg; // Success

	public String getErrorCode() {
		return error_code;
	}

	public String getErrorMsg() {
		return error_msg;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLogId() {
		return log_id;
	}

	public void setErrorCode(String error_code) {
		this.error_code = error_code;
	}

	public void setErrorMsg(String error_msg) {
		this.error_msg = error_msg;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLogId(String log_id) {
		this.log_id = log_id;
	}
}
