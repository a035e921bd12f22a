// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served. It answers as a
// network with no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        default void onShow() {
        }

        default void onSelected(int position, String value) {
        }

        default void onSelected(int position, String value, boolean enforce) {
        }

        default void onCancel() {
        }

        default void onRefuse() {
        }
    }

    void showDislikeDialog();

    void setDislikeInteractionCallback(DislikeInteractionCallback callback);
}
