/*
 * Base screen for picking several photos. A tap in the album grid opens a preview, and chosen
 * photos appear in a horizontal strip with a count. The confirm button checks the count before
 * handing the list to the subclass's onPhotosChosen. The strip's adapter is built over
 * selectedPhotos, and removals, preview results and TAG_SELECTED_PHOTOS_CHANGED events all redraw
 * it. The chosen area is hidden while selectedPhotos is empty and shown otherwise. Subclasses set
 * the bounds through getMinCount and getMaxCount, which also drive the title text.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ActivityKt;
import com.seldeno.picent.app.view.RecyclerViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.adapter.ChosenImageRvAdapter;
import com.seldeno.picent.mvp.ui.fragment.SelectPhotosFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.welbetro.album.entity.MediaUseEntity;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 多选照片选择页面父类
 */
public abstract class SelectMultiPhotoActivity extends SelectPhotoActivity {
    
    /**
     * Shown and hidden as a whole by showChosenArea and hideChosenArea.
     */
    @BindView(R.id.group_sp_chosen)
    Group mGroupChosen;
    @BindView(R.id.rv_chosen_image)
    RecyclerView mRvChosenImage;
    @BindView(R.id.tv_sp_chosen_number)
    TextView mTvChosenNumber;
    @BindView(R.id.tv_sp_ok)
    TextView mBtnChosenOk;
    
    /**
     * Created in setupChosenList; code that runs before that sees null, which is why later uses
     * check for it.
     */
    private ChosenImageRvAdapter chosenAdapter;
    private LinearLayoutManager chosenLayoutManager;
    
    /**
     * 确认按钮文字
     */
    protected String getConfirmText() {
        return "下一步";
    }
    
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_select_multi_photo;
    }
    
    /**
     * With false here, every photo tap takes the preview branch of onPhotoChosen.
     */
    @Override
    protected boolean isAppendToSelection() {
        return false;
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        // The button text comes from getConfirmText, so a subclass can relabel it without changing
        // the layout.
        if (mBtnChosenOk != null) mBtnChosenOk.setText(getConfirmText());
        setupChosenList();
    }
    
    @Override
    protected void onFragmentReady() {
        // Matches the chosen area to a selection that may already hold photos when the fragment
        // becomes ready.
        if (selectedPhotos.isEmpty()) {
            hideChosenArea();
        } else {
            showChosenArea();
        }
    }
    
    @Override
    protected boolean shouldPreselectFirst() {
        return false;
    }
    
    @Override
    protected void onPhotoChosen(String photo) {
        // Taps before an album fragment exists are ignored, because the preview needs that
        // fragment's photo list and album title.
        if (currentFragment == null) return;
        // 非append模式，单击照片直接进入预览页
        if (!isAppendToSelection()) {
            PhotoEntity p = new PhotoEntity();
            p.setUrl(photo);
            // indexOf uses equals, so this probe, which has only its URL set, finds a match only
            // if PhotoEntity equality rests on the URL.
            int index = currentFragment.getPhotos().indexOf(p);
            // Request code 2133 must match the check in onActivityResult. The preview gets the
            // album's photo list, the start index, the current selection, the album title and the
            // maximum count.
            startActivityForResult(CommonPhotoDetailActivity.buildDetailIntentWithSource(this,
                    currentFragment.getPhotos(), index, 1,
                    selectedPhotos, currentFragment.getAlbum().getTitle(), getMaxCount(),
                    getSourceType()), 2133);
            ActivityKt.removeTransition(this);
            refreshChosenList();
        }
    }
    
    /**
     * Receives the selection once the confirm button passes checkSelectionCount.
     */
    protected abstract void onPhotosChosen(List<PhotoEntity> photos);
    
    /**
     * On the first rule broken, shows a toast and returns false. The checks run in order: empty
     * selection, then the exact-count case, then the max and min bounds. Example: with min and max
     * both 9 and 7 chosen, the toast asks for 2 more. With the defaults of 1 and
     * Integer.MAX_VALUE, only the empty check can fail.
     */
    private boolean checkSelectionCount() {
        int count = selectedPhotos.size();
        
        if (count == 0) {
            ToastUtil.showToast(this, "当前没有选中照片哦");
            return false;
        }
        
        // When min equals max the count must be exact, so each message states the exact number or
        // how many are still missing.
        if (getMinCount() == getMaxCount()) {
            if (count > getMinCount()) {
                ToastUtil.showToast(this, "只能选择" + getMinCount() + "项哦");
                return false;
            }
            if (count < getMinCount()) {
                ToastUtil.showToast(this, "还需要选择" + (getMinCount() - count) + "项哦");
                return false;
            }
        }
        
        if (count > getMaxCount()) {
            ToastUtil.showToast(this, "最多选择" + getMaxCount() + "项哦");
            return false;
        }
        // Reached only when min is below max; for example, min 3 and max 9 with 2 chosen fails
        // here.
        if (count < getMinCount()) {
            ToastUtil.showToast(this, "最少选择" + getMinCount() + "项哦");
            return false;
        }
        return true;
    }
    
    private void setupChosenList() {
        // The strip is horizontal and not reversed, so scrollChosenToEnd brings the newest photo,
        // at the end, into view.
        chosenLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvChosenImage.setLayoutManager(chosenLayoutManager);
        // The adapter gets selectedPhotos and is bound to the list before the listeners below are
        // attached.
        chosenAdapter = new ChosenImageRvAdapter(this, selectedPhotos);
        chosenAdapter.bindToRecyclerView(mRvChosenImage);
        
        // 移除已选照片
        chosenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon's child click does anything; other child views fall through
                // the switch.
                switch (view.getId()) {
                    case R.id.iv_chosen_image_delete:
                        UmengAnalyticsProxy.trackEvent(SelectMultiPhotoActivity.this, "music_album_remove_photo_click");
                        PhotoEntity item = chosenAdapter.getItem(position);
                        // Removes by equality, then redraws the strip and the count; the area
                        // hides once nothing remains.
                        selectedPhotos.remove(item);
                        refreshChosenList();
                        updateChosenCount();
                        if (selectedPhotos.isEmpty())
                            hideChosenArea();
                        // 更新相册界面
                        SelectPhotosFragment fragment = currentFragment;
                        // The album grid is also refreshed after the removal, when a fragment is
                        // present.
                        if (fragment != null)
                            fragment.refreshAdapter();
                        break;
                }
            }
        });
        
        chosenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 已选择照片点击统计
                UmengAnalyticsProxy.trackEvent(SelectMultiPhotoActivity.this, "photo_select_bottom_photo_click");
            }
        });
    
        // 支持拖动排序
        chosenAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                UmengAnalyticsProxy.trackEvent(SelectMultiPhotoActivity.this, "music_album_long_click_adjust_order");
            
                // Rocks the item between -5 and 5 degrees about its center, 125 ms per sweep. It
                // reverses without end until onItemDragEnd clears it.
                Animation animation = new RotateAnimation(-5f, 5f, Animation.RELATIVE_TO_SELF,
                        .5f, Animation.RELATIVE_TO_SELF, .5f);
                animation.setDuration(125);
                animation.setFillAfter(false);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
    
                viewHolder.itemView.startAnimation(animation);
            }
    
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from,
                                         RecyclerView.ViewHolder target, int to
            ) {
            }
    
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.clearAnimation();
            }
        });
        ItemDragAndSwipeCallback itemDragAndSwipeCallback =
                new ItemDragAndSwipeCallback(chosenAdapter);
        itemDragAndSwipeCallback.setDragMoveFlags(12);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        // The touch helper is handed to the adapter and then attached to the strip, so dragging an
        // item reorders the strip.
        chosenAdapter.enableDragItem(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(mRvChosenImage);
    }
    
    /**
     * 获取点击预览返回的选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the preview started with request 2133 brings the chosen area back
        // in line with selectedPhotos.
        if (requestCode == 2133 && resultCode == RESULT_OK) {
            if (selectedPhotos.isEmpty()) {
                hideChosenArea();
            } else {
                showChosenArea();
            }
        }
    }
    
    @OnClick(R.id.tv_sp_ok)
    public void onChosenOk() {
        // When the count check fails, nothing happens beyond its toast.
        if (checkSelectionCount()) {
            onPhotosChosen(selectedPhotos);
            // 在后台记录所选照片
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on a new thread started after onPhotosChosen returns and records each
                    // selected URL with MediaUseEntity.Dao.add off the main thread.
                    for (PhotoEntity p : selectedPhotos) {
                        MediaUseEntity.Dao.add(p.getUrl());
                    }
                }
            }).start();
        }
    }
    
    /**
     * 接收选择的变化
     * TAG_SELECTED_PHOTOS_CHANGED
     */
    @Subscriber(tag = "TAG_SELECTED_PHOTOS_CHANGED")
    public void selectedChanged(boolean ignored) {
        // The event can arrive before setupChosenList has built the adapter, so a null adapter is
        // skipped.
        if (chosenAdapter != null) {
            chosenAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 更新选择数
     */
    private void updateChosenCount() {
        // Shows the current size; for example, three selected photos give 已选择3张.
        if (mTvChosenNumber != null)
            mTvChosenNumber.setText("已选择" + selectedPhotos.size() + "张");
    }
    
    /**
     * 显示选择区域
     */
    private void showChosenArea() {
        // First the group is made visible, then the count and list are refreshed, and last the
        // strip scrolls so the final photo is in view.
        ViewKt.setVisible(mGroupChosen);
        updateChosenCount();
        refreshChosenList();
        scrollChosenToEnd();
    }
    
    /**
     * 隐藏选择区域
     */
    private void hideChosenArea() {
        refreshChosenList();
        ViewKt.makeGone(mGroupChosen);
    }
    
    @Override
    protected String getTitleText() {
        // Example: min 3 and max 9 give 请选择照片(3-9张). The defaults of 1 and Integer.MAX_VALUE take
        // the second branch.
        if (getMinCount() == getMaxCount()) {
            return "请选择" + getMinCount() + "张照片";
        } else if (getMaxCount() == Integer.MAX_VALUE) {
            return "请选择不少于" + getMinCount() + "张照片";
        } else {
            return "请选择照片(" + getMinCount() + "-" + getMaxCount() + "张)";
        }
    }
    
    public int getMinCount() {
        // Together with getMaxCount, the default allows any count of at least one; subclasses
        // override these to set limits.
        return 1;
    }
    
    public int getMaxCount() {
        return Integer.MAX_VALUE;
    }
    
    public void refreshChosenList() {
        if (chosenAdapter != null)
            chosenAdapter.notifyDataSetChanged();
        // Runs on every refresh, even while the adapter is still null.
        RecyclerViewKt.disableChangeAnimations(mRvChosenImage);
    }
    
    public void scrollChosenToEnd() {
        // The check requires at least one item. The last position is placed at a dp15 offset from
        // the strip's start.
        if (chosenAdapter != null && chosenAdapter.getItemCount() - 1 >= 0) {
            chosenLayoutManager.scrollToPositionWithOffset(chosenAdapter.getItemCount() - 1,
                    (int) getResources().getDimension(R.dimen.dp15));
        }
    }
}
