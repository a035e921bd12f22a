/*
 * Shows face-swap templates in the list inherited from CreationTemplateFragment and sends clicks
 * to other screens. newInstance attaches the template list, and createAdapter shows the list
 * returned by AlbumUtils.getEvenNumberData in a ChangeFaceListAdapter. A template click opens
 * ChangeFaceTemplateDetailActivity with the clicked item plus each type 0 item from the inherited
 * templates field, then logs a click event with the template title. Ads are switched off here, and
 * the more button opens ChangeFaceActivity only when RepeatClickUtils allows the tap.
 */
package com.welbetro.album.ui.fragment;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.ui.activity.ChangeFaceActivity;
import com.seldeno.picent.mvp.ui.activity.ChangeFaceTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.adapter.BaseRvMultiAdapter;
import com.seldeno.picent.mvp.ui.adapter.ChangeFaceListAdapter;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ChangeFaceTemplateFragment extends CreationTemplateFragment {

    /**
     * withTemplates stores the list on the new fragment, which is returned as the base type.
     */
    public static CreationTemplateFragment newInstance(List<BaseTemplateEntity> templates) {
        CreationTemplateFragment fragment = new ChangeFaceTemplateFragment();
        withTemplates(fragment, templates);
        return fragment;
    }

    @Override
    protected BaseRvMultiAdapter createAdapter(List<BaseTemplateEntity> data) {
        ChangeFaceListAdapter adapter = new ChangeFaceListAdapter(AlbumUtils.getEvenNumberData(data));
        // The adapter starts with position 1 selected, not position 0.
        adapter.setSelectedPosition(1);
        return adapter;
    }

    @Override
    protected void onTemplateClick(@NonNull BaseTemplateEntity item) {
        // Other entity types are ignored, so the later casts of item cannot fail.
        if (!(item instanceof ChangeFaceTemplateEntity))
            return;
        // only real template items (item type 0) are passed on to the detail page
        ArrayList<ChangeFaceTemplateEntity> list = new ArrayList<>();
        // The loop expects every type 0 item in templates to be a ChangeFaceTemplateEntity,
        // because it casts without checking.
        for (BaseTemplateEntity templateEntity : templates) {
            if (templateEntity.getItemType() == 0) {
                list.add((ChangeFaceTemplateEntity) templateEntity);
            }
        }
        ChangeFaceTemplateDetailActivity.startFromRecommend(getContext(), (ChangeFaceTemplateEntity) item, list);
        EventTracker.onEventWithFragment("", this, "create_page_template_click", "template_name", ((ChangeFaceTemplateEntity) item).getTitle());
    }

    @Override
    protected boolean shouldLoadAd() {
        return false;
    }

    @Override
    protected void onMoreClick() {
        if (!RepeatClickUtils.canClick())
            return;

        ChangeFaceActivity.launch(mContext);
    }
}
