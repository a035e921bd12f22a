package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.contract.CutoutSaveContract;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.SavingProgressEntity;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * 换背景编辑页：由 CutoutEditPresenter 驱动，即 CutoutSaveContract
 */
public interface CutoutEditContract extends CutoutSaveContract {

    /**
     * The editor page (CutoutEditActivity2) takes the template's config, the saved picture's path
     * and the categories; the CutoutSaveView streams the presenter drives hand those on.
     */
    interface EditView extends CutoutSaveView {
        Observer<CutoutTemplateZipEntity.TemplateData> getTemplateObserver();

        Observer<String> getSaveObserver();

        Observer<List<CutoutTemplateCategoryEntity>> getCategoryObserver();

        /**
         * Only a plain (not dynamic) template has the config this page lays out; any other
         * template ends the stream with an error.
         */
        @Override
        default Observer<BaseCutoutTemplateZipEntity> observeTemplateZip() {
            return new MappedObserver<>(getTemplateObserver(), new Function<BaseCutoutTemplateZipEntity, CutoutTemplateZipEntity.TemplateData>() {
                @Override
                public CutoutTemplateZipEntity.TemplateData apply(BaseCutoutTemplateZipEntity zipEntity) throws Exception {
                    if (!(zipEntity instanceof CutoutTemplateZipEntity)) {
                        throw new IllegalArgumentException("not a plain cutout template: " + zipEntity);
                    }
                    return ((CutoutTemplateZipEntity) zipEntity).getTemplateData();
                }
            });
        }

        @Override
        default Observer<List<CutoutTemplateCategoryEntity>> observeSaveCategories() {
            return getCategoryObserver();
        }

        /**
         * A saved bitmap reports one progress entry holding the file's path.
         */
        @Override
        default Observer<SavingProgressEntity> observeSavingProgress() {
            return new MappedObserver<>(getSaveObserver(), new Function<SavingProgressEntity, String>() {
                @Override
                public String apply(SavingProgressEntity progress) {
                    return progress.getPath();
                }
            });
        }
    }

    /**
     * Hands every event on to another observer, each item converted first; a failed conversion
     * reaches that observer as an error.
     */
    final class MappedObserver<T, R> implements Observer<T> {
        private final Observer<R> target;
        private final Function<T, R> mapper;
        private Disposable disposable;

        public MappedObserver(Observer<R> target, Function<T, R> mapper) {
            this.target = target;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
            target.onSubscribe(d);
        }

        @Override
        public void onNext(T t) {
            R mapped;
            try {
                mapped = mapper.apply(t);
            } catch (Throwable e) {
                if (disposable != null) {
                    disposable.dispose();
                }
                target.onError(e);
                return;
            }
            target.onNext(mapped);
        }

        @Override
        public void onError(Throwable e) {
            target.onError(e);
        }

        @Override
        public void onComplete() {
            target.onComplete();
        }
    }
}
