/*
 * Shows special-effect templates fetched online, grouped by category tabs above a four-column
 * grid. The constructor wires close and confirm, sets up the grid and a state view with a retry
 * action, and starts getOnlineData. A successful fetch stores the categories, adds one tab per
 * category and fills currentEffectList from the first. Switching tabs rebuilds that list from the
 * chosen category. Choosing a cell marks only that bean as selected, hands the list back to the
 * adapter and passes the choice to the listener.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.tellerel.lib_widget.SmallStateView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.adapter.SpecialEffectsAdapter;
import com.seldeno.lansongvideoedit.base.BaseDialog;
import com.seldeno.lansongvideoedit.bean.SpecialEffectsBean;
import com.seldeno.lansongvideoedit.net.AlbumNetUtils;
import com.seldeno.lansongvideoedit.net.OnResultListener;
import com.seldeno.lansongvideoedit.net.entity.EffectEntity;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SpecialEffectsDialog extends BaseDialog {

    RecyclerView effectList;
    public SpecialEffectsAdapter specialEffectsAdapter;

    /**
     * Optional, since every call site checks it for null.
     */
    private OnSpecialEffectsAddListener onSpecialEffectsAddListener;

    /**
     * Beans for the category on screen; grid positions index into it. Each fetch or tab switch
     * rebuilds it with fresh, unselected beans.
     */
    public List<SpecialEffectsBean> currentEffectList = new ArrayList<>();

    ImageView iv_close;
    ImageView iv_confirm;

    private Activity mContext;

    SmallStateView smallStateView;
    TabLayout tabLayout;
    /**
     * Categories from the last successful fetch, in tab order, so a tab position indexes this
     * list.
     */
    List<EffectEntity> effectEntityList = new ArrayList<>();
    public SpecialEffectsDialog(AppCompatActivity context, boolean cancelable, int layoutRes) {
        super(context, cancelable, layoutRes);
        this.mContext = context;
        smallStateView = (SmallStateView) findViewById(R.id.state_template_list);
        tabLayout = (TabLayout) findViewById(R.id.special_effect_type_title);
        iv_close = findViewById(R.id.special_effect_iv_close);
        iv_confirm = findViewById(R.id.special_effect_iv_confirm);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs.
                dismiss();
                if(onSpecialEffectsAddListener!=null){
                    onSpecialEffectsAddListener.OnCancel(isMvEffect);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if(onSpecialEffectsAddListener!=null){
                    onSpecialEffectsAddListener.OnConfirm(isMvEffect);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        effectList = findViewById(R.id.special_effect_content);
        specialEffectsAdapter = new SpecialEffectsAdapter(mActivity);
        effectList.setAdapter(specialEffectsAdapter);
        effectList.setLayoutManager(new GridLayoutManager(getContext(), 4));

        specialEffectsAdapter.setOnSpecialEffectSelectedListener(
                new SpecialEffectsAdapter.OnSpecialEffectSelectedListener() {
                    @Override
                    public void onSelected(int position, SpecialEffectsBean effectsBean, SpecialEffectsAdapter.ViewHolder holder) {
                        // Every flag is cleared first so only one bean stays selected. For
                        // example, picking position 2 after position 0 leaves only index 2 true
                        // before the list goes back to the adapter.
                        for (int i = 0; i < currentEffectList.size(); i++) {
                            currentEffectList.get(i).isSelected = false;
                        }
                        currentEffectList.get(position).isSelected = true;
                        specialEffectsAdapter.setData(currentEffectList);
                        if(onSpecialEffectsAddListener!=null){
                            onSpecialEffectsAddListener.OnSpecialEffectsAdd(position, effectsBean, holder);
                        }
                    }
                }
        );

        smallStateView.setBackgroundColor(Color.parseColor("#FF1B1B1B"));
        // Retry runs the same fetch again, which first resets the state view to type 2.
        smallStateView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getOnlineData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getOnlineData();
    }

    /**
     * Starts false and is passed as is to OnCancel and OnConfirm by the close and confirm
     * handlers.
     */
    boolean isMvEffect = false;

    private void getOnlineData(){
        // The state view is set to type 2 while waiting, to type 3 on failure and to type 1 once
        // the grid is filled.
        smallStateView.setStateType(2);
        AlbumNetUtils.getEffectInfo(mContext, new OnResultListener<List<EffectEntity>>() {
            @Override
            public void onFailure(int code, Throwable error) {
                smallStateView.setStateType(3);
                String msg = "onFailure: " + error.toString();
            }

            @Override
            public void onSuccess(List<EffectEntity> result) {
                // The list is replaced rather than appended to, so categories from an earlier
                // fetch do not linger.
                effectEntityList.clear();
                effectEntityList.addAll(result);
                // initData must run after effectEntityList is filled, because it creates one tab
                // per stored category.
                initData();

                currentEffectList.clear();
                // An empty result leaves the grid empty; otherwise the first category fills it.
                for (int i = 0; !effectEntityList.isEmpty() && i < effectEntityList.get(0).getConfigs().size(); i++) {
                    SpecialEffectsBean effectsBean = new SpecialEffectsBean(effectEntityList.get(0).getConfigs().get(i).getThumbImgUrl(), effectEntityList.get(0).getConfigs().get(i).getTemplateFileUrl(), effectEntityList.get(0).getConfigs().get(i).getTitle());
                    currentEffectList.add(effectsBean);
                }
                specialEffectsAdapter.setData(currentEffectList);
                smallStateView.setStateType(1);
            }
        });
    }


    private void initData(){
        for(int i =0;i<effectEntityList.size();i++){
            tabLayout.addTab(tabLayout.newTab().setText(effectEntityList.get(i).getName()));
        }
        // The listener is attached after the tabs are added, so the selection made when the first
        // tab is added never reaches it; onSuccess fills that category itself.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                currentEffectList.clear();
                // Example: selecting the tab at position 1 rebuilds currentEffectList from the
                // configs of effectEntityList.get(1). Each config gives one bean with its
                // thumbnail URL, template file URL and title.
                for (int i = 0; i < effectEntityList.get(tab.getPosition()).getConfigs().size(); i++) {
                    SpecialEffectsBean effectsBean = new SpecialEffectsBean(effectEntityList.get(tab.getPosition()).getConfigs().get(i).getThumbImgUrl(), effectEntityList.get(tab.getPosition()).getConfigs().get(i).getTemplateFileUrl(), effectEntityList.get(tab.getPosition()).getConfigs().get(i).getTitle());
                    currentEffectList.add(effectsBean);
                }
                specialEffectsAdapter.setData(currentEffectList);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnSpecialEffectsAddListener(
            OnSpecialEffectsAddListener onSpecialEffectsAddListener) {
        this.onSpecialEffectsAddListener = onSpecialEffectsAddListener;
    }

    /**
     * OnSpecialEffectsAdd fires on each grid selection, after the selection flags are updated.
     * OnCancel and OnConfirm fire after the dialog is dismissed.
     */
    public interface OnSpecialEffectsAddListener {

        public void OnSpecialEffectsAdd(int position,
                                        SpecialEffectsBean effectsBean,
                                        SpecialEffectsAdapter.ViewHolder holder);

        public void OnCancel(boolean isMvEffect);
        public void OnConfirm(boolean isMvEffect);
    }
}
