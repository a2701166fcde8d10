/*
 * Validates phone numbers and formats phone input into groups of 3, 4 and 4 digits.
 * isValidPhoneNumber applies a prefix-and-length test when the debug service reports phone
 * checking off; otherwise it applies the configured regex, logging the result and the time taken.
 * isPhoneCheckEnabled finds that service by reflection and falls back to true on any failure.
 * formatPhoneNumberInput takes the field's TextWatcher and detaches it while rewriting the text,
 * so the rewrite does not reach that watcher.
 */
package gsdk.impl.account.toutiao;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class PhoneNumberHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "gsdk_account_phone_check_related_wrapper";

    public static boolean isValidPhoneNumber(String phone){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone}, null, changeQuickRedirect, true, "5627eb3a3e901e9ff8fe7e2c3e013113");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // Timing starts before the null check, but only the regex path reports the elapsed
        // milliseconds.
        final long time = System.currentTimeMillis();
        if (phone == null){
            return false;
        }
        if(!isPhoneCheckEnabled()){
            // Fallback rule: "13800138000" passes, while "23800138000" or any ten-digit number
            // fails.
            return phone.startsWith("1") && phone.length() == 11;
        }
        boolean isValid = phone.matches(AccountConstants.AuthConfig.phoneNumReg);
        AccountEventLogger.sendPhoneSegmentCheck(isValid,System.currentTimeMillis()-time);
        return isValid;
    }
    private static boolean isPhoneCheckEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "cf9912befbad9b664d1627e069728129");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        try {
            final Class iIDebugService = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
            final Method isPhoneNumCheckActive = iIDebugService.getDeclaredMethod("isPhoneNumCheckActive");
            // Any exception here, such as the class or method being absent, is logged and treated
            // as enabled, so the regex check applies.
            final Object service = ModuleManager.INSTANCE.getService(iIDebugService);
            return (boolean) isPhoneNumCheckActive.invoke(service);
        } catch (Exception e) {
            LoginLogger.e(LOG_TAG, e);
            return true;
        }
    }

    public static void formatPhoneNumberInput(CharSequence originPhoneNum, final EditText phoneNumView,
                                               TextWatcher textWatcher) {
        if (PatchProxy.proxy(new Object[]{originPhoneNum, phoneNumView, textWatcher}, null, changeQuickRedirect, true, "c56af6fd1cdf157dd02de97fd225ce48") != null) {
            return;
        }
        if (originPhoneNum == null || originPhoneNum.length() == 0 || phoneNumView == null || textWatcher == null) {
            return;
        }
        int curSelection = phoneNumView.getSelectionEnd();
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < originPhoneNum.length(); i++) {
            // Since && binds tighter than ||, a space is dropped unless it sits at index 3 or 8
            // and is not the last character. Each dropped space before the cursor moves the cursor
            // back by one.
            if ((i != 3 && i != 8 || i == originPhoneNum.length() - 1) && originPhoneNum.charAt(i) == ' ') {
                if (i < phoneNumView.getSelectionEnd()) {
                    curSelection--;
                }
            } else {
                str.append(originPhoneNum.charAt(i));
                // When the built text reaches 4 or 9 characters ending in a non-space, a space is
                // inserted before that last character. E.g. "1381" with the cursor at 4 becomes
                // "138 1" with the cursor at 5. After a deletion, "138 " loses its trailing space
                // and becomes "138" with the cursor at 3.
                if ((str.length() == 4 || str.length() == 9) && str.charAt(str.length() - 1) != ' ') {
                    str.insert(str.length() - 1, ' ');
                    if (i < phoneNumView.getSelectionEnd()) {
                        curSelection++;
                    }
                }
            }
        }
        // Text is rewritten only when formatting changed it. The cursor is clamped to the new
        // length before being restored, and the watcher is attached again only after setSelection.
        if (!originPhoneNum.toString().equals(str.toString())) {
            phoneNumView.removeTextChangedListener(textWatcher);
            phoneNumView.setText(str.toString());
            String newPhoneNum = phoneNumView.getText().toString();
            if (TextUtils.isEmpty(newPhoneNum)) {
                curSelection = 0;
            }
            // 光标位置超过新内容长度时会越界崩溃
            else if (curSelection > newPhoneNum.length()) {
                curSelection = newPhoneNum.length();
            }

            phoneNumView.setSelection(curSelection);
            phoneNumView.addTextChangedListener(textWatcher);
        }
    }

}
