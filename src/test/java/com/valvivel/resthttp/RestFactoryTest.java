/*
 * Builds a RestFactory pointed at the test server and gets a proxy for the Api interface, then
 * calls both of its methods. A method that returns String is expected to give back the response
 * body directly on the calling thread. A void method whose last parameter is a RestCallback is
 * expected to send its @Field values as form fields and report the body through the callback. A
 * latch holds the test thread until that callback runs.
 */
package com.valvivel.resthttp;

import com.valvivel.ltty.TestServer;
import com.valvivel.resthttp.request.callback.RestCallback;
import com.valvivel.resthttp.request.rest.RestFactory;
import com.valvivel.resthttp.request.rest.method.GET;
import com.valvivel.resthttp.request.rest.method.POST;
import com.valvivel.resthttp.request.rest.param.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RestFactoryTest {

    /**
     * Each annotation holds a path relative to the base URL, and each method's return type and
     * last parameter select a blocking or a callback call.
     */
    interface Api {
        @GET("channel/getChannel")
        String channels();

        @POST("appUser/login")
        void login(@Field("userName") String userName, @Field("password") String password, RestCallback<String> callback);
    }

    @Test
    public void interfaceMethodsBecomeRequestsAnsweredSyncAndAsync() throws Exception {
        Api api = (Api) new RestFactory.Builder().baseUrl(TestServer.get().url()).build().create(Api.class);

        // a GET answered on the calling thread
        String channels = api.channels();
        // The body is passed as the assertion message, so a failure prints what the server sent.
        assertTrue(channels, channels.contains("\"code\":1"));

        // a POST with form fields answered through the callback
        final String[] answer = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        api.login("13800000001", "wrong", new RestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
                done.countDown();
            }

            @Override
            public void onFailure(String url) {
                // The failure text never contains "code":0, so the final assertion fails and
                // prints which URL failed.
                answer[0] = "failed " + url;
                done.countDown();
            }
        });
        // await returns false after 10 seconds without a countDown, which fails the test instead
        // of letting it hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(answer[0], answer[0].contains("\"code\":0"));
    }
}
