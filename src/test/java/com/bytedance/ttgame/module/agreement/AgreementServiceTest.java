/*
 * Calls initAgreement on the served agreement service with a null key under AES-CBC-128 and with
 * an empty key under RC4. Both calls must return ERROR_PARAMETER.
 */
package com.bytedance.ttgame.module.agreement;

import static org.junit.Assert.assertEquals;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.agreement.api.AgreementCode;
import com.bytedance.ttgame.module.agreement.api.CryptoMethod;
import com.bytedance.ttgame.module.agreement.api.IAgreementService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agreement service ModuleManager serves refuses to start without a key. */
@RunWith(RobolectricTestRunner.class)
public class AgreementServiceTest {

    @Test
    public void initWithoutKeyIsAParameterError() {
        IAgreementService agreement = ModuleManager.INSTANCE.getService(IAgreementService.class);
        GSDKError missing = agreement.initAgreement(null, CryptoMethod.CRYPTO_AES_CBC_128);
        // An empty array must be rejected just like null, whatever the crypto method.
        GSDKError empty = agreement.initAgreement(new byte[0], CryptoMethod.CRYPTO_RC4);
        assertEquals(AgreementCode.ERROR_PARAMETER, missing.getCode());
        assertEquals(AgreementCode.ERROR_PARAMETER, empty.getCode());
    }
}
