/*
 * Builds the album list for an activity-scoped album picker. loadAlbums does all its work inside
 * one Observable subscription. It gathers the fixed albums, the user-created albums and the
 * expanded children of the folder and location groups. It then has each album load cached photos
 * and a total count through the Application, drops the empty ones, and emits the rest as one list
 * before completing. Nothing is cached, so every subscription redoes the full scan on whatever
 * scheduler the caller picks.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum;
import com.seldeno.picent.app.album.CollectAlbum;
import com.seldeno.picent.app.album.CustomAlbum;
import com.seldeno.picent.app.album.DCIMAlbum;
import com.seldeno.picent.app.album.FolderGroupAlbum;
import com.seldeno.picent.app.album.LocationAlbum;
import com.seldeno.picent.app.album.ScreenshotsAlbum;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.contract.AlbumContract3;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class CutoutChangeBackgroundModel extends BaseModel implements AlbumContract3.AlbumModel2 {

	@Inject
	Application application;
	@Inject
	Gson gson;

	@Inject
	public CutoutChangeBackgroundModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
		// Taken from the application singleton so the field is set from construction on; onDestroy
		// nulls it, so loadAlbums has to be subscribed before the model is destroyed.
		this.application = AlbumApplication.getInstance();
	}

	@Override
	public Observable<List<AlbumExt>> loadAlbums() {
		return Observable.create(new ObservableOnSubscribe<List<AlbumExt>>() {
			@Override
			public void subscribe(ObservableEmitter<List<AlbumExt>> e) throws Exception {
				// Insertion order is the order the picker receives: all photos, custom albums,
				// DCIM, screenshots, collect, folder children, location children.
				List<AlbumExt> tempAlbums = new ArrayList<>();

				// 全部相册
				AllPhotoAlbum allPhotoAlbum = new AllPhotoAlbum();
				tempAlbums.add(allPhotoAlbum);

				// 自定义相册
				for(AlbumEntity albumEntity : AlbumUtils.getAllAlbums()){
					CustomAlbum customAlbum = new CustomAlbum(albumEntity);
					tempAlbums.add(customAlbum);
				}

				// dcim相册
				DCIMAlbum dcimAlbum = new DCIMAlbum();
				tempAlbums.add(dcimAlbum);
				// 截屏相册
				ScreenshotsAlbum screenshotsAlbum = new ScreenshotsAlbum();
				tempAlbums.add(screenshotsAlbum);
				// 收藏相册
				CollectAlbum collectAlbum = new CollectAlbum(false);
				tempAlbums.add(collectAlbum);
				// 按文件夹相册
				FolderGroupAlbum folderGroupAlbum = new FolderGroupAlbum(application);
				// Only the folder group's children are added, never the group itself; a null or
				// empty child list adds nothing.
				folderGroupAlbum.loadChildren(application);
				// 文件夹相册下的子相册
				List<AlbumExt> children = folderGroupAlbum.getChildren();
				if (children != null && !children.isEmpty()) {
					tempAlbums.addAll(children);
				}
				// 按位置相册
				LocationAlbum locationAlbum = new LocationAlbum();
				locationAlbum.loadChildren(application);
				// 位置相册下的子相册
				List<AlbumExt> locationChildren = locationAlbum.getChildren();
				if (locationChildren != null && !locationChildren.isEmpty()) {
					tempAlbums.addAll(locationChildren);
				}

				List<AlbumExt> albums = new ArrayList<>();

				for (AlbumExt albumExt : tempAlbums) {
					albumExt.loadCachedPhotos(application);
					albumExt.loadTotalCount(application);

					// Checkable albums need only a positive total count, while the others also
					// need at least one cached photo; an album with count 5 and no cached photos
					// survives only if it is checkable.
					if (albumExt.isCheckable()) {
						if(albumExt.getTotalCount() <= 0){
							continue;
						}

						albums.add(albumExt);
					} else if ((albumExt.getCachedPhotos()!=null&&albumExt.getCachedPhotos().size()>0)&&albumExt.getTotalCount() > 0
					) {
						albums.add(albumExt);
					}
				}

				// Exactly one list is emitted and then completion; an exception thrown during
				// loading reaches the subscriber as onError through Observable.create.
				e.onNext(albums);
				e.onComplete();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.gson = null;
		this.application = null;
	}
}
