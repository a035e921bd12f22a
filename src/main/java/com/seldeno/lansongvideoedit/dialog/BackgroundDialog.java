/*
 * Panel for choosing the video background, with three tabs: a network-loaded style list, a fixed
 * color palette, and a tab that shows only the seek-bar row. Each choice goes straight to the
 * presenter of the host VideoOperateActivity. The close button reverts through
 * cancelVideoBackground, while the confirm button only dismisses and keeps what was applied. The
 * apply-all toggle is shared state: it is sent along with every color and bitmap choice. The style
 * list always starts with a none entry at position 0 and an album entry at position 1, followed by
 * network items.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.tellerel.lib_widget.SmallStateView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.VideoEditSelectorResActivity;
import com.seldeno.lansongvideoedit.VideoOperateActivity;
import com.seldeno.lansongvideoedit.adapter.BackgroundAdapter;
import com.seldeno.lansongvideoedit.base.BaseDialog;
import com.seldeno.lansongvideoedit.bean.BackgroundBean;
import com.seldeno.lansongvideoedit.download.DownloadObserver;
import com.seldeno.lansongvideoedit.download.DownloadTask;
import com.seldeno.lansongvideoedit.download.DownloadUtil;
import com.seldeno.lansongvideoedit.net.AlbumNetUtils;
import com.seldeno.lansongvideoedit.net.OnResultListener;
import com.seldeno.lansongvideoedit.net.entity.BackGroundEntity;
import com.seldeno.lansongvideoedit.util.ToastUtil;
import com.seldeno.lansongvideoedit.view.ColorPickView;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansosdk.box.LSOLayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BackgroundDialog extends BaseDialog {

    ImageView background_all_in, iv_confirm, iv_close;
    RecyclerView rvBack;
    TextView style_text, color_text, virtual_text;
    ColorPickView select_color;
    public CustomSeekBar indicatorSeekBar;
    private LSOLayer background;
    Activity mContext;
    RelativeLayout indicatorSeekBarRl;
    private SmallStateView mStateView;

    private View mRlNone;
    private View mRlAlbum;
    private View mLlStyle;


    /**
     * The host must be a VideoOperateActivity, because every handler casts mActivity to it. The
     * constructor binds all views, wires the handlers, then builds the list and starts the first
     * load.
     */
    public BackgroundDialog(Activity activity, boolean cancelable, int layoutId) {
        super(activity, cancelable, layoutId);
        mContext = activity;
        background_all_in = findViewById(R.id.background_all_in);
        rvBack = findViewById(R.id.rv_back);
        iv_confirm = findViewById(R.id.iv_confirm);
        iv_close = findViewById(R.id.iv_close);
        style_text = findViewById(R.id.background_style_text);
        color_text = findViewById(R.id.background_color_text);
        virtual_text = findViewById(R.id.background_virtual_text);
        select_color = findViewById(R.id.background_select_color);
        indicatorSeekBar = findViewById(R.id.background_virtual_seek_bar);
        indicatorSeekBarRl = findViewById(R.id.background_virtual_seek_bar_rl);
        mStateView = findViewById(R.id.stateView);
        mRlNone = findViewById(R.id.rl_none);
        mRlAlbum = findViewById(R.id.rl_album);
        mLlStyle = findViewById(R.id.ll_style);

        // colors is a field initializer, which runs after super() returns and before this body, so
        // the array is already filled when it is handed to the picker.
        select_color.setColors(colors);
        select_color.setOnClickColorListener(new ColorPickView.onClickColorListener() {
            @Override
            public void onClickColor(int x, int y) {
                // first limits the tip toast to once per dialog; the flag is shared with the
                // style-list download path.
                if (first) {
                    ToastUtil.toastLongShow(mActivity, activity.getResources().getString(R.string.jianying_dialog_BackgroundDialog_tips));
                    first = false;
                }
                ((VideoOperateActivity) mActivity).getPresenter().setColorBackground(y, isApplyAll);
            }
        });
        // The three tab handlers highlight the chosen label in yellow, reset the other two to
        // white and make exactly one of the picker, the style list or the seek-bar row visible.
        style_text.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                style_text.setTextColor(Color.parseColor("#FFFF00"));
                color_text.setTextColor(Color.parseColor("#FFFFFF"));
                virtual_text.setTextColor(Color.parseColor("#FFFFFF"));
                select_color.setVisibility(View.GONE);
                mLlStyle.setVisibility(View.VISIBLE);
                indicatorSeekBarRl.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        color_text.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                style_text.setTextColor(Color.parseColor("#FFFFFF"));
                color_text.setTextColor(Color.parseColor("#FFFF00"));
                virtual_text.setTextColor(Color.parseColor("#FFFFFF"));
                select_color.setVisibility(View.VISIBLE);
                mLlStyle.setVisibility(View.GONE);
                indicatorSeekBarRl.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        virtual_text.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                style_text.setTextColor(Color.parseColor("#FFFFFF"));
                color_text.setTextColor(Color.parseColor("#FFFFFF"));
                virtual_text.setTextColor(Color.parseColor("#FFFF00"));
                select_color.setVisibility(View.GONE);
                mLlStyle.setVisibility(View.GONE);
                indicatorSeekBarRl.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        background_all_in.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Switching on applies the current background to all clips via
                // setVideoBackgroundApplyAll. Switching off only swaps the icon, and later color
                // or bitmap picks carry the new flag.
                if (isApplyAll) {
                    background_all_in.setImageResource(R.drawable.icon_circle_uncheck_state);
                } else {
                    background_all_in.setImageResource(R.drawable.icon_circle_check_state);
                    ((VideoOperateActivity) mActivity).getPresenter().setVideoBackgroundApplyAll();
                }
                // The flip comes after the branch because the branch must read the old value.
                isApplyAll = !isApplyAll;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Close reverts the background before dismissing, unlike confirm below.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((VideoOperateActivity) mActivity).getPresenter().cancelVideoBackground();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Standalone row doing the same as list position 0; it is hidden once network data
        // arrives.
        mRlNone.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((VideoOperateActivity) mActivity).getPresenter().cancelVideoBackground();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Same as list position 1. The picked result goes to the host activity's onActivityResult
        // under request code 1666, not to this dialog.
        mRlAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, VideoEditSelectorResActivity.class);
                intent.putExtra("max_count", 1);
                intent.putExtra("result_code", 2002);
                mActivity.startActivityForResult(intent, 1666);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Retry simply reruns the full load.
        mStateView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                initRvData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mStateView.setBackgroundColor(Color.parseColor("#FF1B1B1B"));
        // initRv must run first, because initRvData clears mList and feeds mAdapter, and both are
        // created in initRv.
        initRv();
        initRvData();
    }

    /**
     * Backing list shared with the adapter; the entry at index i is the row at adapter position i,
     * including the two fixed entries.
     */
    List<BackgroundBean> mList;
    BackgroundAdapter mAdapter;

    private void initRv() {
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        rvBack.setLayoutManager(manager);
        rvBack.setNestedScrollingEnabled(false);
        mAdapter = new BackgroundAdapter(R.layout.item_round_and_title, mList);
        rvBack.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 clears the background, position 1 opens the album picker, and any
                // higher position downloads that style's image and applies it only when the
                // download completes.
                if (position == 0) {
                    ((VideoOperateActivity) mActivity).getPresenter().cancelVideoBackground();
                } else if (position == 1) {
                    Intent intent = new Intent(mActivity, VideoEditSelectorResActivity.class);
                    intent.putExtra("max_count", 1);
                    intent.putExtra("result_code", 2002);
                    mActivity.startActivityForResult(intent, 1666);
                } else {
                    if (first) {
                        ToastUtil.toastLongShow(mActivity, mActivity.getResources().getString(R.string.jianying_dialog_BackgroundDialog_tips));
                        first = false;
                    }
                    // The download observer captures position and writes progress into that mList
                    // entry, then notifyDataSetChanged redraws the rows.
                    BackgroundBean backgroundBean = mList.get(position);
                    DownloadUtil.startDownloadBackground(mContext, backgroundBean, new DownloadObserver<BackgroundBean>() {
                        @Override
                        public void onSubscribe(DownloadTask<BackgroundBean> task) {
                            // -1 is stored on subscribe, before any progress arrives; onError
                            // later resets the value to 0.
                            mList.get(position).percent = -1;
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNext(DownloadTask<BackgroundBean> task) {
                            // The percent is truncated by the int cast; for example, 42.7 is
                            // stored as 42.
                            mList.get(position).percent = (int) task.getProgress().getPercent();
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onComplete(DownloadTask<BackgroundBean> task) {
                            mList.get(position).percent = (int) task.getProgress().getPercent();
                            // The bitmap is applied with the saved file's absolute path and the
                            // apply-all flag as it stands at completion, not at the click.
                            mAdapter.notifyDataSetChanged();
                            ((VideoOperateActivity) mActivity).getPresenter().setBitmapBackground(
                                    task.getFile().getAbsolutePath(), isApplyAll);
                        }

                        @Override
                        public void onError(DownloadTask<BackgroundBean> task) {
                            mList.get(position).percent = 0;
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.toastLongShow(mActivity, mActivity.getResources().getString(R.string.add_fail));
                        }
                    });
                }
                // Selection runs for every position, including 0 and 1, so exactly one entry is
                // marked. For a download, the entry is marked before the download finishes.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).selected = false;
                }
                mList.get(position).selected = true;
                adapter.replaceData(mList);
            }
        });
    }

    /**
     * Clears the list and sets state type 2 while the request runs, then type 3 on failure or type
     * 1 on success.
     */
    public void initRvData() {
        mList.clear();
        mStateView.setStateType(2);
        AlbumNetUtils.getBackGroundInfo(mContext, new OnResultListener<BackGroundEntity>() {
            @Override
            public void onFailure(int code, Throwable e) {
                mStateView.setStateType(3);
                String message = "onFailure: " + e.toString();
                // On failure the adapter receives the cleared list, so no rows are shown, not even
                // the two fixed entries.
                mAdapter.replaceData(mList);
            }

            @Override
            public void onSuccess(BackGroundEntity entity) {
                // The list's own first two entries replace these standalone rows once data
                // arrives.
                mRlNone.setVisibility(View.GONE);
                mRlAlbum.setVisibility(View.GONE);

                mStateView.setStateType(1);
                mList.add(new BackgroundBean(R.drawable.icon_none_selector, 0));
                mList.add(new BackgroundBean(R.mipmap.ic_select_photos, 1));
                // Network entries are numbered from 2 after the fixed 0 and 1, so the number
                // equals the adapter position; for example, the first config is numbered 2 and
                // appears at position 2.
                if (entity != null && entity.getConfigs() != null) {
                    for (int i = 0; i < entity.getConfigs().size(); i++) {
                        mList.add(new BackgroundBean(entity.getConfigs().get(i).getThumbImgUrl(),
                                entity.getConfigs().get(i).getDetailImgUrl(),
                                i + 2, entity.getName()));
                    }
                    // When entity or its configs are null, the adapter is not refreshed here.
                    mAdapter.replaceData(mList);
                }

            }
        });
    }

    /**
     * Palette of 24 fixed colors handed to the color picker in the constructor.
     */
    private int[] colors = new int[]{
            Color.parseColor("#494949"),
            Color.parseColor("#ffffff"), Color.parseColor("#eacd72"), Color.parseColor("#c51e39"),
            Color.parseColor("#4ffdff"), Color.parseColor("#5baacd"), Color.parseColor("#3094b3"),
            Color.parseColor("#398fde"), Color.parseColor("#3964b4"), Color.parseColor("#e7cb2a"),
            Color.parseColor("#222222"), Color.parseColor("#a5b261"), Color.parseColor("#8aa420"),
            Color.parseColor("#31b070"), Color.parseColor("#1b7d53"), Color.parseColor("#fbb7cc"),
            Color.parseColor("#f15d8a"), Color.parseColor("#c55399"), Color.parseColor("#6f389f"),
            Color.parseColor("#195170"), Color.parseColor("#1d2088"), Color.parseColor("#7e9a0b"),
            Color.parseColor("#68019e"), Color.parseColor("#31004a")};

    /**
     * Starts off; only the background_all_in handler flips it.
     */
    boolean isApplyAll = false;
    private boolean first = true;

    /**
     * Lets code outside the dialog read the current apply-all choice.
     */
    public boolean isApplyAll() {
        return isApplyAll;
    }

}
