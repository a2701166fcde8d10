package com.android.ttcjpaysdk.base.settings.abtest;

import static org.junit.Assert.assertEquals;

import com.android.ttcjpaysdk.base.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A cashier experiment takes its value from the A/B settings the settings server sent
 * ("ab_settings_libra" in the cashier's settings), and its default where they hold none.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperimentValueTest {
    @Test
    public void experimentValueComesFromTheSettingsElseTheDefault() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        AppContextHolder.context.getSharedPreferences("cj_pay_new_settings", 0).edit()
                .putString("ab_settings_libra", "{\"cjpay_ab_bindcard_font_size_6.5.7\":\"1\"}").commit();

        assertEquals("1", new ExperimentValue<>("cjpay_ab_bindcard_font_size_6.5.7", String.class, "0").getValue(false));
        assertEquals("0", new ExperimentValue<>("cjpay_ab_union_card_6.4.5", String.class, "0").getValue(false));
    }
}
