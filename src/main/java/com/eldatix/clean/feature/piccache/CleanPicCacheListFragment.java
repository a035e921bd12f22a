/*
 * Shows one bucket of cached pictures in a four-column grid where the user checks items, filters
 * them by age, and deletes or exports the checked ones to the gallery. newInstance stores the
 * detail type and module config as arguments, and onCreateView reads them back. initView binds the
 * views and must run before setupList, which picks the bucket from the engine and wires the
 * adapter. picCacheManager is the shared state: every check, filter and delete goes through it,
 * and then refreshViews, updateButtonsVisibility and notifyDataSetChanged redraw the screen. Large
 * filter jobs and flushDeleted run on the engine's executor, with UiHandler carrying filter
 * completion back.
 */
package com.eldatix.clean.feature.piccache;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseLazyFragment;
import app.callback.IndexListener;
import app.callback.PositionListener;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.view.ConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Passed to PhotoPreviewer as both its IndexListener and its PositionListener, so deletions made
 * in the previewer come back through onIndexSelected and onPositionChanged.
 */
public class CleanPicCacheListFragment extends BaseLazyFragment implements View.OnClickListener, IndexListener, PositionListener {

    /**
     * Values of detailType. 1 uses the engine's first bucket, a read-only previewer and direct
     * cleaning; 2 uses the second bucket, an editable previewer and a confirm dialog before
     * deleting.
     */
    public static final int DETAIL_TYPE_ONE = 1;
    public static final int DETAIL_TYPE_TWO = 2;
    private View emptyView;
    private TextView conditionText;
    /**
     * Set by initData so that its body passes the guard at most once.
     */
    private boolean loaded = false;
    com.bramerel.recover.ClassifyPopupWindow conditionPopup;
    private ImageView arrowImage;
    private ArrayList<String> conditionList = new ArrayList<>();
    CleanAllDiskPhotoListAdapter adapter;
    RecyclerView recyclerView;
    private Button fastCleanButton;
    private Button send2PhotoButton;
    ConfirmDialog fastCleanDialog;
    /**
     * Read from the arguments in onCreateView. In setupList any value other than 1 or 2 leaves
     * picCacheManager unassigned.
     */
    private int detailType = 0;
    /**
     * Label of the current age filter. onItemSelected compares it with equals against the four
     * option fields.
     */
    private String selectedCondition;
    /**
     * Created in initView; the background path of cleanByType posts message 2 to it.
     */
    UiHandler handler;
    private LinearLayout selectAllLayout;
    private TextView allCheckedText;
    private ProgressDialog progressDialog;
    private TextView buttonText;
    private RelativeLayout headTitleLayout;
    private RelativeLayout bottomButtonLayout;
    private CheckBox selectAllCheck;
    private View footerView;
    /**
     * Bucket chosen in setupList; it holds the items, groups and checked state that the grid,
     * previewer and buttons all read.
     */
    PicCacheBucket picCacheManager;
    /**
     * The four labels are padded with spaces. conditionList holds these same strings, and
     * onItemSelected matches the chosen entry against them, so each must stay distinct.
     */
    private String optionAll = "   全部   ";
    private String optionWeek = "  一周内  ";
    private String optionMonth = " 一个月内 ";
    private String optionOverMonth = "一个月以上";
    /**
     * Set when getLayoutId is called; until then initData returns early.
     */
    private boolean layoutReady;
    com.eldatix.clean.view.SendToPhotoDialog exportDialog;
    private CleanPicCacheModuleConfig moduleConfig;
    /**
     * Inserted into the export progress text and the nothing-selected toast.
     */
    private String typeLabel = "图片";
    private com.eldatix.clean.view.PhotoPreviewer<CleanPicCacheInfo> photoViewer;
    /**
     * Both animations are loaded on first use and reused. Their listeners mark
     * bottomButtonLayout's tag "showing" or "hiding" while running and null when done.
     */
    private Animation bottomBtnInAnim;
    private Animation bottomBtnOutAnim;

    /**
     * Checks or unchecks every item in the bucket, then updates the clean button's count and bar
     * animation and redraws the grid.
     */
    private void setAllSelected(boolean isAll) {
        picCacheManager.setAllChecked(isAll);
        updateFastCleanButton();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Applies an age filter to the bucket: 0 all, 1 within a week, 2 within a month, 3 over a
     * month; any other value does nothing. It touches no views, so cleanByType can run it on the
     * executor thread.
     */
    private void runCleanByType(int type) {
        if (type == 0) {
            picCacheManager.filterAll();
        } else if (type == 1) {
            picCacheManager.filterWithinWeek();
        } else if (type == 2) {
            picCacheManager.filterWithinMonth();
        } else if (type == 3) {
            picCacheManager.filterOverMonth();
        }
    }

    /**
     * Post-deletion steps shared by quick clean, confirmed delete and finished export: drop
     * checked items, refresh the activity's tab counts, the grid and any open previewer, then save
     * the engine totals.
     */
    private void afterClean(){
        picCacheManager.deleteChecked();
        notifyActivityRefresh();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (photoViewer != null) {
            photoViewer.refresh();
        }
        PicCachePrefs.getInstance(getContext()).putLong(PicCacheConstants.KEY_CLEAN_SIZE, moduleConfig.getEngine().getTotalSize());
        PicCachePrefs.getInstance(getContext()).putInt(PicCacheConstants.KEY_CLEAN_COUNT, moduleConfig.getEngine().getTotalCount());

        // The last-cleaned time is stored only when the engine's count has reached zero, so a
        // partial clean leaves the previous timestamp in place.
        if (moduleConfig.getEngine().getTotalCount() == 0) {

            PicCachePrefs.getInstance(getContext()).putLong(PicCacheConstants.KEY_CLEANED_LAST_TIME,System.currentTimeMillis());
        }
    }

    /**
     * Runs on the handler's looper after a background filter. Only what == 2 is handled, repeating
     * the UI steps of the synchronous branch in cleanByType. It returns early when getHostActivity
     * is null, so views are left alone then.
     */
    private void handleCleanMessage(Message msg) {
        if (getHostActivity() == null) return;
        if (msg.what == 2) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            selectAllCheck.setChecked(false);
            updateButtonsVisibility();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            if (photoViewer != null) {
                photoViewer.refresh();
            }
        }
    }

    /**
     * Holds the fragment through a WeakReference so a queued message does not keep it alive;
     * messages that arrive after it is collected are dropped. The no-argument Handler constructor
     * binds it to the looper of the thread that creates it in initView.
     */
    static class UiHandler extends Handler {
        WeakReference<CleanPicCacheListFragment> outerRef;

        @Override
        public void handleMessage(Message msg) {
            if (outerRef != null && outerRef.get() != null) {
                outerRef.get().handleCleanMessage(msg);
            }
        }

        private UiHandler(CleanPicCacheListFragment outer) {
            outerRef = new WeakReference<>(outer);
        }
    }

    /**
     * The config goes in with putSerializable, so it must be Serializable; onCreateView reads both
     * values back by the same keys.
     */
    public static CleanPicCacheListFragment newInstance(int type, CleanPicCacheModuleConfig config) {
        CleanPicCacheListFragment fragment = new CleanPicCacheListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PicCacheConstants.KEY_DETAIL_TYPE, type);
        bundle.putSerializable(PicCacheConstants.KEY_CONFIG, config);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Checked items of the bucket, handed to the export dialog.
     */
    private List<CleanPicCacheInfo> getPhotoInfos() {
        return picCacheManager.getCheckedList();
    }

    /**
     * Three cases. If there are groups, the header shows, and the select-all row and all-checked
     * text show only if items exist. If there are items but no groups, the header shows and
     * select-all is hidden. If there are neither, all three are hidden. Example: 0 groups and 5
     * items leave only the header visible. The clean button is updated in every case.
     */
    private void updateButtonsVisibility() {

        if(getHostActivity()==null)return;
        if (picCacheManager.getGroups().size() > 0) {
            allCheckedText.setVisibility(View.VISIBLE);
            if (picCacheManager.getItems(false).size() > 0) {
                selectAllLayout.setVisibility(View.VISIBLE);
                allCheckedText.setVisibility(View.VISIBLE);
            } else {
                selectAllLayout.setVisibility(View.GONE);
                allCheckedText.setVisibility(View.GONE);

            }
            headTitleLayout.setVisibility(View.VISIBLE);

        } else if (picCacheManager.getItems(false).size() > 0) {
            headTitleLayout.setVisibility(View.VISIBLE);
            if(allCheckedText!=null){
                allCheckedText.setVisibility(View.GONE);
            }
            selectAllLayout.setVisibility(View.GONE);


        } else {
            allCheckedText.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
            headTitleLayout.setVisibility(View.GONE);
        }
        updateFastCleanButton();
    }

    /**
     * Needs initView to have bound recyclerView and the other views first. detailType chooses
     * which engine bucket becomes picCacheManager.
     */
    private void setupList() {
        if(getHostActivity()==null)return;
        if (detailType == 1) {
            picCacheManager = moduleConfig.getEngine().getFirstBucket();
        } else if (detailType == 2) {
            picCacheManager = moduleConfig.getEngine().getSecondBucket();
        }
        // recyclerView's parent is passed only for layout params; attachToRoot is false, and the
        // adapter shows the view when it has no data.
        emptyView = getHostActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);

        // Thumbnail loading is delegated to the module config's image callback.
        adapter = new CleanAllDiskPhotoListAdapter(getHostActivity(), picCacheManager.getItems(true)) {
            @Override
            public void loadImage(Context context, ImageView imageView, String url, int w, int h) {
                moduleConfig.getImageLoadCallback().loadImage(context, imageView, url, w, h);
            }
        };

        // Four columns; the lookup returns 4 for a full-width row and 1 for a single cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getHostActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // 空布局和底部布局占满一行
                return (adapter.getItemViewType(i) == 1365 || adapter.getItemViewType(i) == 819) ? 4 : 1;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Blank 60dp view. It is added as a footer only while the bottom button bar is shown,
        // giving extra scroll room below the last row.
        footerView = new View(getHostActivity());
        int space = DisplayUtil.dp2px(getContext(), 60.0F);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, space));

        adapter.setEmptyView(emptyView);
        updateSelectAllCheck();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Each tap builds a fresh previewer and replaces any earlier one. The fragment is
                // passed as both its listeners.
                if (photoViewer != null) {
                    photoViewer = null;
                }
                { photoViewer = new com.eldatix.clean.view.PhotoPreviewer<>(getContext(), CleanPicCacheListFragment.this, CleanPicCacheListFragment.this); }
                photoViewer.setImageLoader(new com.eldatix.clean.view.PhotoPreviewer.ImageLoader() {
                    @Override
                    public void loadImage(ImageView imageView, String url) {
                        if (moduleConfig != null) {
                            moduleConfig.getImageLoadCallback().loadImageSimple(getContext(), imageView, url);
                        }
                    }
                });

                // Type 1 opens the previewer read-only; every other type opens it as type 2 and
                // editable.
                if (detailType == 1) {
                    photoViewer.setType(1);
                    photoViewer.setEditable(false);
                } else {
                    photoViewer.setType(2);
                    photoViewer.setEditable(true);
                }
                // The clicked adapter position is used as the start index into getItems(false).
                photoViewer.showPhotos(picCacheManager.getItems(false), position);
            }
        });

        adapter.setItemCheckListener(new CleanAllDiskPhotoListAdapter.OnItemCheckListener() {
            @Override
            public void onCheckedChange(boolean select, CleanPicCacheInfo info) {

                // The item is found with indexOf, which matches by equals, and toggled by that
                // index; the select argument is not used. With duplicates the first match is
                // toggled, and an item not found (-1) is ignored.
                int index = adapter.getData().indexOf(info);
                if (index >= 0) {
                    picCacheManager.toggleChecked(index);
                    adapter.notifyDataSetChanged();
                    refreshViews();
                }
            }
        });
        // Sets the header and button state for the initial data.
        updateButtonsVisibility();

    }

    /**
     * Only builds the popup and its listener on first call; onClick then shows or hides it.
     * Dismissal restores the arrow and sets the window alpha to 1.0.
     */
    private void showConditionPopup() {
        if (conditionPopup == null) {
            conditionPopup = new com.bramerel.recover.ClassifyPopupWindow(getHostActivity(), conditionList, selectedCondition, conditionText);
            conditionPopup.setSelectListener(new com.bramerel.recover.ClassifyPopupWindow.ClassifySelectListener() {
                @Override
                public void onPopupDismissed() {
                    arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    setWindowAlpha(getHostActivity(),1.0f);
                }

                @Override
                public void onItemSelected(int i) {
                    Toast.makeText(getHostActivity(), conditionList.get(i), Toast.LENGTH_SHORT).show();
                    arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    selectedCondition = conditionList.get(i);
                    conditionText.setText(selectedCondition);
                    conditionPopup.updateSelection(selectedCondition);
                    // The chosen label maps to a filter type: all 0, week 1, month 2, over a month
                    // 3.
                    if (selectedCondition.equals(optionAll)) {
                        cleanByType(0);
                    } else if (selectedCondition.equals(optionWeek)) {
                        cleanByType(1);
                    } else if (selectedCondition.equals(optionMonth)) {
                        cleanByType(2);
                    } else if (selectedCondition.equals(optionOverMonth)) {
                        cleanByType(3);
                    }
                }
            });
        }
    }

    /**
     * Runs flushDeleted on the executor, off the UI thread, after each deletion path.
     */
    private void reloadData() {
        moduleConfig.getEngine().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                picCacheManager.flushDeleted();
            }
        });
    }

    //导出选中的图片到系统相册
    private void exportSelected(List<CleanPicCacheInfo> dataList, boolean isChat) {
        // The dialog is built once and reused; later calls only reset its progress text. When it
        // reports completion, the same steps as a confirmed delete run, so the checked items are
        // removed from the bucket after export.
        if (exportDialog == null) {
            exportDialog = new com.eldatix.clean.view.SendToPhotoDialog(getHostActivity(), new com.eldatix.clean.view.SendToPhotoDialog.OnExportListener() {
                @Override
                public void onComplete(boolean isChat) {
                    afterClean();
                    refreshViews();
                    reloadData();
                }

                @Override
                public void cancel() {
                    exportDialog.dismiss();
                }
            });
            exportDialog.setExecutor(moduleConfig.getEngine().getExecutor());
            exportDialog.setModuleTag(moduleConfig.getTag());
            exportDialog.setTypeName(typeLabel);
            exportDialog.setProgressText("正在导出" + typeLabel + ",请稍等...");
            exportDialog.setDismissible(false);
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setProgressText("正在导出" + typeLabel + ",请稍等...");
        }
        exportDialog.start(dataList,isChat);
    }

    /**
     * With N > 0 checked, the label reads "清理 N张" (3 checked gives "清理 3张"), the button is enabled
     * and the bar slides in. With none checked, the label resets and the bar slides out.
     */
    private void updateFastCleanButton() {

        if (picCacheManager.getCheckedCount() > 0) {
            buttonText.setText("清理 " + picCacheManager.getCheckedCount() + "张");
            fastCleanButton.setEnabled(true);
            // The opposite animation is reset before the show starts, because both run on the same
            // layout.
            if (bottomBtnOutAnim != null) {
                bottomBtnOutAnim.reset();
            }
            // A "hiding" tag means the out animation started but has not ended, so the layout is
            // still VISIBLE; that case must also trigger the slide-in.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE || "hiding".equals(bottomButtonLayout.getTag())) {
                if (null == bottomBtnInAnim) {
                    bottomBtnInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.clean_bottom_btn_in);
                    bottomBtnInAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("showing");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                bottomButtonLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.startAnimation(bottomBtnInAnim);
                // A View can have only one parent, so the footer is detached from any earlier
                // parent before being added again.
                ViewGroup parent = (ViewGroup) footerView.getParent();
                if (parent != null) {
                    parent.removeView(footerView);
                }
                adapter.addFooterView(footerView);
            }
        } else {
            buttonText.setText("清理");
            if (bottomBtnInAnim != null) {
                bottomBtnInAnim.reset();
            }
            // A "showing" tag catches a slide-in still running, so the bar is hidden even
            // mid-animation.
            if (bottomButtonLayout.getVisibility() != View.GONE || "showing".equals(bottomButtonLayout.getTag())) {
                if (null == bottomBtnOutAnim) {
                    bottomBtnOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.clean_bottom_btn_out);
                    bottomBtnOutAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("hiding");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Visibility becomes GONE only when the out animation ends, so the bar
                            // stays drawn while it slides away.
                            bottomButtonLayout.setTag(null);
                            bottomButtonLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                // The footer is removed at once, before the slide-out finishes.
                adapter.removeAllFooterView();
                bottomButtonLayout.startAnimation(bottomBtnOutAnim);
            }
        }
    }

    /**
     * 初始化数据，这里的代码只会被调用一次
     */
    @Override
    protected void initData() {
        // isFragmentVisible comes from the base class; the body passes only after getLayoutId has
        // run, while visible, and only once.
        if (!layoutReady || !isFragmentVisible || loaded) return;
        loaded = true;
    }

    @Override
    protected boolean isOptionEnabled() {
        return false;
    }


    /**
     * Sets the whole window's alpha; both callers in this class pass 1.0, fully opaque.
     */
    public void setWindowAlpha(Activity context,float alpha) {
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha = alpha;
        context.getWindow().setAttributes(attributes);
    }

    /**
     * Reached through IndexListener. It updates the bucket with onItemDeleted, saves the totals
     * and the zero-count timestamp as afterClean does, and redraws. Unlike afterClean, it does not
     * refresh the activity's tab counts or the previewer.
     */
    @Override
    public void onIndexSelected(int index) {
        picCacheManager.onItemDeleted();
        PicCachePrefs.getInstance(getContext()).putLong(PicCacheConstants.KEY_CLEAN_SIZE, moduleConfig.getEngine().getTotalSize());
        PicCachePrefs.getInstance(getContext()).putInt(PicCacheConstants.KEY_CLEAN_COUNT, moduleConfig.getEngine().getTotalCount());

        if (moduleConfig.getEngine().getTotalCount() == 0) {

            PicCachePrefs.getInstance(getContext()).putLong(PicCacheConstants.KEY_CLEANED_LAST_TIME,System.currentTimeMillis());
        }
        refreshViews();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The threshold counts groups plus items. For example, 15000 items and 6000 groups make 21000,
     * which is over 20000. Such a filter runs on the executor behind a modal, uncancelable
     * progress dialog, and handleCleanMessage finishes the UI. Smaller lists are filtered and
     * redrawn right away on the calling thread.
     */
    public void cleanByType(final int type) {
        //超过2万文件时在后台线程处理
        if ((picCacheManager.getGroups().size() + picCacheManager.getItems(false).size()) > 20000L) {
            progressDialog = ProgressDialog.show(getHostActivity(), null, "正在处理中...", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            moduleConfig.getEngine().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    runCleanByType(type);
                    // Message 2 is the code handleCleanMessage acts on.
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        } else {
            runCleanByType(type);
            selectAllCheck.setChecked(false);
            updateButtonsVisibility();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Reached through PositionListener. It runs afterClean's steps, then refreshViews and an
     * inline flushDeleted on the executor, but does not refresh the previewer. recyclerView must
     * already have its adapter here.
     */
    @Override
    public void onPositionChanged(int position) {
        picCacheManager.deleteChecked();
        notifyActivityRefresh();
        recyclerView.getAdapter().notifyDataSetChanged();
        refreshViews();
        PicCachePrefs.getInstance(getContext()).putLong(PicCacheConstants.KEY_CLEAN_SIZE, moduleConfig.getEngine().getTotalSize());
        PicCachePrefs.getInstance(getContext()).putInt(PicCacheConstants.KEY_CLEAN_COUNT, moduleConfig.getEngine().getTotalCount());

        if (moduleConfig.getEngine().getTotalCount() == 0) {

            PicCachePrefs.getInstance(getContext()).putLong(PicCacheConstants.KEY_CLEANED_LAST_TIME,System.currentTimeMillis());
        }
        moduleConfig.getEngine().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                picCacheManager.flushDeleted();
            }
        });
    }

    /**
     * Mirrors the bucket's all-checked state on the checkbox.
     */
    public void updateSelectAllCheck() {
        selectAllCheck.setChecked(picCacheManager.isAllChecked());
    }

    /**
     * Requires construction through newInstance; otherwise getArguments returns null and these
     * reads throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailType = getArguments().getInt(PicCacheConstants.KEY_DETAIL_TYPE);
        moduleConfig = (CleanPicCacheModuleConfig) getArguments().getSerializable(PicCacheConstants.KEY_CONFIG);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Release and clearing of the bucket are queued on the executor after super.onDestroy, so they
     * run off the UI thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        moduleConfig.getEngine().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                picCacheManager.release();
                picCacheManager.clearData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Doubles as the signal for initData that the layout has been requested.
     */
    @Override
    public int getLayoutId() {
        layoutReady = true;
        return R.layout.fragment_clean_disk_photo_list;
    }

    /**
     * Public refresh for outside callers; it does nothing before recyclerView is bound.
     */
    public void refreshList() {
        if (recyclerView != null) {
            if (photoViewer != null) {
                photoViewer.refresh();
            }
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            updateButtonsVisibility();
        }
    }

    @Override
    public void initListener() {
        setupList();
    }

    /**
     * A tap on the select-all row calls performClick on the checkbox, which toggles it and calls
     * this method again by the checkbox id, so setAllSelected receives the new state.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.uninstall_select_all_llyt) {
            selectAllCheck.performClick();
        } else if (id == R.id.uninstall_select_all_check) {//已勾选全选
            setAllSelected(selectAllCheck.isChecked());
        } else if (id == R.id.btn_fastclean) {//清理图片
            // With nothing checked, a tap on the clean button does nothing.
            if (picCacheManager.getCheckedCount() > 0) {
                // Type 2 asks for confirmation first. The dialog is built once, and each tap only
                // updates its content with the current checked count.
                if(detailType==2){
                    moduleConfig.getUmengCallback().onDeleteClick(getContext());
                    if(fastCleanDialog==null&&getHostActivity()!=null){
                        fastCleanDialog = new ConfirmDialog(getHostActivity(), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                moduleConfig.getUmengCallback().onDeleteConfirm(getContext());
                                afterClean();
                                refreshViews();
                                reloadData();
                            }

                            @Override
                            public void cancel() {
                                fastCleanDialog.dismiss();
                            }
                        });
                        fastCleanDialog.setTitleText(getString(R.string.clean_sure_delete));
                        fastCleanDialog.setConfirmText(getContext().getString(R.string.clean_delete));
                        fastCleanDialog.setDismissible(false);
                        fastCleanDialog.setCanceledOnTouchOutside(false);

                    }
                    // The checked count is formatted into an HTML string resource before display.
                    fastCleanDialog.setContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_pic_cache_delete_dialog), picCacheManager.getCheckedCount())));
                    fastCleanDialog.show();
                }else{
                    moduleConfig.getUmengCallback().onQuickClean(getContext());
                    afterClean();
                    refreshViews();
                    reloadData();
                }

            }
        } else if (id == R.id.btn_send2photo) {
            // Each type reports the export tap through a different callback of the module config.
            if(detailType==1){
                moduleConfig.getUmengCallback().onSendToPhotoFirst(getContext());
            }else if(detailType==2){
                moduleConfig.getUmengCallback().onSendToPhotoSecond(getContext());
            }
            if (picCacheManager.getCheckedCount() > 0) {
                exportSelected(getPhotoInfos(), true);
            } else {
                Toast.makeText(getContext(), getHostActivity().getString(R.string.choose_needs_send_to_photo) + typeLabel, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.select_img || id == R.id.select_condition_tv) {

            // Taps on the arrow or the label toggle the popup. The arrow points up while it is
            // open, and the window alpha is set to 1.0.
            showConditionPopup();
            if (!conditionPopup.isShowing()) {
                setWindowAlpha(getHostActivity(),1.0f);
                arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                conditionPopup.showAsDropDown(conditionText);
            } else {
                arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                conditionPopup.dismiss();
            }

        }
    }


    /**
     * The cast requires the host to be CleanPicCacheListDetailActivity; any other host would throw
     * ClassCastException.
     */
    public void notifyActivityRefresh() {
        if (getHostActivity() != null)
            ((CleanPicCacheListDetailActivity) getHostActivity()).updateTabCounts();
    }

    public void refreshViews() {
        updateSelectAllCheck();
        updateButtonsVisibility();
    }

    @Override
    public void initView() {
        // Created here so it is bound to the looper of the thread running initView.
        handler = new UiHandler(this);
        allCheckedText = (TextView) findView(R.id.tv_all_checked);
        fastCleanButton = (Button) findView(R.id.btn_fastclean);
        headTitleLayout = (RelativeLayout) findView(R.id.head_title_rlyt);
        fastCleanButton.setOnClickListener(this);
        fastCleanButton.setEnabled(false);
        recyclerView = (RecyclerView) findView(R.id.rv_wx);
        selectAllLayout = (LinearLayout) findView(R.id.uninstall_select_all_llyt);
        selectAllLayout.setOnClickListener(this);
        buttonText = (TextView) findView(R.id.tv_btn_text);
        bottomButtonLayout = (RelativeLayout) findView(R.id.rl_buttom_button);
        selectAllCheck = (CheckBox) findView(R.id.uninstall_select_all_check);
        conditionText = (TextView) findView(R.id.select_condition_tv);
        send2PhotoButton = (Button) findView(R.id.btn_send2photo);
        send2PhotoButton.setOnClickListener(this);
        arrowImage = (ImageView) findView(R.id.select_img);
        arrowImage.setOnClickListener(this);
        conditionText.setOnClickListener(this);
        selectAllCheck.setOnClickListener(this);

        // The list is cleared first so that repeated calls do not duplicate entries. Its order
        // matches filter types 0 to 3, and the first entry (all) starts selected.
        conditionList.clear();
        conditionList.add(optionAll);
        conditionList.add(optionWeek);
        conditionList.add(optionMonth);
        conditionList.add(optionOverMonth);
        conditionText.setText(conditionList.get(0));
        selectedCondition = conditionList.get(0);

    }
}
