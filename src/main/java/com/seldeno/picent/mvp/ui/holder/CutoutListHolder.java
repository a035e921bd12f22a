/*
 * Binds one row of a cutout template list, where the row is a template, a list ad or a creation
 * ad, chosen by the entity's item type in onBindItem. Template rows fill the thumbnail, VIP badge,
 * dynamic icon and an optional finger guide, and mode decides whether the title and usage count
 * show. Ad rows hand the container view to the entity's AdSlot2 and register that slot with the
 * hosting BaseAlbumActivity. Event bus subscribers later hide the finger guide, refresh the lock
 * badge of the matching template, or drop list-ad rows once the user becomes VIP. bindTemplate and
 * onCloseFinger share the "KEY_CUTOUT_LIST_HAS_CLICKED" preference, which decides whether the
 * guide appears.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintProperties;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity2;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateListAdEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.bumptech.glide.Glide;

import org.simple.eventbus.Subscriber;

public class CutoutListHolder extends BaseRvHolder<BaseCutoutTemplateEntity> {

    // <editor-fold desc="View Binding">

    @BindView(R.id.rl_finger_anim)
    @Nullable
    RelativeLayout rl_finger_anim;
    @BindView(R.id.iv_image)
    @Nullable
    ImageView mIvImage;
    @BindView(R.id.tv_name)
    @Nullable
    TextView mTvName;
    @BindView(R.id.tv_number)
    @Nullable
    TextView mTvNumber;
    @BindView(R.id.iv_lock)
    @Nullable
    ImageView mIvLock;
    @BindView(R.id.tv_item_cl_dynamic_icon)
    @Nullable
    View mDynamicIcon;
    @BindView(R.id.vg_cla_container)
    @Nullable
    ViewGroup mVgAdContainer;
    @BindView(R.id.cardView1)
    @Nullable
    View mCardView;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Layout mode read by bindTemplate: 1 hides name and count and clears the card's bottom
     * margin, 0 fills both texts, and any other value leaves them as the recycled view last had
     * them. An int field starts at 0, so rows show text until setMode is called.
     */
    private int mode;

    // </editor-fold>

    public CutoutListHolder(View itemView) {
        super(itemView);
    }

    /**
     * Fills a template row from the entity; it runs on every rebind, so each branch sets
     * visibility both ways rather than assuming a fresh view.
     */
    public void bindTemplate(CutoutTemplateEntity template) {
        // The guide shows only when all three hold: the preference is still false (false when
        // unset), the template asks for the local finger guide, and the view exists. Once
        // onCloseFinger stores true, every later bind takes the else branch.
        if(!SpUtils.getInstance().getBooleanOrDefault("KEY_CUTOUT_LIST_HAS_CLICKED",false)
                &&template.isLocal_finger_guide()&&rl_finger_anim!=null){
            ViewKt.setVisible(rl_finger_anim);
        }else {
            ViewKt.makeGone(rl_finger_anim);
        }
        if(mode==1){
            if(mTvName!=null)mTvName.setVisibility(View.GONE);
            if(mTvNumber!=null)mTvNumber.setVisibility(View.GONE);
            if(mCardView!=null){
                // The card's layout params must be ConstraintLayout.LayoutParams for this cast.
                // Only the bottom margin changes to 0; left, top and right keep their values, and
                // setLayoutParams is what makes the view lay out again with the new margin.
                ViewGroup.MarginLayoutParams layoutParams= (ConstraintLayout.LayoutParams) mCardView.getLayoutParams();

                if(layoutParams!=null){
                    layoutParams.setMargins(layoutParams.leftMargin,layoutParams.topMargin,layoutParams.rightMargin,0);
                    mCardView.setLayoutParams(layoutParams);
                }
            }
        }else if(mode==0){
            if (mTvName != null) {
                mTvName.setText(template.getTitle());
            }

            if (mTvNumber != null) {
                // The formatted download count fills the %s slot of the format string.
                mTvNumber.setText(String.format("%s人在使用", template.getFormattedDownloadCount()));
            }
        }
        if (mIvImage != null) {
            // The same default image serves as placeholder and error drawable, so a row looks the
            // same while loading and after a failed load.
            Glide.with(context).load(template.getThumbImage()).placeholder(R.mipmap.img_photo_default).error(R.mipmap.img_photo_default).into(mIvImage);
        }
        AlbumUtils.bindVipBadge(mIvLock, template);

        if (mDynamicIcon != null) {
            // Invisible rather than gone keeps the icon's space, so rows for dynamic and static
            // templates keep the same layout.
            if (!template.isDynamicTemplate()) {
                ViewKt.makeInvisible(mDynamicIcon);
            } else {
                ViewKt.setVisible(mDynamicIcon);
            }
        }
    }

    /**
     * Shows a list ad in mVgAdContainer through the entity's AdSlot2, using the big-image banner
     * layout.
     */
    private void bindListAd(CutoutTemplateListAdEntity entity) {
        AdSlot2 adSlot = entity.getAdHelper();
        // Without a slot nothing is shown and the container keeps whatever a recycled view left in
        // it.
        if (adSlot == null) {
            return;
        }
        // The holder's context must be an Activity for this cast.
        adSlot.showAd((Activity) context, mVgAdContainer, R.layout.ad_banner_big_image1, new AdDataListener() {
            @Override
            public void onDataReady(NativeAdViews nativeAdViews, AbstractAdAdapter adAdapter) {
                View adView=nativeAdViews.getRootView();
                ImageView ivBg = adView.findViewById(R.id.iv_abbi_background);
                String url=null;
                // The background URL comes from the global ad config; when the config or its ad
                // controller is missing, url stays null and Glide falls back to the
                // bg_ad_big_image1 drawable.
                if (AppGlobals.commonConfig!=null&&AppGlobals.commonConfig.getAdController()!=null){
                    url=AppGlobals.commonConfig.getAdController().getBigImageBackground();
                }
                Glide.with(context).load(url).error(R.mipmap.bg_ad_big_image1).placeholder(R.mipmap.bg_ad_big_image1).into(ivBg);
            }
        }, new AdStateListener() {
            @Override
            public void onStateChanged(AbstractAdAdapter adAdapter, boolean show) {
                    // Any state change, whatever value show has, takes this entity out of the
                    // items list and then calls removeItem.
                    items.remove(entity);
                    removeItem();
            }
        }, new AdEventListener() {
            @Override
            public void onAdShown(AbstractAdAdapter adAdapter) {
            }

            @Override
            public void onAdClosed(AbstractAdAdapter adAdapter) {
            }
        }, new AdErrorListener() {
            @Override
            public void onAdReady(AbstractAdAdapter adAdapter) {

            }

            @Override
            public void onAdError(AbstractAdAdapter adAdapter, String msg) {

            }
        });
        // The slot is handed to the activity only when the context is a BaseAlbumActivity; other
        // activities still show the ad but do not get the slot.
        if (context instanceof BaseAlbumActivity) {
            ((BaseAlbumActivity) context).addAd(adSlot);
        }
    }

    /**
     * Same flow as bindListAd, but with the creation-item layout, a null check on the background
     * view, and a fixed aspect ratio on the view with id n1.
     */
    private void bindCreationAd(CutoutTemplateAdEntity2 adEntity) {
        AdSlot2 adSlot = adEntity.getAdHelper();
        if (adSlot == null) {
            return;
        }
        adSlot.showAd((Activity) context, mVgAdContainer, R.layout.ad_creation_item_list, new AdDataListener() {
            @Override
            public void onDataReady(NativeAdViews adViews, AbstractAdAdapter adAdapter) {
                View rootView = adViews.getRootView();
                ImageView ivBg = rootView.findViewById(R.id.iv_abbi_background);
                String url=null;
                if (AppGlobals.commonConfig!=null&&AppGlobals.commonConfig.getAdController()!=null){
                    url=AppGlobals.commonConfig.getAdController().getBigImageBackground();
                }
                if (ivBg != null){
                    Glide.with(context).load(url).error(R.mipmap.bg_ad_big_image1).placeholder(R.mipmap.bg_ad_big_image1).into(ivBg);
                }

                View ad = rootView.findViewById(R.id.n1);
                // Sets the n1 view's width-to-height ratio to 9:16, so for example a 540 px width
                // gives a 960 px height when the other dimension is match-constraint; apply()
                // writes the change back to the view.
                ConstraintProperties constraintProperties = new ConstraintProperties(ad).dimensionRatio("9:16");
                constraintProperties.apply();

            }
        }, new AdStateListener() {
            @Override
            public void onStateChanged(AbstractAdAdapter adAdapter, boolean show) {
                    items.remove(adEntity);
                    removeItem();
            }
        }, new AdEventListener() {
            @Override
            public void onAdShown(AbstractAdAdapter adAdapter) {
            }

            @Override
            public void onAdClosed(AbstractAdAdapter adAdapter) {
            }
        }, new AdErrorListener() {
            @Override
            public void onAdReady(AbstractAdAdapter adAdapter) {

            }

            @Override
            public void onAdError(AbstractAdAdapter adAdapter, String msg) {

            }
        });
        if (context instanceof BaseAlbumActivity) {
            ((BaseAlbumActivity) context).addAd(adSlot);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindItem(BaseCutoutTemplateEntity item) {
        // A null item binds nothing, and item types other than 0, 1 and 2 also fall through
        // without binding.
        if (item == null) {
            return;
        }
        if (item.getItemType() == 0) { // 普通模板
            bindTemplate((CutoutTemplateEntity) item);
        } else if (item.getItemType() == 1) {
            bindListAd((CutoutTemplateListAdEntity) item);
        } else if (item.getItemType() == 2) { //创作广告
            bindCreationAd((CutoutTemplateAdEntity2) item);
        }
    }

    @Subscriber(tag = "TAG_CLOSE_CUTOUT_LIST_FINGER")
    @SuppressWarnings("unused")
    public void onCloseFinger(int tag) {
        // Stores the flag once, so every later bindTemplate call hides the guide; the int argument
        // is not read.
        if (!SpUtils.getInstance().getBooleanOrDefault("KEY_CUTOUT_LIST_HAS_CLICKED",false)) {
            SpUtils.getInstance().putBoolean("KEY_CUTOUT_LIST_HAS_CLICKED", true);
        }
        if(rl_finger_anim!=null)
        ViewKt.makeGone(rl_finger_anim);
    }

    /**
     * 监听锁定状态的改变，重新绑定锁
     *
     * @param entity
     */
    @Subscriber(tag = "tag_cutout_lock_state_update")
    @SuppressWarnings("unused")
    public void onLockedStateUpdate(CutoutTemplateEntity entity) {
        // Only a holder whose current item is a template with the same ID, compared ignoring case,
        // rebinds its badge, and it uses the event's entity rather than its own.
        if (item instanceof CutoutTemplateEntity && mIvLock != null) {
            CutoutTemplateEntity tmpTemplate = (CutoutTemplateEntity) item;
            if (!tmpTemplate.getTemplateId().equalsIgnoreCase(entity.getTemplateId())) {
                return;
            }
            AlbumUtils.bindVipBadge(mIvLock, entity);
        }
    }


    @Subscriber(tag = "tag_being_vip")
    @SuppressWarnings("unused")
    public void vipOpened(UserInfoEntity e) {
        // Only list-ad rows (item type 1) are removed when VIP opens; creation-ad rows stay.
        if (item instanceof CutoutTemplateListAdEntity) {
            items.remove(item);
            removeItem();
        }
    }
}
