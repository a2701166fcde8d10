/*
 * Keeps a password field and its eye icon in step with one visibility flag. setPasswordVisible
 * switches how the EditText renders its text, and setPasswordToggleIcon swaps the icon, so callers
 * pass the same isChecked to both. Each method returns early when PatchProxy yields a result; the
 * flag is handed to PatchProxy as a Byte of 1 or 0.
 */
package gsdk.impl.account.toutiao;

import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.bytedance.ttgame.module.account.impl.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PasswordToggleHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 根据密码是否可见，切换输入框的密码显示方式
     */
    public static void setPasswordVisible(boolean isChecked, EditText editText) {

        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0), editText}, null, changeQuickRedirect, true, "a4a63af1aeee6b2ea981e982784d562c") != null) {
            return;
        }

        if (isChecked) {
            //如果选中，显示密码
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //否则隐藏密码
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        Editable editable = editText.getText();
        String contentText = editable.toString();
        // After the switch the cursor is placed after the last character, e.g. at 6 for a
        // six-character password. Empty text skips the move.
        if (!TextUtils.isEmpty(contentText)) {
            editText.setSelection(contentText.length());
        }
    }

    /**
     * 根据密码是否可见，更改密码显示icon
     */
    public static void setPasswordToggleIcon(boolean isChecked, ImageView iconAction) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0), iconAction}, null, changeQuickRedirect, true, "ce9503b9c57c78359d5c8fac8081667d") != null) {
            return;
        }
        // true shows the visible-password drawable and false the hidden one, matching the text
        // mode that setPasswordVisible chose for the same flag.
        if (isChecked) {
            iconAction.setImageResource(R.drawable.icon_show_password);
        } else {
            iconAction.setImageResource(R.drawable.icon_hidden_password);
        }
    }
}
