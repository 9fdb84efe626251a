/*
 * Sends real requests through the app's Retrofit stack to StandInServer. Each asynchronous
 * callback completes a CompletableFuture that the test waits on. One test goes through
 * ProjectModel and a PhoneKeyListener and expects a parsed success. The other calls the API
 * directly with an unknown key and expects onFail to receive the server's error status and
 * message. It then checks the request line the server recorded.
 */
package cn.mividor.phonekey.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.bean.ConfigInfoBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;
import standin.StandInServer;

/** A model request through RetrofitHelper and GyyxConverterFactory, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitRequestTest {
    @Before
    public void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void successAnswerReachesOnSuccessParsed() throws Exception {
        CompletableFuture<ConfigInfoBean> success = new CompletableFuture<>();
        new ProjectModel(RuntimeEnvironment.getApplication()).checkPrivacyAgreementVersion(listener(success));
        // Callbacks arrive asynchronously, so the test waits up to 10 s for the future to be done;
        // get() then returns without blocking.
        assertTrue(Host.idleUntil(success::isDone, 10_000));
        ConfigInfoBean bean = success.get();
        assertEquals("success", bean.getStatus());
        // The first data entry's config value is expected to parse as "1".
        assertEquals("1", bean.getData().get(0).getConfigValue());
    }

    @Test
    public void errorAnswerReachesOnFailWithTheServersMessage() throws Exception {
        CompletableFuture<ConfigInfoBean> failure = new CompletableFuture<>();
        // The callback is built with ConfigInfoBean.class. Reaching onSuccess fails the future, so
        // only the onFail path can pass.
        RetrofitHelper.api().getConfigInfo("noSuchKey").enqueue(new RetrofitHelper.GyyxRetrofitCallBack<ConfigInfoBean>(ConfigInfoBean.class) {
            @Override
            public void onSuccess(ConfigInfoBean bean) {
                failure.completeExceptionally(new AssertionError("success for an unknown key"));
            }

            @Override
            public void onFail(ConfigInfoBean bean) {
                failure.complete(bean);
            }
        });
        assertTrue(Host.idleUntil(failure::isDone, 10_000));
        ConfigInfoBean bean = failure.get();
        assertFalse(bean.isSuccess());
        assertEquals("ClientError", bean.getStatus());
        assertEquals("unknown configKey", bean.getMessage());
        // SEEN holds the request lines the server received. startsWith allows anything to follow
        // the key in the recorded line.
        assertTrue(StandInServer.SEEN.stream().anyMatch(r -> r.startsWith("GET https://api.example/app/config?configKey=noSuchKey")));
    }

    /**
     * Adapts PhoneKeyListener to the future. Success completes it with the bean. Failure completes
     * it exceptionally with the server's message, so get() throws on a fail.
     */
    private static PhoneKeyListener<ConfigInfoBean> listener(CompletableFuture<ConfigInfoBean> future) {
        return new PhoneKeyListener<ConfigInfoBean>() {
            @Override
            public void onSuccess(ConfigInfoBean bean) {
                future.complete(bean);
            }

            @Override
            public void onFail(ConfigInfoBean bean) {
                future.completeExceptionally(new AssertionError("onFail: " + bean.getMessage()));
            }
        };
    }
}
