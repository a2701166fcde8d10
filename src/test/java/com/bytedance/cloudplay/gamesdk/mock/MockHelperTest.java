/*
 * Registers a listener method with MockHelper under a scene.callback key and reads back the
 * parameter names it reports for that key. It then takes a login case from MockCaseManager and
 * invokes the registered callback with that case's value for the token parameter.
 */
package com.bytedance.cloudplay.gamesdk.mock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bytedance.cloudplay.gamesdk.api.base.Result;
import com.bytedance.cloudplay.gamesdk.api.scene.AccountScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MockHelperTest {

    /**
     * Keeps the token it is given, so the test can see what invokeCallback passed.
     */
    static class LoginListener implements AccountScene.SceneListener {
        String token;

        @Override
        public void onCheckTokenResult(Result result, String token) {
            this.token = token;
        }
    }

    /** A canned login case reaches the registered scene callback with the parameters its signature names. */
    @Test
    public void mockCaseIsDeliveredToTheRegisteredCallback() throws Exception {
        LoginListener listener = new LoginListener();
        MockHelper.inst().registerCallback("login.onCheckTokenResult", listener,
                LoginListener.class.getMethod("onCheckTokenResult", Result.class, String.class));

        String[] signature = MockHelper.inst().getCallbackSignature("login.onCheckTokenResult");
        assertArrayEquals(new String[]{"result", "token"}, signature);

        MockCase failure = MockCaseManager.inst().getMockScene("login").getCases().get("登录失败");
        assertEquals("onCheckTokenResult", failure.getCallbackName());
        // Starts from a non-empty value, so the final check shows that the callback ran and set
        // the empty token.
        listener.token = "unset";
        // signature[1] is "token", so only that case parameter is passed in; the Result argument
        // is null.
        MockHelper.inst().invokeCallback("login.onCheckTokenResult", null, failure.getParams().get(signature[1]));
        assertEquals("", listener.token);
    }
}
