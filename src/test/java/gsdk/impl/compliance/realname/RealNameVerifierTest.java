/*
 * Checks, under Robolectric, that a freshly built RealNameVerifier sends its request to a local
 * HTTP server and hands the server's answer to its callback. The test points the shared server URL
 * at the local server and gives the module manager the application context. It then starts the
 * check and polls until either callback fills the one-slot holder, and it puts the URL back
 * whatever happens.
 */
package gsdk.impl.compliance.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameUserInfoResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The real-name check: a new verifier sends the name and id number to the SDK server and reports its answer. */
@RunWith(RobolectricTestRunner.class)
public class RealNameVerifierTest {

    @Test
    public void aNewVerifierSendsTheCheckAndReportsTheServersAnswer() throws Exception {
        // The server URL is a static field shared by every test in the sandbox, so its value is
        // saved here and restored in the finally block; otherwise later tests would talk to a
        // closed server.
        String serverUrl = ChannelConstants.GSDK_SERVER_URL;
        // Every request gets the same body with code 0, which is why the test expects an error
        // code of 0.
        try (LocalServer server = new LocalServer(exchange -> "{\"code\":0,\"message\":\"success\"}")) {
            ChannelConstants.GSDK_SERVER_URL = server.url();
            Application app = RuntimeEnvironment.getApplication();
            ModuleManager.INSTANCE.setAppContext(app);
            // A one-element array lets the anonymous callback store its result, since captured
            // locals must be effectively final.
            RealNameUserInfoResult[] answer = new RealNameUserInfoResult[1];

            new RealNameVerifier().verifyRealName(app, "Ada", "110101199003070000",
                    new IRealNameCallback<RealNameUserInfoResult>() {
                        @Override
                        public void onSuccess(RealNameUserInfoResult result) {
                            answer[0] = result;
                        }

                        @Override
                        public void onFailed(RealNameUserInfoResult result) {
                            answer[0] = result;
                        }
                    });
            // At most 500 rounds of 10 ms, about 5 seconds; each round idles the main looper so
            // that work posted to the main thread runs, and the loop stops as soon as either
            // callback has stored a result.
            for (int i = 0; i < 500 && answer[0] == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertNotNull(answer[0]);
            assertEquals(0, answer[0].gsdkError.getCode());
            // requests.get(0) throws if no request reached the server, so this line also proves
            // the check was sent.
            assertEquals("/gsdk/identity/verify", server.requests.get(0).getRequestURI().getPath());
        } finally {
            ChannelConstants.GSDK_SERVER_URL = serverUrl;
        }
    }
}
