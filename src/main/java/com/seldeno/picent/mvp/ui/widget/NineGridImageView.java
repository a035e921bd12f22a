/*
 * Shows up to imageMaxCount photos in a three-column RecyclerView grid whose adapter list keeps a
 * trailing entry with an empty path, which renders as the add button. The user can long-press a
 * photo to reorder it or to drop it on a delete bar. init must run first: it builds the adapter
 * and adds both the delete bar and a floating copy of the dragged image to the given FrameLayout.
 * During a drag, the drag listener and the DragAndSwipeCallback pass state through shared fields
 * (lastRect, isDel, tempImageDel, mSelectPosition). The callback moves the copy and flags the
 * delete zone, and the drag-end listener then removes or restores the item.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.NineGridPhotoEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

public class NineGridImageView extends RecyclerView {
    public static final String TAG = "NineGridImageView";
    private FrameLayout mFrameLayout;
    private DraggableAdapter mDraggableAdapter;
    private ImageView trash;

    private ImageView mTempImage;
    private Rect lastRect = new Rect();
    private Rect rect = new Rect();
    private LinearLayout mBottomView;
    /**
     * Display size in pixels, read in init; SCREEN_H sets where the delete zone begins.
     */
    private int SCREEN_H;
    private int SCREEN_W;
    /**
     * True while the floating copy's bottom edge lies inside the delete bar; recomputed on every
     * drawn frame of a drag.
     */
    private boolean isDel = false;
    /**
     * Set when the gesture goes idle while isDel is true. It tells onItemDragEnd to remove the
     * item instead of restoring it, and it stops onChildDrawOver from moving the copy afterwards.
     */
    private boolean tempImageDel = false;
    /**
     * Adapter position of the dragged photo, updated on drag start and on every move so it follows
     * swaps; this is the index removed on delete.
     */
    private int mSelectPosition = 0;
    private AddPictureClick mAddPictureClick;
    private DragCallBack mDragCallBack;
    private OnImageClick mOnImageClick;
    private int imageMaxCount = 9;
    /**
     * Pixels subtracted from global Y to place the copy inside the FrameLayout; unlike bottomViewH
     * and margin it is not converted from dp.
     */
    private int mFixH = 78;
    private int bottomViewH = 54;
    private int margin = 2;
    private TextView tipTextView;

    /**
     * Must be called before addData, getData or refreshData can work, because they use the adapter
     * created here. getContext() is cast to Activity, so the view must live in an Activity.
     */
    public void init(Context context, FrameLayout frameLayout) {
        mFrameLayout = frameLayout;
        WindowManager wm = ((Activity) getContext()).getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        SCREEN_H = size.y;
        SCREEN_W = size.x;

        // Converted in place, so from here on both fields hold pixels.
        bottomViewH = DisplayUtil.dip2px(context, bottomViewH);
        margin = DisplayUtil.dip2px(context, margin);


        mTempImage = new ImageView(getContext());
        mTempImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mBottomView = new LinearLayout(getContext());
        mBottomView.setGravity(Gravity.CENTER);
        mBottomView.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_24a0ff));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomViewH);
        layoutParams.gravity = Gravity.BOTTOM;

        trash = new ImageView(getContext());
        int delIconWidth = DisplayUtil.dip2px(context,16);
        FrameLayout.LayoutParams trashLayoutParams = new FrameLayout.LayoutParams(delIconWidth, delIconWidth);
        trash.setLayoutParams(trashLayoutParams);

        mBottomView.addView(trash);
        tipTextView = new TextView(getContext());
        tipTextView.setTextColor(Color.WHITE);
        tipTextView.setText("拖动到此处删除");
        tipTextView.setPadding(DisplayUtil.dip2px(context,8),0,0,0);
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        mBottomView.addView(tipTextView);
        mBottomView.setOrientation(LinearLayout.HORIZONTAL);
        mBottomView.setLayoutParams(layoutParams);
        mBottomView.setVisibility(GONE);
        // Starts the bar's slide of 55dp down and sets it GONE when that ends, so showBottomView
        // can later animate it back to translation 0.
        out(context);
        mFrameLayout.addView(mBottomView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        setLayoutManager(layoutManager);

        List<NineGridPhotoEntity> objects = new LinkedList<>();
        // Seeds the trailing placeholder that every add inserts before.
        objects.add(new NineGridPhotoEntity(0, ""));//添加按钮
        mDraggableAdapter = new DraggableAdapter(objects);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new DragAndSwipeCallback(mDraggableAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(this);
        // Drags start from a long press on the R.id.image view of an item.
        mDraggableAdapter.enableDragItem(itemTouchHelper, R.id.image, true);
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);

        mDraggableAdapter.setOnItemDragListener(new OnItemDragListener() {
            // Hides the real image and shows an enlarged, translucent copy in the FrameLayout at
            // the same on-screen spot, then reveals the delete bar.
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                if (mDragCallBack != null) {
                    mDragCallBack.onStart();
                }
                mSelectPosition = pos;

                // A view that still has a parent cannot be added again, so any copy left from an
                // earlier drag is detached first.
                mFrameLayout.removeView(mTempImage);
                tempImageDel = false;

                isDel = false;
                showBottomView();
                ImageView selectedView = viewHolder.itemView.findViewById(R.id.image);
                mTempImage.setImageDrawable(selectedView.getDrawable());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(selectedView.getWidth(), selectedView.getHeight());
                mTempImage.setLayoutParams(layoutParams);

                // lastRect holds the slot's global bounds; onChildDrawOver falls back to
                // offsetting from it by dX/dY.
                selectedView.getGlobalVisibleRect(lastRect);

                mTempImage.setX(lastRect.left);
                mTempImage.setY(lastRect.top - mFixH);


                mTempImage.setScaleX(1.1f);
                mTempImage.setScaleY(1.1f);
                mTempImage.setAlpha(0.6f);
                mFrameLayout.addView(mTempImage);
                // With the original at alpha 0, only the copy appears to move.
                selectedView.setAlpha(0f);
            }

            // Re-bases lastRect on the slot the item just moved into and records the new position
            // for a later delete.
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                View childAt = target.itemView;
                View view = childAt.findViewById(R.id.image);
                view.getGlobalVisibleRect(lastRect);
                mSelectPosition = to;
            }

            // Reads tempImageDel, which onSelectedChanged sets when the gesture goes idle over the
            // bar. If it is set, the copy is already detached and the photo at mSelectPosition is
            // removed. Otherwise the original becomes visible again and the copy is dropped. In
            // both cases the bar slides away.
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                if (mDragCallBack != null) {
                    mDragCallBack.onEnd();
                }
                ImageView imageView = viewHolder.itemView.findViewById(R.id.image);
                imageView.setScaleX(1f);
                imageView.setScaleY(1f);

                if (tempImageDel) {
                    mDraggableAdapter.remove(mSelectPosition);
                } else {
                    imageView.setAlpha(1f);
                    mFrameLayout.removeView(mTempImage);
                }
                out(context);
            }
        });
        setAdapter(mDraggableAdapter);
    }

    /**
     * 可拖拽排序的九宫格图片adapter
     */
    private class DraggableAdapter extends BaseItemDraggableAdapter<NineGridPhotoEntity, BaseViewHolder> {

        private DraggableAdapter(List<NineGridPhotoEntity> data) {
            super(R.layout.nine_iamge_item, data);
        }

        /**
         * An empty path marks the placeholder. With imageMaxCount 9 and nine photos, the
         * placeholder sits at position 9, and 9 <= 9 hides both views, so no add button shows. At
         * position 5 it shows image2 as the add button. A photo loads with Glide and is rotated by
         * its angle mod 360, so 450 becomes 90.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, NineGridPhotoEntity item) {
            ImageView image = helper.getView(R.id.image);
            ImageView addImage = helper.getView(R.id.image2);
            if (TextUtils.isEmpty(item.getImgPath())) {
                //最后一条数据,用来占位添加图片功能
                if (imageMaxCount <= helper.getAdapterPosition()) {
                    image.setVisibility(GONE);
                    addImage.setVisibility(GONE);
                } else {
                    image.setVisibility(GONE);
                    addImage.setVisibility(VISIBLE);
                    addImage.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (mAddPictureClick != null) {
                                mAddPictureClick.onAdd();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else {
                image.setVisibility(VISIBLE);
                addImage.setVisibility(GONE);
                Glide.with(mContext).load(item.getImgPath()).into(image);
                image.setRotation(item.getAngle() % 360);
            }
            // Drag start sets the image alpha to 0, and the delete path never restores it, so
            // every bind resets it before a holder is reused.
            image.setAlpha(1f);
            image.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mOnImageClick != null) {
                        List<NineGridPhotoEntity> data = getData();
                        if (!data.isEmpty()) {
                            // The list passed on excludes the trailing placeholder. Because the
                            // placeholder is last, the tapped adapter position equals the index in
                            // this sublist.
                            mOnImageClick.onImageClick(data.subList(0, data.size() - 1), helper.getAdapterPosition());
                        } else {
                            mOnImageClick.onImageClick(data, helper.getAdapterPosition());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private class DragAndSwipeCallback extends ItemDragAndSwipeCallback {
        private DragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
            super(adapter);
        }


        /**
         * Refusing drops onto or from the last position keeps the placeholder at the end of the
         * list.
         */
        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            //最后一条不能交互
            if (target.getAdapterPosition() == (mDraggableAdapter.getData().size() - 1) || current.getAdapterPosition() == (mDraggableAdapter.getData().size() - 1)) {
                return false;
            }
            return super.canDropOver(recyclerView, current, target);
        }

        /**
         * Runs on every drawn frame of the drag. It places the copy, then tests whether its bottom
         * edge has entered the bar.
         */
        @Override
        public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (tempImageDel) {
                return;
            }
            View targetView = viewHolder.itemView.findViewById(R.id.image);

            boolean globalVisibleRect = targetView.getGlobalVisibleRect(rect);

            // When the item's own bounds are visible and both offsets are positive, the copy snaps
            // to those bounds; otherwise it is offset from lastRect by the drag deltas.
            if (globalVisibleRect && dX > 0 && dY > 0) {
                mTempImage.setX(rect.left);
                mTempImage.setY(rect.top - mFixH);
            } else {
                mTempImage.setX(lastRect.left + dX);
                mTempImage.setY(lastRect.top - mFixH + dY);
            }
            mTempImage.getGlobalVisibleRect(rect);
            // For example, with SCREEN_H 2000 and a 162px bar, any copy bottom below 1838 counts
            // as over the delete zone, and the tip text switches to the release prompt.
            if (SCREEN_H - bottomViewH < rect.bottom) {
                isDel = true;
                if (tipTextView != null) {
                    tipTextView.setText("松手即可删除");
                }
            } else {
                isDel = false;
                if (tipTextView != null) {
                    tipTextView.setText("拖动到此处删除");
                }
            }
            trash.setBackgroundResource(R.mipmap.ic_moment_img_delete);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Going idle is the moment the finger lifts. A pending isDel is turned into
            // tempImageDel here, and the copy is removed at once so it does not spring back.
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                if (isDel) {
                    isDel = false;
                    tempImageDel = true;
                    mFrameLayout.removeView(mTempImage);
                }
            }
        }
    }

    public void setAddPictureClick(AddPictureClick addPictureClick) {
        mAddPictureClick = addPictureClick;
    }

    public void setDragCallBack(DragCallBack dragCallBack) {
        mDragCallBack = dragCallBack;
    }

    public void setFixH(int fixH) {
        mFixH = fixH;
    }

    public void setMaxCount(int maxCount) {
        imageMaxCount = maxCount;
    }

    public void setOnImageClick(OnImageClick onImageClick) {
        mOnImageClick = onImageClick;
    }

    public NineGridImageView(@NonNull Context context) {
        super(context);
    }

    public NineGridImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    private void showBottomView() {
        mBottomView.setVisibility(VISIBLE);
        ObjectAnimator.ofFloat(mBottomView, "translationY", -0).setDuration(200).start();
    }

    private void out(final Context context) {
        int slideDistance = DisplayUtil.dip2px(context, 55f);
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(mBottomView, "translationY", slideDistance).setDuration(200);
        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mBottomView.setVisibility(GONE);
                trash.setBackgroundResource(R.mipmap.ic_moment_img_delete);
                if (tipTextView != null) {
                    tipTextView.setText("拖动到此处删除");
                }
            }
        });
        hideAnim.start();
    }


    /**
     * Inserts at the front without checking imageMaxCount. Notifying the last item rebinds the
     * placeholder, so it hides once its position reaches the limit.
     */
    public void addData(NineGridPhotoEntity dataBean) {
        mDraggableAdapter.addData(0, dataBean);
        mDraggableAdapter.notifyItemChanged(mDraggableAdapter.getData().size() - 1);
    }

    public void addData(List<NineGridPhotoEntity> dataBeen) {
        List<NineGridPhotoEntity> data = mDraggableAdapter.getData();
        int currentSize = data.size();
        // The free slots are imageMaxCount minus the photo count, and currentSize already includes
        // the placeholder. With max 9 and currentSize 4 (three photos), sizeC is 6; a list of 10
        // is cut to its first 6 and inserted at index 3, before the placeholder.
        int sizeC = imageMaxCount - currentSize + 1;
        if (sizeC > dataBeen.size()) {
            sizeC = dataBeen.size();
        }
        mDraggableAdapter.addData(currentSize - 1, dataBeen.subList(0, sizeC));
        mDraggableAdapter.notifyItemChanged(mDraggableAdapter.getData().size() - 1);
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<NineGridPhotoEntity> list) {
        if (mDraggableAdapter == null) {
            return;
        }
        // Accepts only a list whose size matches the photo count, and copies only angles by index;
        // paths and order stay as they are.
        if (list.size() != mDraggableAdapter.getData().size() - 1) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            mDraggableAdapter.getData().get(i).setAngle(list.get(i).getAngle());
        }
        mDraggableAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list of the photos in grid order, without the placeholder.
     */
    public List<NineGridPhotoEntity> getData() {
        List<NineGridPhotoEntity> datas = new LinkedList<>();
        for (int i = 0; i < mDraggableAdapter.getData().size() - 1; i++) {
            datas.add(mDraggableAdapter.getData().get(i));
        }
        return datas;
    }

    public void release() {

    }

    /**
     * Receives the photo list without the placeholder and the tapped position.
     */
    public interface OnImageClick {
        void onImageClick(List<NineGridPhotoEntity> pictureEntities, int position);
    }


    public interface AddPictureClick {
        void onAdd();
    }

    public interface DragCallBack {
        void onStart();

        void onEnd();
    }
}
