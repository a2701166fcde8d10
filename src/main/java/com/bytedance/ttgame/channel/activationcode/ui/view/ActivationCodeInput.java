/*
 * Collects a five-character code through an editable field and mirrors each typed character into
 * its own TextView box. The constructor inflates the layout, looks up the boxes and the field,
 * then attaches one text watcher. Every later edit, including clearContent, runs through that
 * watcher. The watcher redraws the boxes and, when a listener is registered, reports either a
 * complete code or an incomplete one. The soft keyboard is dismissed once the code reaches full
 * length.
 */
package com.bytedance.ttgame.channel.activationcode.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.ttgame.account.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivationCodeInput extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView[] textViews;
    private View[] lineViews;
    private String inputContent;
    private Listener inputCompleteListener;


    private PasteEditText editText;

    /**
     * Both the number of boxes and the length at which the code counts as complete.
     */
    private static final int MAX = 5;

    public ActivationCodeInput(Context context) {
        this(context, null);
    }

    public ActivationCodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The inflated layout must supply the five tv_ ids, the five view_ ids and edit_text_view. The
     * watcher writes to the boxes on every edit, so a missing box id would only surface there.
     */
    public ActivationCodeInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_activation_code_account, this);
        textViews = new TextView[MAX];
        textViews[0] = findViewById(R.id.tv_0);
        textViews[1] = findViewById(R.id.tv_1);
        textViews[2] = findViewById(R.id.tv_2);
        textViews[3] = findViewById(R.id.tv_3);
        textViews[4] = findViewById(R.id.tv_4);

        editText = findViewById(R.id.edit_text_view);

        lineViews = new View[MAX];
        lineViews[0] = findViewById(R.id.view_0);
        lineViews[1] = findViewById(R.id.view_1);
        lineViews[2] = findViewById(R.id.view_2);
        lineViews[3] = findViewById(R.id.view_3);
        lineViews[4] = findViewById(R.id.view_4);

        setEditTextListener();

    }

    private void setEditTextListener() {
        // When the patch proxy returns a result, the patched version has taken over and no watcher
        // is attached here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "503e577d1ba1e167772e1494d196f723") != null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, "9c738c2b6cfce4142d5a041bfdc86d8c") != null) {
                    return;
                }
                // Reads the whole field rather than the changed range, so the boxes always reflect
                // the full current text.
                inputContent = editText.getText().toString();
                if (inputCompleteListener != null) {
                    // Lengths above five still count as complete, and the full string, extra
                    // characters included, goes to onComplete. Only the first five characters
                    // appear in the boxes.
                    if (inputContent.length() >= MAX) {
                        inputCompleteListener.onComplete(inputContent);
                        //隐藏软键盘
                        if (getContext() != null && editText != null) {
                            InputMethodManager mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            mInputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                    } else {
                        // Fires on every edit that leaves fewer than five characters, including
                        // deletions and clearContent.
                        inputCompleteListener.invalidContent();
                    }
                }

                // Fills box i with the i-th character and blanks the rest. For example, "AB" puts
                // A and B in the first two boxes and empties the other three. This runs even when
                // no listener is set.
                for (int i = 0; i < MAX; i++) {
                    if (i < inputContent.length()) {
                        textViews[i].setText(String.valueOf(inputContent.charAt(i)));
                    } else {
                        textViews[i].setText("");
                    }
                }
            }
        });
    }

    public void setOnCompleteListener(Listener listener){
        this.inputCompleteListener = listener;
    }

    public void clearContent(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8ab8ed7ea6ec2d245b5f6d13e44fcd4f") != null) {
            return;
        }
        // Goes through the watcher like any edit, so all boxes go blank and a registered listener
        // receives invalidContent.
        this.editText.setText("");
    }

    /**
     * Callbacks raised by the watcher after each edit, depending on whether the text has reached
     * five characters.
     */
    public interface Listener {

        void onComplete(String content);

        void invalidContent();
    }

}
