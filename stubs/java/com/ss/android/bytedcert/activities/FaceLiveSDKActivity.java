// Stand-in for the identity-verification SDK's face check (a device and a server: the camera
// liveness screen and the verification server, which this build has not). It opens as the face
// check's screen, answers "not verified" to the SDK's manager and closes.
package com.ss.android.bytedcert.activities;

import android.app.Activity;
import android.os.Bundle;

import com.ss.android.bytedcert.constants.BytedCertConstants;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.net.VerifyResult;

public class FaceLiveSDKActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BytedCertManager.getInstance().finishFaceLive(new VerifyResult(false,
                BytedCertConstants.ErrorCodes.VERIFY_FAIL.first, BytedCertConstants.ErrorCodes.VERIFY_FAIL.second,
                "no camera liveness or verification server", "{}"));
        finish();
    }
}
