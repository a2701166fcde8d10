/*
 * Shows a verification code as four character cells that are all fed by one PasteEditText. A
 * single text watcher, added in the constructor, copies each edit into the cells and notifies the
 * listener set through setOnCompleteListener. Once four or more characters are present, the
 * watcher also reports the code and hides the keyboard. clearInput and requestInputFocus both act
 * on the same edit text, so clearing also goes through that watcher.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerificationCodeInput extends RelativeLayout {
    public static ChangeQuickRedirect redirect;
    /**
     * Must equal the number of cells and dividers looked up by id in the constructor, because the
     * display loop indexes codeViews up to this bound.
     */
    private static final int codeLength = 4;

    private PasteEditText editText;
    private TextView[] codeViews;
    private View[] dividerViews;

    /**
     * Holds the latest full text seen by the watcher and stays null until the first edit.
     */
    private String code;

    //回调函数
    private OnCodeCompleteListener completeListener;

    public VerificationCodeInput(Context context) {
        // The shorter constructors chain down to the three-argument one, so the views are always
        // looked up and the watcher is always attached.
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout to this view, so the findViewById calls below can reach the cells
        // and the edit text.
        inflate(context, R.layout.view_verify_code, this);
        codeViews = new TextView[codeLength];
        codeViews[0] = findViewById(R.id.tv_0);
        codeViews[1] = findViewById(R.id.tv_1);
        codeViews[2] = findViewById(R.id.tv_2);
        codeViews[3] = findViewById(R.id.tv_3);
        editText = findViewById(R.id.edit_text_view);

        dividerViews = new View[codeLength];
        dividerViews[0] = findViewById(R.id.view_0);
        dividerViews[1] = findViewById(R.id.view_1);
        dividerViews[2] = findViewById(R.id.view_2);
        dividerViews[3] = findViewById(R.id.view_3);

        // Runs after editText is assigned, because the watcher is added to it.
        initTextWatcher();
    }

    private void initTextWatcher() {
        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, "9ea1d8a537c8d4a1e07609be358414ce") != null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, redirect, false, "abb2c435290ab427555fdfa7b2e118bb") != null) {
                    return;
                }
                code = editText.getText().toString();
                // With no listener set, no callbacks fire and no keyboard hiding happens, but the
                // cells below still update.
                if (completeListener != null) {
                    //回调
                    completeListener.onCodeChanged();
                    // The check is >= rather than ==, so a fifth typed character fires
                    // onCodeFilled again. Pasting "123456" reports "123456" while the cells show
                    // only "1234".
                    if (code.length() >= codeLength) {
                        completeListener.onCodeFilled(code);
                        Context context = getContext();
                        if (context != null && editText != null) {
                            //隐藏键盘
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Flag 0 hides the keyboard with no extra conditions.
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                    }
                }
                //显示
                for (int i = 0; i < codeLength; i++) {
                    // For example, "12" fills the cells as "1", "2", "" and "", so characters that
                    // were deleted disappear from the display.
                    if (i < code.length()) {
                        codeViews[i].setText(String.valueOf(code.charAt(i)));
                    } else {
                        codeViews[i].setText("");
                    }
                }
            }
        });
    }

    /**
     * Passing null stops both callbacks, while the cells keep updating.
     */
    public void setOnCompleteListener(OnCodeCompleteListener listener) {
        this.completeListener = listener;
    }


    /**
     * onCodeChanged fires on every edit, before onCodeFilled, which fires only when the text
     * reaches four or more characters.
     */
    public interface OnCodeCompleteListener {
        void onCodeChanged();

        void onCodeFilled(String code);
    }

    public void clearInput() {
        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, "6b5501aabe639a36fdd0593d78d56ee0") != null) {
            return;
        }
        // Goes through the watcher, which empties every cell and calls onCodeChanged when a
        // listener is set.
        editText.setText("");
    }

    public void requestInputFocus() {
        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, "0a01fbf68fbbac0bc44c1b8b16659c45") != null) {
            return;
        }
        if (editText != null) {
            // Makes the field focusable first, because requestFocus does nothing on a view that
            // cannot take focus.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    }

}
