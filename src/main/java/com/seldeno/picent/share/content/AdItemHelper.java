/*
 * Default values for AdItem fields: every method ignores its item and returns an empty string, or
 * zero for count.
 */
package com.seldeno.picent.share.content;

/**
 * {@link AdItem} 的默认取值
 */
public final class AdItemHelper {

	public static String describe(AdItem item) {
		return "";
	}

	public static int count(AdItem item) {
		return 0;
	}

	public static String title(AdItem item) {
		return "";
	}

	public static String subtitle(AdItem item) {
		return "";
	}

}
