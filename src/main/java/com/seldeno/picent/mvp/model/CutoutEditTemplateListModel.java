/*
 * Loads one page of cutout templates for a category from the API for a fragment-scoped presenter
 * and unwraps the BaseJson envelope into a plain list.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.contract.CutoutTemplateContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class CutoutEditTemplateListModel extends BaseModel implements CutoutTemplateContract.CutoutTemplateModel {

	@Inject
	Application application;
	@Inject
	Gson gson;

	@Inject
	public CutoutEditTemplateListModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
	}
	//获取分页，分类模板数据
	@Override
	public Observable<List<CutoutTemplateEntity>> loadCutoutTemplates(int pageNumber, String cateId, int pageSize) {
		// The service takes the page size first, then the category id, then the page number as a
		// string; the two false flags, the app id and the trailing null are sent the same way on
		// every call.
		return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
				.listCutoutTemplates(pageSize, cateId, String.valueOf(pageNumber), false, false, AlbumUtils.getAppId(), null)
				.map(new Function<BaseJson<List<CutoutTemplateEntity>>, List<CutoutTemplateEntity>>() {
					@Override
					public List<CutoutTemplateEntity> apply(BaseJson<List<CutoutTemplateEntity>> listBaseJson) throws Exception {
						// Only an unsuccessful response becomes an error. Null data reaches the
						// subscriber as an empty page.
						if (!listBaseJson.isSuccess()) {
							// The exception reaches the subscriber as onError, and its text
							// carries neither the response code nor the message.
							throw new Exception("CutoutListModel 加载失败");
						}
						if(listBaseJson.getData()==null){
							return new ArrayList<>();
						}

						return listBaseJson.getData();
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// As in the other models, the injected references are dropped when the scope ends.
		this.gson = null;
		this.application = null;
	}
}
