/*
 * Read-only view of an ad item: numeric type, content, count, description and title.
 */
package com.seldeno.picent.share.content;

public interface AdItem {

	int getType();

	String getContent();

	int getCount();

	String getDescription();

	String getTitle();

}
