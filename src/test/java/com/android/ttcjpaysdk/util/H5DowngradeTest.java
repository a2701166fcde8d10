/*
 * Before each test, stores a cjpay_degrade list in the cj_pay_new_settings preferences, one entry
 * per merchant with one switch on. Each test then asks DowngradeH5Helper about the matching
 * merchant. Only the switched-on case is checked, with the same app id every time.
 */
package com.android.ttcjpaysdk.util;

import static org.junit.Assert.assertTrue;

import com.android.ttcjpaysdk.base.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each bdpay page (balance withdraw, balance recharge, card list) opens as H5 when the cashier's
 * "cjpay_degrade" setting turns on its own switch for the merchant.
 */
@RunWith(RobolectricTestRunner.class)
public class H5DowngradeTest {

    @Before
    public void settings() {
        // The preferences are read through this context, so it is set first; commit writes
        // synchronously, so the value is present when a test starts.
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        AppContextHolder.context.getSharedPreferences("cj_pay_new_settings", 0).edit().putString("cjpay_degrade",
                "[{\"bdpay_merchant_id\":\"m-withdraw\",\"is_balance_withdraw_use_h5\":true},"
                        + "{\"bdpay_merchant_id\":\"m-recharge\",\"is_balance_recharge_use_h5\":true},"
                        + "{\"bdpay_merchant_id\":\"m-cards\",\"is_card_list_use_h5\":true}]").commit();
    }

    @Test
    public void withdrawFollowsTheWithdrawSwitch() {
        assertTrue(DowngradeH5Helper.getInstance().isWithdrawNeedDegrade("app-1", "m-withdraw"));
    }

    @Test
    public void rechargeFollowsTheRechargeSwitch() {
        assertTrue(DowngradeH5Helper.getInstance().isRechargeNeedDegrade("app-1", "m-recharge"));
    }

    @Test
    public void cardListFollowsTheCardListSwitch() {
        assertTrue(DowngradeH5Helper.getInstance().isCardListNeedDegrade("app-1", "m-cards"));
    }
}
