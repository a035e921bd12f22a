/*
 * Backs the cutout editing screen with four Observable jobs. It parses a downloaded template
 * folder into a static or dynamic zip entity, saves a single bitmap as a PNG, fetches template
 * categories from the API, and renders a dynamic template into an animated GIF. Both save paths
 * write into the camera folder on external storage via createExportFile and register the result
 * with the media store using the shared Application. The GIF path composites background, captured
 * view, foreground and watermark frame by frame, then passes the frames to encodeGif while
 * emitting SavingProgressEntity updates. The Application is nulled in onDestroy, so subscriptions
 * must finish before then.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.MediaUtils;
import com.seldeno.picent.app.utils.gif.GifEncoder;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.contract.CutoutSaveContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CutoutAnimationEntity;
import com.seldeno.picent.mvp.model.entity.CutoutDynamicTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.SavingProgressEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.litesuits.common.io.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

@ActivityScope
public class CutoutEditModel extends BaseModel implements CutoutSaveContract.CutoutSaveModel {

	@Inject
	Application application;
	@Inject
	Gson gson;

	/**
	 * 返回外部存储相机目录下的导出文件，存储未挂载或目录创建失败时返回 null
	 */
	private File createExportFile(String exportFileName) {
		// Only mounted external storage yields a path; the returned File itself is not created
		// here, only its camera-folder parent, so the caller's FileOutputStream creates the file.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String parentPath = Environment.getExternalStorageDirectory().toString().concat(File.separator).concat(AppConstants.cameraFolder);
			String exportFilePath = parentPath.concat(File.separator).concat(exportFileName);

			try {
				// forceMkdir also creates missing parents and succeeds when the folder already
				// exists; an IOException is reported as null so callers can emit an error instead
				// of throwing.
				FileUtils.forceMkdir(new File(parentPath));
			} catch (IOException e) {
				return null;
			}

			File file = new File(exportFilePath);
			return file;
		} else {
			return null;
		}
	}

	@Inject
	public CutoutEditModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
		// Assigned from the singleton so parsing and saving have an Application from construction
		// on; onDestroy sets it back to null.
		this.application = AlbumApplication.getInstance();
	}

	@Override
	public Observable<BaseCutoutTemplateZipEntity> loadTemplateZip(CutoutTemplateEntity template) {
		return Observable.create(new ObservableOnSubscribe<BaseCutoutTemplateZipEntity>() {
			@Override
			public void subscribe(ObservableEmitter<BaseCutoutTemplateZipEntity> e) throws Exception {
				// A null template ends the stream with onError and emits nothing.
				if (template == null) {
					e.onError(new Throwable("模板为null"));
					return;
				}

				String extractPath = template.getDownloadedFile().getAbsolutePath();

				BaseCutoutTemplateZipEntity cutoutTemplateZipEntity;
				// isDynamicTemplate picks the parser; both factories read the same extracted
				// folder path.
				if (!template.isDynamicTemplate()) {
					cutoutTemplateZipEntity = CutoutTemplateZipEntity.create(application, extractPath);
				} else {
					cutoutTemplateZipEntity = CutoutDynamicTemplateZipEntity.create(application, extractPath);
				}

				// For either kind, parsed template data that is null counts as a failed load, so
				// no entity with null getTemplateData reaches onNext.
				if (cutoutTemplateZipEntity instanceof CutoutTemplateZipEntity) {
					if (((CutoutTemplateZipEntity) cutoutTemplateZipEntity).getTemplateData() == null) {
						e.onError(new Throwable("配置普通模板数据为null"));
						return;
					}
				}

				if (cutoutTemplateZipEntity instanceof CutoutDynamicTemplateZipEntity) {
					CutoutDynamicTemplateZipEntity cutoutTemplateZipEntity1;
					CutoutDynamicTemplateZipEntity.TemplateData templateData;
					cutoutTemplateZipEntity1 = (CutoutDynamicTemplateZipEntity) cutoutTemplateZipEntity;
					templateData = cutoutTemplateZipEntity1.getTemplateData();
					if (templateData == null) {
						e.onError(new Throwable("配置动态模板数据为null"));
						return;
					}
				}

				// The entity keeps a reference to its source template and is marked default when
				// template.isLocal() is true.
				cutoutTemplateZipEntity.setDefault(template.isLocal());
				cutoutTemplateZipEntity.setCutoutTemplateEntity(template);

				e.onNext(cutoutTemplateZipEntity);
				e.onComplete();
			}
		});
	}

	@Override
	public Observable<SavingProgressEntity> saveBitmap(Bitmap bitmapToSave) {
		return Observable.create(new ObservableOnSubscribe<SavingProgressEntity>() {
			@Override
			public void subscribe(ObservableEmitter<SavingProgressEntity> e) throws Exception {
				if (bitmapToSave == null) {
					e.onError(new Throwable("bitmap = null"));
					return;
				}

				if (bitmapToSave.isRecycled()) {
					e.onError(new Throwable("bitmap has been recycled！"));
					return;
				}

				// The millisecond timestamp keeps file names distinct for saves made in different
				// milliseconds.
				String exportFileName = "agg_background_"+ String.valueOf(System.currentTimeMillis()) + ".png";
				File exportFile = createExportFile(exportFileName);
				if (exportFile == null) {
					e.onError(new Throwable("生成文件失败, file = null"));
					return;
				}

				FileOutputStream outputStream = null;

				try {
					outputStream = new FileOutputStream(exportFile);
					// PNG is lossless, so the quality value of 100 does not change the output.
					bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
					// The file is handed to the media store before the progress item is emitted,
					// so subscribers receive the path only after that call returns.
					MediaUtils.insertMediaToStore(application, exportFile.getAbsolutePath());
					e.onNext(new SavingProgressEntity(100, 4, 1, exportFile.getAbsolutePath()));
					e.onComplete();
				} finally {
					// This runs on success and on failure, so the caller's bitmap is always
					// recycled once subscribed and must not be drawn or reused afterwards; the
					// stream is closed last.
					if (!bitmapToSave.isRecycled()) {
						bitmapToSave.recycle();
					}

					if (outputStream != null) {
						outputStream.close();
					}
				}
			}
		});
	}

	@Override
	public Observable<List<CutoutTemplateCategoryEntity>> loadSaveCategories() {
		return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
				.listCutoutTemplateCategories()
				.map(new Function<BaseJson<List<CutoutTemplateCategoryEntity>>, List<CutoutTemplateCategoryEntity>>() {
					@Override
					public List<CutoutTemplateCategoryEntity> apply(BaseJson<List<CutoutTemplateCategoryEntity>> baseJson) throws Exception {
						// An unsuccessful response or null data becomes an exception, which RxJava
						// delivers as onError with the response code and message in its text.
						if (!baseJson.isSuccess() || baseJson.getData() == null) {
							throw new Exception("抠图分类加载失败 " + baseJson.getCode() + " " + baseJson.getMessage());
						}

						return baseJson.getData();
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.gson = null;
		this.application = null;
	}


	@Override
	public Observable<SavingProgressEntity> saveDynamicTemplate(CutoutDynamicTemplateZipEntity zipEntity, ViewGroup viewGroup, boolean addWaterMask, View water, float scale, boolean hasAnimation, CutoutAnimationEntity cutoutAnimation) {
		return Observable.create(new ObservableOnSubscribe<SavingProgressEntity>() {

			/**
			 * 当前进度
			 */
			int progress = 0;

			/**
			 * 最大进度
			 */
			int totalSteps = 0;
			// These counters live in the anonymous subscriber so encodeGif and subscribe share
			// them; frameCount is the template's frame count, sent with every progress item.
			int frameCount = 0;

			// Writes the frames to a GIF named from gifName and returns its absolute path, or null
			// when the export file cannot be created. Each frame is recycled right after being
			// added, so the list is unusable afterwards, and a frame that is already recycled is
			// skipped without a progress step.
			public String encodeGif(ObservableEmitter<SavingProgressEntity>e, List<Bitmap> bitmaps, String gifName, int duration) throws IOException {
				String exportFileName = "agg_background_" + gifName + ".gif";
				File exportFile = createExportFile(exportFileName);
				if (exportFile == null) {
					return null;
				}
				GifEncoder gifEncoder = new GifEncoder();
				OutputStream outputStream = null;
				outputStream = new FileOutputStream(exportFile);
				gifEncoder.start(outputStream);
				for (Bitmap bitmap : bitmaps) {
					if (!bitmap.isRecycled()) {
						gifEncoder.addFrame(bitmap);
						progress++;
						e.onNext(new SavingProgressEntity(3, progress, frameCount));
						bitmap.recycle();
					}
					DebugLog.logInfo("生成gif", "制作gif", progress);
				}
				gifEncoder.setDelay(duration);
				gifEncoder.setRepeat(0);
				gifEncoder.finish();
				outputStream.close();
				return exportFile.getAbsolutePath();
			}

			// 逐帧合成背景、截屏、前景和水印，编码为gif后插入媒体库
			@Override
			public void subscribe(ObservableEmitter<SavingProgressEntity> e) throws Exception {
				// frameCount is read before any work so that every progress item carries it.
				CutoutDynamicTemplateZipEntity.TemplateData tempData = zipEntity.getTemplateData();
				frameCount = tempData.getFrameCount();

				int imageWidth = tempData.getImageWidth();
				int imageHeight = tempData.getImageHeight();
				List<CutoutDynamicTemplateZipEntity.TemplateData.ForegroundBean> foregroundBeans = tempData.getForegroundList();
				List<CutoutDynamicTemplateZipEntity.TemplateData.BackgroundBean> backgroundBeans = tempData.getBackgroundList();

				// Only a null background list is rejected; an empty one produces a GIF with no
				// frames, since composing runs once per background entry.
				if (backgroundBeans == null) {
					e.onError(new Throwable("没有背景资源"));
					return;
				}
				// totalSteps is used only in log lines. With 10 frames it is 10*2+3+1 = 24 without
				// animation and 10*3+2+1 = 33 with animation.
				if(!hasAnimation){
					//初始数据+背景和前景的添加+真正合成
					this.totalSteps = tempData.getFrameCount() * 2 + 3 + 1;
				}else{
					//初始数据+绘制动画+背景和前景的添加+真正合成
					this.totalSteps = tempData.getFrameCount() * 3 + 2 + 1;
				}
				DebugLog.logInfo("生成gif", "开始保存", progress, totalSteps);
				// Stage codes go out in order: 0 at start, 1 after the watermark, 2 for each
				// capture and each composed frame, 3 for each encoded frame and 4 with the
				// finished path.
				e.onNext(new SavingProgressEntity(0, progress, frameCount));
				// Step 1：加载水印
				List<Bitmap> bitmapList = new ArrayList<>();
				Bitmap watermarkBitmap = null;
				if (addWaterMask) {
					Bitmap originWaterMap = BitmapFactory.decodeResource(application.getResources(), R.drawable.ic_photo_to_video_watermark);
					// 准备水印：
					watermarkBitmap = Bitmap.createScaledBitmap(originWaterMap, (int) (water.getWidth() * scale), (int) (water.getHeight() * scale), false);
					originWaterMap.recycle();
					progress++;
					DebugLog.logInfo("生成gif", "绘制水印", progress);
				}

				e.onNext(new SavingProgressEntity(1, progress, frameCount));

				List<Bitmap>  animationSteBitmapList = new ArrayList<>();

				if(!hasAnimation){
					// Without animation one snapshot of the view group is the middle layer of
					// every frame; a null view group leaves that layer out.
					if (viewGroup != null) {
						progress++;
						// The snapshot is taken at the view's on-screen size and then scaled to
						// the template image size so it lines up with the background.
						Bitmap animationBitmap = Bitmap.createBitmap(viewGroup.getWidth(), viewGroup.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas animationCanvas = new Canvas(animationBitmap);
						viewGroup.draw(animationCanvas);
						try {
							Bitmap scaledBitmap = Bitmap.createScaledBitmap(animationBitmap, imageWidth, imageHeight, false);
							animationBitmap.recycle();
							animationSteBitmapList.add(scaledBitmap);
							e.onNext(new SavingProgressEntity(2, progress, frameCount));
							DebugLog.logInfo("生成gif", "截屏", progress);
						} catch (Throwable throwable) {
							throwable.printStackTrace();
							e.onError(throwable);
						}
					}


				}else{
					//使用不同的动画参数生成动画
					int animatorCount = 0;
					int animatorTotalDuartion = 0;
					int animatorIdleDuartion = 0;

					// Without an animation entity the capture count equals the frame count, the
					// total time is frameDuration times that count, and the idle time stays zero.
					if(cutoutAnimation!=null) {
						animatorCount = cutoutAnimation.getCount();
						animatorTotalDuartion = cutoutAnimation.getTotalDuration();
						animatorIdleDuartion = cutoutAnimation.getIdleDuration();
					}else {
						animatorCount =tempData.getFrameCount();
						int duration =tempData.getFrameDuration();
						animatorTotalDuartion = duration*tempData.getFrameCount();
                    }

					List<Bitmap> animationBitmapTempList = new ArrayList<>();
					// The latch counts the posted captures so the list is read only after every
					// one of them has run.
					CountDownLatch countDownLatch = new CountDownLatch(animatorCount);

					for (int i = 0; i < animatorCount; i++) {
						progress++;
						// Captures are posted to the main looper, where views are drawn, while
						// this thread sleeps between posts to let the animation advance; because
						// await blocks until those posts have run, this Observable must be
						// subscribed off the main thread.
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {
							@Override
							public void run() {
								Bitmap animationBitmap = Bitmap.createBitmap(viewGroup.getWidth(), viewGroup.getHeight(), Bitmap.Config.ARGB_8888);
								Canvas animationCanvas = new Canvas(animationBitmap);
								viewGroup.draw(animationCanvas);
								Bitmap scaledBitmap = Bitmap.createScaledBitmap(animationBitmap, imageWidth, imageHeight, false);
								animationBitmap.recycle();
								animationBitmapTempList.add(scaledBitmap);
								countDownLatch.countDown();
							}
						});
						e.onNext(new SavingProgressEntity(2, progress, frameCount));
						DebugLog.logInfo("生成gif", "截屏", progress);
						if (i != animatorCount - 1) {
							// The active time is spread evenly and the idle time comes after the
							// last capture: with a total of 1000 ms, 200 ms idle and 8 captures,
							// each gap is (1000-200)/8 = 100 ms and the last wait is 300 ms.
							Thread.sleep((animatorTotalDuartion-animatorIdleDuartion)/animatorCount);
						}else{
							Thread.sleep((animatorTotalDuartion-animatorIdleDuartion)/animatorCount+animatorIdleDuartion);
						}
					}
					countDownLatch.await();
					// Captures are repeated to approach the template frame count. 12 frames and 4
					// captures give 3 repeats, so 12 entries; 12 frames and 5 captures give 2
					// repeats, so 10 entries, and the last frames go without this layer; 3 frames
					// and 8 captures keep the first 3.
					int resultFrequency = tempData.getFrameCount()/animatorCount;
					//倍数大于等于1时  可以填满倍数
					if(resultFrequency>=1){
						for (int i = 0; i < resultFrequency;i++) {
							animationSteBitmapList.addAll(animationBitmapTempList);
						}
					}else{
						animationSteBitmapList.addAll(animationBitmapTempList.subList(0,tempData.getFrameCount()));
					}

				}

				// One output frame is composed per background entry; foreground and capture layers
				// are matched by the same index and left out when that index is out of range.
				for (int i = 0; i < backgroundBeans.size(); i++) {
					progress++;
					Bitmap resultBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
					resultBitmap.setDensity(tempData.getDensity());

					Canvas canvas = new Canvas(resultBitmap);

					CutoutDynamicTemplateZipEntity.TemplateData.ForegroundBean foregroundBean = CollectionsKt.isIndexInRange(foregroundBeans, i) ? foregroundBeans.get(i) : null;
					CutoutDynamicTemplateZipEntity.TemplateData.BackgroundBean backgroundBean = CollectionsKt.isIndexInRange(backgroundBeans, i) ? backgroundBeans.get(i) : null;
					Bitmap backgroundBitmap = backgroundBean != null ? BitmapFactory.decodeFile(backgroundBean.getFilepath()) : null;
					Bitmap foregroundBitmap = foregroundBean != null ? BitmapFactory.decodeFile(foregroundBean.getFilepath()) : null;
					 if(backgroundBitmap!=null&&!backgroundBitmap.isRecycled()){
						 Bitmap scaledBackgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, tempData.getImageWidth(), tempData.getImageHeight(), false);
						 // createScaledBitmap returns the source itself when the size already
						 // matches, hence the identity checks before each recycle.
						 if (backgroundBitmap != scaledBackgroundBitmap) {
							 backgroundBitmap.recycle();
						 }
						 canvas.drawBitmap(scaledBackgroundBitmap, 0, 0, null);
						 if (scaledBackgroundBitmap != backgroundBitmap) {
							 scaledBackgroundBitmap.recycle();
						 }
					 }

					// With animation, frame i uses capture i; without it, every frame reuses the
					// single snapshot at index 0.
					if (hasAnimation) {
						if (CollectionsKt.isIndexInRange(animationSteBitmapList, i)) {
							Bitmap bitmapt1 = animationSteBitmapList.get(i);
							if (bitmapt1 != null && !bitmapt1.isRecycled()) {
								canvas.drawBitmap(bitmapt1, 0, 0, null);
							}
						}
					} else {
						if (CollectionsKt.isIndexInRange(animationSteBitmapList, 0)) {
							Bitmap bitmapt1 = animationSteBitmapList.get(0);
							if (bitmapt1 != null && !bitmapt1.isRecycled()) {
								canvas.drawBitmap(bitmapt1, 0, 0, null);
							}
						}
					}
					if (foregroundBitmap != null&&!foregroundBitmap.isRecycled()) {
						Bitmap scaledForegroundBitmap = Bitmap.createScaledBitmap(foregroundBitmap, tempData.getImageWidth(), tempData.getImageHeight(), false);
						if (foregroundBitmap != scaledForegroundBitmap) {
							foregroundBitmap.recycle();
						}
						canvas.drawBitmap(scaledForegroundBitmap, 0, 0, null);
						if (scaledForegroundBitmap != foregroundBitmap) {
							scaledForegroundBitmap.recycle();
						}
					}
					// 绘制水印
					if (watermarkBitmap != null&&!watermarkBitmap.isRecycled()) {
						canvas.drawBitmap(watermarkBitmap, (int) water.getX() * scale, (int) (water.getY()) * scale, null);
					}
					canvas.save();
					canvas.restore();
					//合成bitmap
					bitmapList.add(resultBitmap);
					e.onNext(new SavingProgressEntity(2, progress, frameCount));
					DebugLog.logInfo("生成gif", "合成bitmap", progress);
				}
				//释放水印资源
				if (watermarkBitmap != null&&!watermarkBitmap.isRecycled()) {
					watermarkBitmap.recycle();
				}
				//释放动画页面资源
				for(Bitmap bitmap:animationSteBitmapList){
					if(bitmap!=null&&!bitmap.isRecycled()){
						bitmap.recycle();
					}
				}
				// 编码gif
				String gifFilePath = encodeGif(e, bitmapList, System.currentTimeMillis() + "", tempData.getFrameDuration());
				// An empty path means createExportFile returned null, which is reported as a save
				// failure.
				if (TextUtils.isEmpty(gifFilePath)) {
					// 保存失败
					e.onError(new Throwable("保存失败"));
					return;
				}
				MediaUtils.insertMediaToStore(application, gifFilePath);
				e.onNext(new SavingProgressEntity(4, progress, frameCount, gifFilePath));
				DebugLog.logInfo("生成gif", "制作完成", progress + 1, totalSteps);
				e.onComplete();
			}
		});
	}
}
