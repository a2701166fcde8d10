/*
 * Builds a compound input row from an inflated layout: a text field, a clear icon, a password
 * show/hide icon and a send-code label. Styled XML attributes set the field's length limit, hint,
 * colours, size, line mode, IME options and input type. addTextWatcher wraps a caller's watcher so
 * that each edit also shows or hides the clear icon. onClick handles taps on both icons and uses
 * the pwdVisible flag to toggle the password. Every constructor runs init first, so the getters
 * and listener setters only see views that already exist.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.account.toutiao.PasswordToggleHelper;

/**
 * Registers itself as the click listener for both icons, and onClick tells them apart by view id.
 */
public class CustomEditText extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    private EditText input;
    private ImageView clearView;
    private ImageView pwdView;

    private TextView sendCodeView;
    /**
     * Starts false and flips on each tap of the toggle icon, so it matches the field only while
     * visibility changes go through onClick.
     */
    private boolean pwdVisible = false;

    public CustomEditText(Context context) {
        super(context);
        init(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Every constructor calls this, and the one-argument constructor passes null attrs, so each
     * attribute read below falls back to its default.
     */
    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, redirect, false, "3fcd9fcf111a6ba66f0abc87996a6ea3") != null) {
            return;
        }
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.custom_clearedittext, this, true);
        input = findViewById(R.id.et_enter);
        clearView = findViewById(R.id.img_clear);
        clearView.setOnClickListener(this);
        pwdView = findViewById(R.id.img_show_hide_pwd);
        pwdView.setOnClickListener(this);

        sendCodeView = findViewById(R.id.send_code);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.gsdk_account_custom_edittext);
        // A value of 0 (absent or non-positive) adds no length filter. A value of 11 caps typed or
        // pasted text at 11 characters.
        int filter = attributes.getInteger(R.styleable.gsdk_account_custom_edittext_gsdk_account_max_length, 0);
        if (filter > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(filter) {
            }});
        }
        String hint = attributes.getString(R.styleable.gsdk_account_custom_edittext_gsdk_account_hint_text);
        // When no hint attribute is given, the field keeps whatever hint the inflated layout
        // already set.
        if (hint != null) {
            SpannableString spannableString = new SpannableString(hint);
            input.setHint(spannableString);
        }
        // When the colour attributes are missing, the text and hint colours fall back to the two
        // module colour resources.
        input.setTextColor(attributes.getColor(R.styleable.gsdk_account_custom_edittext_gsdk_account_text_color, context.getResources().getColor(R.color.gsdk_account_login_with_pwd)));
        input.setHintTextColor(attributes.getColor(R.styleable.gsdk_account_custom_edittext_gsdk_account_hint_text_color, context.getResources().getColor(R.color.gsdk_account_color_hint_enter_phone)));
        // The size is read as an integer and applied in sp units, so a value of 16 means 16sp.
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, attributes.getInteger(R.styleable.gsdk_account_custom_edittext_gsdk_account_text_size, 0));
        input.setSingleLine(attributes.getBoolean(R.styleable.gsdk_account_custom_edittext_gsdk_account_single_line, false));

        // -1 means the attribute was not set, and in that case the field keeps its own IME
        // options.
        int imeOptions = attributes.getInteger(R.styleable.gsdk_account_custom_edittext_android_imeOptions, -1);
        if (imeOptions != -1) {
            input.setImeOptions(imeOptions);
        }

        // When no inputType attribute is given, the field uses plain text.
        int inputType = attributes.getInt(R.styleable.gsdk_account_custom_edittext_android_inputType, InputType.TYPE_CLASS_TEXT);
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            input.setInputType(inputType);
        } else {
            input.setInputType(inputType);
        }
        // Recycled only after the last attribute read, because a TypedArray must not be used once
        // recycled.
        attributes.recycle();

    }

    public EditText getEtInput() {
        return input;
    }

    public ImageView getClearView() {
        return clearView;
    }

    public ImageView getPwdView() {
        return pwdView;
    }

    public TextView getSendCodeView() {
        return sendCodeView;
    }

    /**
     * Each call adds a new wrapper to the field, so calling it twice runs the clear-icon logic and
     * two watchers on every edit. The clear icon's visibility only updates once at least one
     * watcher has been added this way.
     */
    public void addTextWatcher(final TextWatcher watcher) {
        if (PatchProxy.proxy(new Object[]{watcher}, this, redirect, false, "d1987948f653db9c0f07caf630345e40") != null) {
            return;
        }
        this.input.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, redirect, false, "7f72298f59f1e2d9e4c0d2e286af0bd6") != null) {
                    return;
                }
                watcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, redirect, false, "33826c02b2c90e16d7255a37835eb57c") != null) {
                    return;
                }
                watcher.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, redirect, false, "dbbd7bee25465bb8461cb029d64a3325") != null) {
                    return;
                }
                // The visibility is set before the caller's watcher runs, so the caller already
                // sees the new state. For example, "a" shows the icon and "" hides it with GONE.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearView.setVisibility(VISIBLE);
                } else {
                    clearView.setVisibility(GONE);
                }
                watcher.afterTextChanged(s);
            }
        });
    }

    /**
     * The listener goes to the inner EditText rather than to this layout, because keyboard focus
     * lands on the field.
     */
    public void setEditTextOnFocusChangeListener(OnFocusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, redirect, false, "405d43267285de718c56bc2736e1e7fc") != null) {
            return;
        }
        input.setOnFocusChangeListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, "d2e9947a8106c6558cc2ed733330280b") != null) {
            return;
        }
        // Only the clear and password-toggle ids are acted on; clicks from any other view do
        // nothing.
        int resId = v.getId();
        if (resId == R.id.img_clear) {
            if (input != null) {
                // Setting empty text fires the field's watchers, so a wrapper added by
                // addTextWatcher then hides the clear icon.
                input.setText("");
            }
        } else if (resId == R.id.img_show_hide_pwd) {
            if (input != null && pwdView != null) {
                // The flag is flipped first and then applied to both the field and the icon, which
                // keeps the two in step.
                pwdVisible = !pwdVisible;
                PasswordToggleHelper.setPasswordVisible(pwdVisible, input);
                PasswordToggleHelper.setPasswordToggleIcon(pwdVisible, pwdView);
            }
        }
    }
}
