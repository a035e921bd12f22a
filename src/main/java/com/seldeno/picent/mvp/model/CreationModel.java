/*
 * Fetches creation recommendations for a fragment-scoped presenter through the Retrofit API
 * service held by the repository manager.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.CreationRecommendContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CreationRecommendEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class CreationModel extends BaseModel implements CreationRecommendContract.CreationRecommendModel {

	@Inject
	Application application;
	@Inject
	Gson gson;

	@Inject
	public CreationModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
	}

	@Override
	public Observable<BaseJson<CreationRecommendEntity>> loadCreationRecommendations() {
		// The request's Observable is returned as is, so checking the BaseJson success flag and
		// data is left to the subscriber.
		return mRepositoryManager.obtainRetrofitService(PicentApiService.class).recommendCreations();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the injected fields on destroy drops the references this model holds once its
		// fragment scope ends.
		this.gson = null;
		this.application = null;
	}
}
