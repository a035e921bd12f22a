/*
 * Type-2 item that stores only its content; count, description and title come from AdItemHelper,
 * giving 0 and empty strings.
 */
package com.seldeno.picent.share.content;

public class AdItemType2 implements AdItem {

	private String content;

	public AdItemType2(String content) {
		this.content = content;
	}

	@Override
	public String getContent() {
		return this.content;
	}

	@Override
	public int getCount() {
		return AdItemHelper.count(this);
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public String getDescription() {
		return AdItemHelper.describe(this);
	}

	@Override
	public String getTitle() {
		return AdItemHelper.title(this);
	}

}
