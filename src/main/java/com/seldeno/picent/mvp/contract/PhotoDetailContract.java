package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.contract.MatchTemplateContract;

/**
 * 照片详情页：由 PhotoDetailPresenter 驱动，即 MatchTemplateContract
 */
public interface PhotoDetailContract extends MatchTemplateContract {

    interface PhotoDetailView extends MatchTemplateView {
    }
}
