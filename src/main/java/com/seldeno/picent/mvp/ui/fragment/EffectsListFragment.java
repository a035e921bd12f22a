/*
 * Shows a two-column grid of effects that the presenter loads, and turns a tap on an item into a
 * camera, unlock or photo-picker screen. initData reads the arguments, builds the views and starts
 * a throttled load, in that order, because initViews reads mShowHeader. The observer from
 * refresh() rebuilds mEffects in place, adds a local entry tagged with api_key_hairstyle, and then
 * notifies the adapter that was built over that list. Taps, and the event-bus guide subscribers
 * that replay a tap, all go through onEffectItemClick, which sends analytics events and checks
 * lock and VIP state before it navigates.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.LazyImmersionFragment;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.contract.EffectsContract;
import com.seldeno.picent.di.component.DaggerEffectsListComponent;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.EasyEffectsEntity;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.presenter.EffectsListPresenter;
import com.seldeno.picent.mvp.ui.activity.EffectCameraActivity;
import com.seldeno.picent.mvp.ui.activity.EffectsUnlockActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForStickerActivity;
import com.seldeno.picent.mvp.ui.adapter.EffectsAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lib.log.core.Logger;
import app.ui.device.StatusBarHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class EffectsListFragment extends LazyImmersionFragment<EffectsListPresenter>
        implements EffectsContract.EffectsView, FragmentTagMatcher, StateView2.OnViewClickListener {
    /**
     * Argument keys written by newInstanceWithArgs and read back in readArguments.
     */
    private static final String SHOW_HEADER_KEY = "KEY_SHOW_HEADER";
    private static final String ENTRANCE_TYPE_KEY = "KEY_ENTRANCE_TYPE";
    /**
     * Compared case-insensitively with an entry's type identification: a match sends a tap to
     * SelectPhotoForStickerActivity, and refresh gives this value to the entry it adds itself.
     */
    public static final String api_key_hairstyle = "换发型";
    /**
     * Picks the entry that refresh may move to the front, and the entry whose tap sends an extra
     * event.
     */
    public static final String api_key_youngandslim = "年轻特效";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.stateView)
    StateView2 mStateView;
    /**
     * Created in initViews and null until then, which is why reportBannerIfFirstVisible checks it.
     */
    GridLayoutManager mLayoutManager;
    @BindView(R.id.toolbar)
    View toolbar;
    List<EffectsEntity> mEffects = new ArrayList<>();
    /**
     * The adapter is built over mEffects, and refresh only clears and refills that same list, so
     * the adapter and the click handler index the same entries.
     */
    EffectsAdapter mAdapter = new EffectsAdapter(mEffects);
    /**
     * Stays false when the fragment comes from newInstance, which has no arguments, so the toolbar
     * is hidden.
     */
    private boolean mShowHeader = false;
    /**
     * -1 means no argument was given, and readArguments then sends no entry event.
     */
    private int mEntranceType = -1;
    boolean mInitialized = false;
    /**
     * Starting at 0 makes the first refreshDataIfStale call always load, since the current time
     * minus 0 is over 10 seconds.
     */
    private long mLastRefreshTime = 0;

    /**
     * Sends the banner-shown event only when the item at position 0 is fully visible; it runs when
     * a scroll comes to rest and when lazyLoad2 runs.
     */
    private void reportBannerIfFirstVisible() {
        if (mLayoutManager != null && mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            EventTracker.onEventWithFragment(
                    "一键换发型banner展示",
                    this,
                    "hairstyle_banner_show"
            );
        }
    }


    public static EffectsListFragment newInstance() {
        return new EffectsListFragment();
    }

    public static EffectsListFragment newInstanceWithArgs(boolean showHeader, int entranceType) {
        EffectsListFragment effectsFragment = new EffectsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_HEADER_KEY, showHeader);
        bundle.putInt(ENTRANCE_TYPE_KEY, entranceType);
        effectsFragment.setArguments(bundle);
        return effectsFragment;
    }

    /**
     * Both initData and onResume (entrance type 2 only) call this. Example: a load at t=0 s makes
     * a call at 8 s do nothing, and a call at 12 s loads again. The time is stored before the load
     * starts, so a load that fails also blocks retries for 10 seconds.
     */
    private void refreshDataIfStale() {
        // Reload at most once every 10 seconds
        if (System.currentTimeMillis() - mLastRefreshTime > 10_000) {
            mLastRefreshTime = System.currentTimeMillis();
            Logger.log("refreshData");
            mPresenter.loadEffects();
        }
    }

    private void openEffectCamera(EffectsEntity effectsBean, EffectsEntity.SpecifiedDataBean specifiedDataBean) {
        EffectCameraActivity.start(getHostActivity(), effectsBean, specifiedDataBean);
    }

    /**
     * Positions past the end of mEffects and taps that RepeatClickUtils refuses are dropped. The
     * hairstyle entry returns early and never reaches the per-title events, the lock check or the
     * analytics below.
     */
    private void onEffectItemClick(int position) {
        if (!RepeatClickUtils.canClick()) return;
        if (position < mEffects.size()) {
            final EffectsEntity effect = mEffects.get(position);
            if (effect == null) return;
            //判断是否是直接换发型的ID
            if (!TextUtils.isEmpty(effect.getTypeIdentification()) && effect.getTypeIdentification().equalsIgnoreCase(api_key_hairstyle)) {
                EventTracker.onEvent(getContext(), "effect_function_click", "function", api_key_hairstyle);
                EventTracker.onEventWithFragment("一键换发型banner点击", this, "hairstyle_banner_click");
                SelectPhotoForStickerActivity.start(getHostActivity());
                EventTracker.onEventSimple("face_photo_change_hair_click");
                return;
            }
            Logger.log("title=" + effect.getTitle());

            // This switch only sends a per-title analytics event, and unmatched titles send
            // nothing; navigation is decided further down.
            switch (effect.getTitle()) {
                case "古代的你":
                    EventTracker.onEventSimple("face_photo_ancient_click");
                    break;
                case "测测职业":
                    EventTracker.onEventSimple("face_photo_career_test_click");
                    break;
                case "性别转换":
                    EventTracker.onEventSimple("face_photo_transgender_click");
                    break;
                case "异国风情":
                    EventTracker.onEventSimple("face_photo_exotic_charm_click");
                    break;
                case "角色扮演":
                    EventTracker.onEventSimple("face_photo_role_play_click");
                    break;
                case "变老特效":
                    EventTracker.onEventSimple("face_photo_aging_effect_click");
                    break;
                case "年轻特效":
                    EventTracker.onEventSimple("face_photo_young_effect_click");
                    break;
                case "证件照":
                    EventTracker.onEventSimple("face_photo_id_click");
                    break;
                default:
                    break;
            }

            // A null or empty list stops the click, because get(0) throws on an empty list.
            if (effect.getSpecifiedData() == null || effect.getSpecifiedData().isEmpty()) return;

            // Only the first specified-data entry is passed on, to the camera or the unlock
            // screen.
            final EffectsEntity.SpecifiedDataBean specifiedData = effect.getSpecifiedData().get(0);
            // For a locked effect, the callback opens the camera when it reports true. It opens
            // EffectsUnlockActivity when it reports false or fails.
            if (effect.isLocked()) {
                // 判断是否为会员，如果不是会员，跳转解锁页面
                AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        if (data) {
                            openEffectCamera(effect, specifiedData);
                        } else {
                            startActivity(EffectsUnlockActivity.createIntent(getContext(), effect, specifiedData));
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable t) {
                        startActivity(EffectsUnlockActivity.createIntent(getContext(), effect, specifiedData));
                    }
                });
            } else {
                openEffectCamera(effect, specifiedData);
            }
            UmengAnalyticsProxy.trackEventPair(getContext(), "effect_function_click", effect.getTitle());

            // 年轻特效功能点击事件
            if (api_key_youngandslim.equalsIgnoreCase(effect.getTypeIdentification())) {
                EventTracker.onEventWithFragment("年轻特效功能点击", this, "young_effect_function_click");
            }
        }
    }

    /**
     * A key is read only if it is present, so missing keys leave the field defaults (false, -1).
     * Entrance types 1, 3 and 4 send their entry event here. Type 2 is reported in onResume on
     * each visible resume, and any other value sends nothing.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(SHOW_HEADER_KEY)) {
                mShowHeader = bundle.getBoolean(SHOW_HEADER_KEY, true);
            }

            if (bundle.containsKey(ENTRANCE_TYPE_KEY)) {
                mEntranceType = bundle.getInt(ENTRANCE_TYPE_KEY, -1);
            }
        }

        // 功能入口埋点
        switch (mEntranceType) {
            case 1:
                EventTracker.onEventSimple("face_photo_create_page_entry");
                break;
            case 2:
                // 底部埋点在onResume中上报
                break;
            case 3:
                EventTracker.onEventSimple("face_photo_make_video_entry");
                break;
            case 4:
                EventTracker.onEventSimple("face_photo_remove_bg_entry");
                break;
        }
    }

    /**
     * Sets up a two-column grid and starts the state view in state 1. Pull-to-refresh and
     * load-more stay off. The toolbar is hidden unless mShowHeader is set, and onVipStateChanged
     * gets the current VIP state once.
     */
    private void initViews() {
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mStateView.setOnButtonClickListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onEffectItemClick(position);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportBannerIfFirstVisible();
                }
            }
        });

        mStateView.setStateType(1);

        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        if (!mShowHeader) {
            toolbar.setVisibility(View.GONE);
        }

        onVipStateChanged(AlbumUtils.isVipOrSwitch());
    }

    /**
     * Matches the tag "Effects" in any letter case.
     */
    @Override
    public boolean matchesTag(String tag) {
        return "Effects".equalsIgnoreCase(tag);
    }

    /**
     * When AlbumUtils.isReplaceAlbumSwitchOff() returns false, the host activity is finished and
     * nothing is set up or loaded.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (!AlbumUtils.isReplaceAlbumSwitchOff()) {
            requireActivity().finish();
            return;
        }
        TraceTimeUtils.startTrace("EffectsListFragment initData start");
        readArguments();
        initViews();
        refreshDataIfStale();
        TraceTimeUtils.startTrace("EffectsListFragment initData end");
    }

    /**
     * Each time the lazy-load hook runs, it sends the tab-shown event and checks banner
     * visibility.
     */
    @Override
    protected void lazyLoad2() {
        super.lazyLoad2();
        EventTracker.onEvent(getContext(), "effects_tab_show");
        reportBannerIfFirstVisible();
    }

    /**
     * Changes no scroll position; it only applies the fragment status-bar style, and only when the
     * header is shown.
     */
    public void scrollToTop() {
        if (mShowHeader) {
            StatusBarHelper.setFragmentStatusBarStyle(this, 0);
        }

    }

    /**
     * Does its work only while the fragment is marked visible to the user. When no common config
     * is cached, it requests one and caches a non-null result; refresh reads that cache to choose
     * the item order.
     */
    @Override
    public void onResume() {
        TraceTimeUtils.startTrace("EffectsListFragment onResume start");
        super.onResume();
        if (getUserVisibleHint()) {
            EventTracker.onEventSimple("face_photo_show");
            if (mEntranceType == 2) {
                EventTracker.onEventSimple("face_photo_bottom_entry");
                refreshDataIfStale();
            }

            CommonConfigEntity commonConfigEntity = SpUtils.getInstance().getObject("key_common_config", CommonConfigEntity.class);
            if (commonConfigEntity == null && getContext() != null) {
                AlbumUtils.requestCommonConfig(getContext(), new RequestCallback<CommonConfigEntity>() {
                    @Override
                    public void onSuccess(CommonConfigEntity data) {
                        if (data == null) {
                            DebugLog.logError("[getCommonConfig]:[onSuccess]---> 请求通用接口配置失败", "entity = null");
                        } else {
                            DebugLog.logInfo("[getCommonConfig]:[onSuccess]---> 请求通用接口配置成功并保存", data);
                            SpUtils.getInstance().putObject("key_common_config", data);
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable t) {
                        DebugLog.logError("[getCommonConfig]:[onFailure]---> 请求通用接口配置失败", code, t);
                    }
                });
            }
        }
        TraceTimeUtils.startTrace("EffectsListFragment onResume end");
    }

    /**
     * Has no break, so the last entry whose type identification matches the string resource wins.
     * Nothing happens when there is no match, for example before the first load. The index goes
     * through onEffectItemClick, so its repeat-click guard and lock check apply.
     */
    @Subscriber(tag = "tag_guide_open_effect_ancient")
    public void openAncientItem(int num) {
        Integer resultIndex = null;
        for (int i = 0; i < mEffects.size(); i++) {
            if (getString(R.string.function_name_ancient).equalsIgnoreCase(mEffects.get(i).getTypeIdentification())) {
                resultIndex = i;
            }
        }
        if (resultIndex == null) {
            return;
        }
        final int finalIndex = resultIndex;
        onEffectItemClick(finalIndex);
    }

    /**
     * Same lookup as openAncientItem, matching the aged-effect string resource.
     */
    @Subscriber(tag = "tag_guide_open_effect_age_old")
    public void openOldItem(int num) {
        Integer resultIndex = null;
        for (int i = 0; i < mEffects.size(); i++) {
            if (getString(R.string.function_name_aged).equalsIgnoreCase(mEffects.get(i).getTypeIdentification())) {
                resultIndex = i;
            }
        }
        if (resultIndex == null) {
            return;
        }
        final int finalIndex = resultIndex;
        onEffectItemClick(finalIndex);
    }

    /**
     * Same lookup as openAncientItem, matching the young-effect string resource.
     */
    @Subscriber(tag = "tag_guide_open_effect_young")
    public void openYoungItem(int num) {
        Integer resultIndex = null;
        for (int i = 0; i < mEffects.size(); i++) {
            if (getString(R.string.function_name_young).equalsIgnoreCase(mEffects.get(i).getTypeIdentification())) {
                resultIndex = i;
            }
        }
        if (resultIndex == null) {
            return;
        }
        final int finalIndex = resultIndex;
        onEffectItemClick(finalIndex);
    }

    @Override
    public Observer<List<EffectsEntity>> observeEffects() {
        return null;
    }

    /**
     * Does nothing when the host activity is gone, finishing or destroyed. An empty result keeps
     * any entries already shown and shows state 3 only when there are none. A non-empty result
     * replaces mEffects completely.
     */
    @Override
    public Observer<List<EffectsEntity>> refresh() {
        return new BaseObserver<List<EffectsEntity>>() {
            @Override
            public void onNext(List<EffectsEntity> effects) {
                super.onNext(effects);
                Activity activity = getHostActivity();
                if (activity == null) return;
                if (activity.isFinishing()) return;
                if (activity.isDestroyed()) return;

                if (effects == null || effects.isEmpty()) {
                    if (mEffects.isEmpty()) {
                        mStateView.setStateType(3);
                    } else {
                        mStateView.setStateType(100);
                    }
                } else {
                    mStateView.setStateType(100);
                    mEffects.clear();
                    ArrayList<String> effectNameList = new ArrayList<>();
                    for (EffectsEntity entity : effects) {
                        effectNameList.add(entity.getTitle());
                    }
                    // The global gets the same list object that the lines below then change
                    // (remove and add at index 0), so it sees those changes.
                    AppGlobals.effectsList = effects;
                    CommonConfigEntity commonConfigEntity = SpUtils.getInstance().getObject("key_common_config", CommonConfigEntity.class);
                    // With headFunction 0, the last young-effect entry goes first with item type
                    // 820, and the hairstyle entry goes in right after it with 2453. Example: [A,
                    // Y, B] becomes [Y, H, A, B]. With no young entry, or with no config or
                    // another headFunction, the hairstyle entry goes first with 820: [H, A, Y, B].
                    if (commonConfigEntity != null && commonConfigEntity.getFunny_first_function() != null && commonConfigEntity.getFunny_first_function().getHeadFunction() == 0) {
                        //先找到年轻特效的item并添加
                        boolean flag = false;
                        for (int i = effects.size() - 1; i >= 0; i--) {
                            if (!TextUtils.isEmpty(effects.get(i).getTypeIdentification()) && effects.get(i).getTypeIdentification().equalsIgnoreCase(api_key_youngandslim)) {
                                flag = true;
                                EffectsEntity temp = effects.get(i);
                                temp.setItemType(820);

                                mEffects.add(temp);
                                effects.remove(i);
                                break;
                            }
                        }

                        EffectsEntity hairstyleEffect = new EffectsEntity();
                        if (flag) {
                            //再放入换发型
                            hairstyleEffect.setItemType(2453);
                            hairstyleEffect.setTypeIdentification(api_key_hairstyle);
                            effects.add(0, hairstyleEffect);
                        } else {
                            //添加自定义的api_key_hairstyle
                            hairstyleEffect.setItemType(820);
                            hairstyleEffect.setTypeIdentification(api_key_hairstyle);
                            mEffects.add(hairstyleEffect);
                        }
                    } else {
                        //添加自定义的api_key_hairstyle
                        EffectsEntity hairstyleEffect = new EffectsEntity();
                        hairstyleEffect.setItemType(820);
                        hairstyleEffect.setTypeIdentification(api_key_hairstyle);
                        mEffects.add(hairstyleEffect);
                    }
                    mEffects.addAll(effects);
                    mAdapter.notifyDataSetChanged();
                }
                // The view may already be unbound, so it is checked for null before finishing the
                // refresh.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }

            // A failed load leaves entries already shown in place; the error state (2) appears
            // only when the list is empty.
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                Activity activity = getHostActivity();
                if (activity == null) return;
                if (activity.isFinishing()) return;
                if (activity.isDestroyed()) return;

                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                if (mEffects.isEmpty()) {
                    mStateView.setStateType(2);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            // The loading state (1) appears only when nothing is shown yet, so reloading over
            // existing entries does not cover the grid.
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mEffects.isEmpty()) {
                    if (mStateView != null) {
                        mStateView.setStateType(1);
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    }

                }
            }
        };
    }

    @Override
    public Observer<EasyEffectsEntity> observeEasyEffects() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A UserInfoEntity payload supplies the VIP flag directly; for any other payload, AlbumUtils
     * is asked again.
     */
    @Subscriber(tag = "TAG_USER_INFO_REFRESH")
    public void userStateUpdate(Object o) {
        Logger.i("userStateUpdate:%s", o);
        if (o instanceof UserInfoEntity) {
            onVipStateChanged(((UserInfoEntity) o).isVip());
        } else {
            onVipStateChanged(AlbumUtils.isVipOrSwitch());
        }
    }

    /**
     * Injects the presenter through the Dagger component, with this fragment as its view.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerEffectsListComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectEffectsListFragment(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_effects_list;
    }

    /**
     * Does nothing here. It runs from initViews and userStateUpdate, so an override receives each
     * VIP state change.
     */
    protected void onVipStateChanged(boolean isVip) {
    }

    @Override
    public void onClick(int type) {
    }
}
