/*
 * Shows a full-screen ad from an AdSlot2, either inside this dialog or, for two ad types, by
 * binding the slot straight to the host activity with no dialog; showAd picks the path. On the
 * dialog path the slot is stored in JsonUtils, and onRestoreParams takes it back before initData
 * checks VIP status, ad presence and isInterrupted, then waits for the container's first layout to
 * call AdSlot2.showAd. A static list, sShownAds, holds the slots this class has started showing so
 * hasAdShowing can answer across instances. Subclasses decide what dismissal means through
 * dismissAd.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FullscreenAdDialogFragment extends BaseAlbumDialogFragment {
    @BindView(R.id.vg_fullscreen_ad_container)
    ViewGroup mFlContainer;

    protected AdSlot2 ad;
    /**
     * Set when the ad reports it was closed; onResume reads it to decide whether to dismiss.
     */
    private boolean adClicked;

    /**
     * Static and shared by all instances, so hasAdShowing can check a slot started by any fragment
     * of this class, not only this one.
     */
    private static List<AdSlot2> sShownAds = new ArrayList<>();

    /**
     * On the dialog path this runs wherever no ad is shown or the shown ad ends: VIP, interrupted,
     * no ad, state change, error and the onResume check.
     */
    protected abstract void dismissAd();

    /**
     * Returns true as soon as any tracked slot reports isAdShowing; an empty list gives false.
     */
    public static boolean hasAdShowing() {
        if (sShownAds != null) {
            for (AdSlot2 ad : sShownAds) {
                if (ad.isAdShowing()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hook checked only after an ad is known to exist; returning true dismisses without showing.
     * Defaults to false.
     */
    protected boolean isInterrupted() {
        return false;
    }

    /**
     * In album mode this id is passed through AdUtil.getNativeAdLayout before use; otherwise it is
     * used as is.
     */
    @LayoutRes
    protected int getAdLayoutId() {
        return R.layout.ad_fullscreen1;
    }

    protected boolean isAlbumMode() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isCancelableByUser() {
        return true;
    }


    @Override
    protected boolean hasUnlockAnimation() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fullscreen_ad;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The VIP check runs first, so a VIP user never reaches the ad checks and the slot is
        // never added to sShownAds.
        if (AlbumUtils.isVipOrSwitch()){
            dismissAd();
            DebugLog.logInfo("[FullscreenAdActivity:80]:[initData]---> ", "是vip,不展示");
            return;
        }
        if (ad != null && ad.hasAd()) {
            if (isInterrupted()) {
                DebugLog.logInfo("[FullscreenAdActivity:71]:[initData]---> ", "执行中断展示广告的情况,不展示");
                dismissAd();
                return;
            }
            // Tracked before showing, so hasAdShowing can see this slot from now until onDestroy
            // removes it.
            sShownAds.add(ad);
            // Showing waits for the container's next global layout so it has been measured; the
            // listener removes itself first so showAd runs only once.
            mFlContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mFlContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int adLayoutId = isAlbumMode() ? AdUtil.getNativeAdLayout(getAdLayoutId()) : getAdLayoutId();
                    ad.showAd(getHostActivity(), mFlContainer, adLayoutId, new AdDataListener() {
                        @Override
                        public void onDataReady(NativeAdViews nativeAdViews, AbstractAdAdapter adapter) {
                            // Ready native views go to the onAdClicked hook, which does nothing
                            // unless a subclass overrides it.
                            onAdClicked(nativeAdViews, adapter);
                        }
                    }, new AdStateListener() {
                        @Override
                        public void onStateChanged(AbstractAdAdapter adapter, boolean isReady) {
                            dismissAd();
                        }
                    }, new AdEventListener() {
                        @Override
                        public void onAdShown(AbstractAdAdapter adapter) {

                        }

                        @Override
                        public void onAdClosed(AbstractAdAdapter adapter) {
                            adClicked = true;
                        }
                    }, new AdErrorListener() {
                        @Override
                        public void onAdReady(AbstractAdAdapter adapter) {
                            onAdDisplayed(adapter);
                        }

                        @Override
                        public void onAdError(AbstractAdAdapter adapter, String msg) {
                            dismissAd();
                        }
                    });
                }
            });
        } else {
            dismissAd();
            DebugLog.logInfo("[FullscreenAdActivity:69]:[initData]---> ", "没有请求到广告,不展示");
        }
    }

    /**
     * Only album mode moves AdUtil's native layout index forward, matching the only mode that
     * picks its layout through AdUtil.getNativeAdLayout.
     */
    private void onAdDisplayed(AbstractAdAdapter adapter) {
        if (isAlbumMode()) {
            AdUtil.advanceNativeAdLayoutIndex(adapter);
        }
    }

    protected void onAdClicked(NativeAdViews nativeAdViews, AbstractAdAdapter adapter) {

    }

    @Override
    public boolean isShowing2() {
        // Also counts as showing while the slot itself reports an ad on screen, which covers the
        // direct path where no dialog is shown.
        return super.isShowing2() || (ad != null && ad.isAdShowing());
    }

    @Override
    protected void onRestoreParams(HashMap argMap) {
        // Expects the first param to be the JsonUtils key passed by showAd. The slot is removed
        // from JsonUtils after lookup, so it is taken only once.
        Object firstArg = argMap.get(0);
        if (firstArg instanceof String) {
            String jsonStr = (String) firstArg;
            Object abstractAdSlot = JsonUtils.get(jsonStr);
            // Any other object under the key leaves ad null and the entry in JsonUtils; initData
            // then dismisses as if no ad was requested.
            if (abstractAdSlot instanceof AdSlot2) {
                ad = (AdSlot2) abstractAdSlot;
                JsonUtils.remove(jsonStr);
                addAdListener(ad);
            }
        }
    }

    public void showAd(FragmentActivity activity, AdSlot2 ad) {
        // getCurrentAd() must be non-null here. When its ad type is 1502 or 2201, the slot is
        // bound directly with no dialog. Every other value opens this dialog through
        // showWithParams.
        if (ad.getCurrentAd().getAdType() == 1502 || ad.getCurrentAd().getAdType() == 2201) {
            showFullscreenAd(activity, ad);
        } else {
            // The key returned by JsonUtils.add becomes the first param that onRestoreParams looks
            // up.
            super.showWithParams(activity, JsonUtils.add(ad));
        }
    }

    /**
     * Binds the slot to the activity without this dialog; it stays in sShownAds until its state
     * changes or it errors, and a BaseAlbumActivity host also receives it through addAd. A null
     * slot does nothing.
     */
    private void showFullscreenAd(Activity activity, AdSlot2 adSlot) {
        if (adSlot != null) {
            ad = adSlot;
            sShownAds.add(ad);
            adSlot.bindListeners(activity, new AdStateListener() {
                @Override
                public void onStateChanged(AbstractAdAdapter adapter, boolean isReady) {
                    sShownAds.remove(adSlot);
                }
            }, new AdEventListener() {
                @Override
                public void onAdShown(AbstractAdAdapter adapter) {

                }

                @Override
                public void onAdClosed(AbstractAdAdapter adapter) {
                    adClicked = true;
                }
            }, new AdErrorListener() {
                @Override
                public void onAdReady(AbstractAdAdapter adapter) {

                }

                @Override
                public void onAdError(AbstractAdAdapter adapter, String reason) {
                    sShownAds.remove(adSlot);
                }
            });
            if (activity instanceof BaseAlbumActivity) {
                ((BaseAlbumActivity) activity).addAd(adSlot);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            // Drops this fragment's slot from the shared list so hasAdShowing stops consulting it
            // once the fragment is gone.
            sShownAds.remove(ad);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the ad was closed, returning here dismisses unless the current ad's tier is 10;
        // for example tier 3 dismisses and tier 10 keeps the dialog open. A null slot or current
        // ad also keeps it open.
        if (adClicked && ad != null && ad.getCurrentAd() != null && ad.getCurrentAd().getTier() != 10) {
            dismissAd();
        }
    }
}
