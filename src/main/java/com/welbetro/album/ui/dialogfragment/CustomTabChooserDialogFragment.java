/*
 * Lets the user pick one of four tabs (face swap, video, cutout, frame), shown as check boxes with
 * indices 0 to 3, and saves the choice under the preference key custom_tab. initViews fills the
 * check-box list and ticks the saved tab. Taps on the labels move the tick and currentTab, but
 * only OK saves the choice, marks it as chosen by the user and posts it on the event bus. Cancel
 * dismisses without saving.
 */
package com.welbetro.album.ui.dialogfragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ViewKt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CustomTabChooserDialogFragment extends BaseAlbumDialogFragment2  {


    @BindView(R.id.cb_ctc_change_face)
    CheckBox mCbChangeFace;

    @BindView(R.id.cb_ctc_make_video)
    CheckBox mCbMakeVideo;

    @BindView(R.id.cb_ctc_cutout)
    CheckBox mCbCutout;

    @BindView(R.id.cb_ctc_frame)
    CheckBox mCbFrame;

    @BindView(R.id.layout_change_face)
    ConstraintLayout layoutChangeFace;

    /**
     * Holds the four boxes in index order so selectTab can clear them all; the list is empty until
     * initViews runs.
     */
    List<CheckBox> checkBoxes = new ArrayList<>();

    /**
     * A value of -1 matches the default used when nothing is stored.
     */
    private int currentTab = -1;


    public static CustomTabChooserDialogFragment newInstance() {
        return new CustomTabChooserDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_tab_chooser;
    }

    private void selectTab(int tabId) {
        currentTab = tabId;
        // Clearing every box first keeps at most one ticked; an index outside 0 to 3 leaves them
        // all clear but still becomes currentTab.
        for(CheckBox checkBox :checkBoxes){
            checkBox.setChecked(false);
        }
        switch (tabId) {
            case 0:
                mCbChangeFace.setChecked(true);
                break;
            case 1:
                mCbMakeVideo.setChecked(true);
                break;
            case 2:
                mCbCutout.setChecked(true);
                break;
            case 3:
                mCbFrame.setChecked(true);
                break;
            default:
                break;
        }


    }

    @Override
    protected void initViews(View view) {
        ViewKt.setVisible(layoutChangeFace);
        checkBoxes.add(mCbChangeFace);
        checkBoxes.add(mCbMakeVideo);
        checkBoxes.add(mCbCutout);
        checkBoxes.add(mCbFrame);
        restoreSelectedTab();
    }

    @OnClick(R.id.tv_ctc_cancel)
    public void onCancelClick() {
        dismiss();
    }


    @OnClick({R.id.tv_ctc_change_face, R.id.tv_ctc_make_video, R.id.tv_ctc_cutout, R.id.tv_ctc_frame})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ctc_change_face: // 换脸
                selectTab(0);
                break;
            case R.id.tv_ctc_make_video: // 做视频
                selectTab(1);
                break;
            case R.id.tv_ctc_cutout: // 抠图
                selectTab(2);
                break;
            case R.id.tv_ctc_frame: // 相框
                selectTab(3);
                break;
            default:
                break;
        }
        // Reports the click to the analytics helper after the selection has changed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @OnClick(R.id.tv_ctc_ok)
    public void onOkClick() {
        int oldTab = SpUtils.getInstance().getIntOrDefault("custom_tab", -1);
        // Nothing is written or posted when the choice is unchanged. For example, saved 1 with
        // currentTab 2 stores 2, sets the user flag and posts 2 with tag_custom_tab, while saved 2
        // with currentTab 2 only dismisses and shows the toast.
        if (currentTab != oldTab) {
            SpUtils.getInstance().putInt("custom_tab", currentTab);
            SpUtils.getInstance().putBoolean("sp_custom_tab_by_user", true);
            // 发布自定义Tab订阅消息
            EventBus.getDefault().post(currentTab, "tag_custom_tab");
        }
        dismiss();
        ToastUtil.showFragmentToast(this, "设置成功");
    }

    /**
     * 恢复选择的tab到界面上
     */
    private void restoreSelectedTab() {
        currentTab = SpUtils.getInstance().getIntOrDefault("custom_tab", -1);
        switch (currentTab) {
            case 0:
                mCbChangeFace.setChecked(true);
                break;
            case 1:
                mCbMakeVideo.setChecked(true);
                break;
            case 2:
                mCbCutout.setChecked(true);
                break;
            case 3:
                mCbFrame.setChecked(true);
                break;
            // For -1 or any unknown stored value, the first box is ticked but currentTab keeps
            // that value. Pressing OK straight away therefore compares it with the same stored
            // value and saves nothing.
            default:
                mCbChangeFace.setChecked(true);
                break;
        }
    }


}
