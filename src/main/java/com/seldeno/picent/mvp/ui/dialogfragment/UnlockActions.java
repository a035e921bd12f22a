/*
 * Static entry points, one per unlock-dialog event, from start, success, failure, cancel and retry
 * through buy, VIP, ad, share and coupon actions. Each takes an
 * UnlockDialogFragment.UnlockActionListener and has an empty body, so calling any of them has no
 * effect.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

/**
 * All members are static and there are no fields, so nothing is shared between calls.
 */
public final class UnlockActions {
	public static void onUnlockStart(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onUnlockSuccess(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onUnlockFailed(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onUnlockCancel(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onUnlockRetry(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onUnlockShown(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onUnlockDismissed(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onReset(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onClose(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onBuy(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onVipUnlock(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onAdUnlock(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onShareClick(UnlockDialogFragment.UnlockActionListener listener) {}

	public static void onCouponClick(UnlockDialogFragment.UnlockActionListener listener) {}
}
