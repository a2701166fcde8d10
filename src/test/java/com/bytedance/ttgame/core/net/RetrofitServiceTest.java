/*
 * Robolectric test of a retrofit built by IRetrofitService.createNewRetrofit for a LocalServer
 * base URL, with a small PlayerApi that returns LiveData of ApiResponse. A request for id 7
 * answered with JSON must give a successful response with the parsed body. After the server status
 * is set to 404, a request for id 8 must give an unsuccessful response carrying the code and the
 * raw body as errorMessage.
 */
package com.bytedance.ttgame.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RetrofitServiceTest {
    /**
     * Filled from the name key of the JSON body.
     */
    public static class Player {
        public String name;
    }

    public interface PlayerApi {
        @GET("player")
        LiveData<ApiResponse<Player>> player(@Query("id") String id);
    }

    @Test
    public void liveDataCallsCarryTheBodyOrTheServersErrorText() throws Exception {
        try (LocalServer server = new LocalServer(exchange ->
                exchange.getRequestURI().getQuery().equals("id=7") ? "{\"name\":\"Ada\"}" : "no such player")) {
            PlayerApi api = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                    .createNewRetrofit(server.url()).create(PlayerApi.class);

            ApiResponse<Player> found = await(api.player("7"));
            // The status changes only after the first response has arrived, since await blocks
            // until then.
            server.status = 404;
            ApiResponse<Player> missing = await(api.player("8"));

            assertTrue(found.isSuccessful());
            assertEquals("Ada", found.body.name);
            assertFalse(missing.isSuccessful());
            assertEquals(404, missing.code);
            assertEquals("no such player", missing.errorMessage);
        }
    }

    /**
     * Observes the LiveData and loops up to 500 times, sleeping 10 ms and idling the main looper
     * each round so a posted value reaches the observer. It returns null on timeout, which makes
     * the later asserts fail.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        data.observeForever(value::set);
        for (int i = 0; i < 500 && value.get() == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return value.get();
    }
}
