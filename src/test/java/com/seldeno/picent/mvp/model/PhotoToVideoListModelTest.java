/*
 * Drives PhotoToVideoListModel.requestSearchTemplates over a backend built from two dynamic
 * proxies. The JSON body is parsed once with Gson into the same BaseJson wrapper the service
 * declares. A PicentApiService proxy returns it from listVideoTemplates, and an IRepositoryManager
 * proxy hands that service out. Any other method on either proxy throws
 * UnsupportedOperationException, so a model that called another endpoint or asked for another
 * service would fail here. The two cases check that a success with null data becomes an empty page
 * and that code 500 ends the stream in an error.
 */
package com.seldeno.picent.mvp.model;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.integration.IRepositoryManager;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;

import io.reactivex.Observable;

/**
 * The bought photo-to-video templates, as the list's presenter asks the model for them (first page: anchor "0"),
 * with the backend's answer parsed as Retrofit's Gson converter parses it.
 */
public class PhotoToVideoListModelTest {

    /** The model over a backend whose template/subscribe/videoList answers {@code body}. */
    private static PhotoToVideoListModel modelAnswering(String body) {
        // The TypeToken keeps the generic element type, so Gson builds PhotoToVideoTemplateEntity
        // objects instead of maps; parsing outside the handler means each call returns this same
        // answer object.
        BaseJson<List<PhotoToVideoTemplateEntity>> answer = new Gson().fromJson(body,
                new TypeToken<BaseJson<List<PhotoToVideoTemplateEntity>>>() { }.getType());
        PicentApiService api = (PicentApiService) Proxy.newProxyInstance(PicentApiService.class.getClassLoader(),
                new Class<?>[] {PicentApiService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("listVideoTemplates")) {
                        return Observable.just(answer);
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        IRepositoryManager repository = (IRepositoryManager) Proxy.newProxyInstance(IRepositoryManager.class.getClassLoader(),
                new Class<?>[] {IRepositoryManager.class}, (proxy, method, args) -> {
                    // args[0] is the requested service class, compared by identity, so only
                    // PicentApiService gets the proxy.
                    if (method.getName().equals("obtainRetrofitService") && args[0] == PicentApiService.class) {
                        return api;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        return new PhotoToVideoListModel(repository);
    }

    @Test
    public void aSuccessWithoutDataIsAnEmptyPage() {
        PhotoToVideoListModel model = modelAnswering("{\"code\":0,\"message\":\"success\",\"data\":null}");

        List<PhotoToVideoTemplateEntity> page = model.requestSearchTemplates("0", 10).blockingFirst();

        assertTrue(page.isEmpty());
    }

    @Test
    public void aFailureStillEndsInAnError() {
        PhotoToVideoListModel model = modelAnswering("{\"code\":500,\"message\":\"busy\",\"data\":null}");

        try {
            // blockingFirst rethrows the stream's error as a RuntimeException, which the catch
            // below counts as the pass; a page reaching the next line fails the test.
            model.requestSearchTemplates("0", 10).blockingFirst();
            fail("a failed answer must not pass as a page");
        } catch (RuntimeException expected) {
            // the list shows its error state
        }
    }
}
