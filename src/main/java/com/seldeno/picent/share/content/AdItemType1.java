/*
 * Deprecated type-1 item whose constructor string is exposed as the description, while content,
 * title and count fall back to AdItemHelper defaults.
 */
package com.seldeno.picent.share.content;

@Deprecated
public class AdItemType1 implements AdItem {

	private String content;

	public AdItemType1(String content) {
		this.content = content;
	}

	@Override
	public String getDescription() {
		return this.content;
	}

	@Override
	public String getContent() {
		// Content comes from the helper's subtitle, which is an empty string.
		return AdItemHelper.subtitle(this);
	}

	@Override
	public int getCount() {
		return AdItemHelper.count(this);
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public String getTitle() {
		return AdItemHelper.title(this);
	}

}
