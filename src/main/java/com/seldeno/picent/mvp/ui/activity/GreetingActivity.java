/*
 * Screen that hosts a MorningGreetFragment under a search bar whose hint comes from the global
 * common config. Tapping the bar opens SearchActivity with that hint and logs the click, while the
 * back icon finishes the page. Both click handlers are wired by GreetingActivity_ViewBinding.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.ui.fragment.MorningGreetFragment;
import com.seldeno.picent.mvp.ui.widget.SearchEditView;

public class GreetingActivity extends BaseAlbumActivity {

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_greeting;
    }

    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, GreetingActivity.class));
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        MorningGreetFragment morningGreetFragment = MorningGreetFragment.newInstance();

        // replace, unlike add, leaves a single fragment in the container even when initData runs
        // again after recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.vg_greeting_container, morningGreetFragment)
                .commit();

        if (mSevSearch != null) {
            String hint = getSearchHint();
            // Falls back to a built-in hint when the config supplies none.
            mSevSearch.setHint(hint == null ? "点我搜索想要的祝福图" : hint);
        }
    }

    @OnClick(R.id.iv_greeting_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.sev_greeting_search)
    public void onSearchClick() {
        String hint = getSearchHint();
        // The raw hint is passed on even when null. The event logs a placeholder in that case.
        SearchActivity.start(this, 3, hint);
        EventTracker.onEventOldNewVersions("祝福图列表页点击搜索栏", this, "greeting_lists_search_click", "tip", hint == null ? "无" : hint);
    }

    /**
     * Walks the config chain and returns null when the config, its search controller or the
     * greeting hint is missing.
     */
    private String getSearchHint() {
        String hint = null;
        CommonConfigEntity config = AppGlobals.commonConfig;
        if (config != null) {
            CommonConfigEntity.SearchController controller = config.getSearchController();
            if (controller != null) {
                hint = controller.getGreetingHint();
            }
        }
        return hint;
    }

    @BindView(R.id.sev_greeting_search)
    SearchEditView mSevSearch;
}
