/*
 * Collects text, colour, bold, size, listener and style settings through chained setters and turns
 * them into a CJPayDialog built on the common dialog layout. The setters only store values in
 * fields. Nothing touches a view until buildDialog inflates the layout, fills the title, subtitle,
 * content and button views from those fields (buttons through bindButton), and wires the click and
 * back-key handling. setActivity must be called before buildDialog, or no dialog is built;
 * setPageData can instead fill texts and styling from a ButtonInfo. Several methods first call
 * PatchProxy.proxy, and when it returns a result they return that and skip their own body.
 */
package com.android.ttcjpaysdk.base.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.ui.R;
import com.android.ttcjpaysdk.base.ui.data.ButtonInfo;
import com.android.ttcjpaysdk.base.utils.TextStrokeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class CommonDialogBuilder {

    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class; while the proxy returns
     * null, the normal method body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    //设置标题
    String title;
    //设置副标题
    String subTitle;
    /**
     * Spanned subtitle; when non-empty it replaces subTitle in the subtitle view, and its
     * ClickableSpans respond to taps.
     */
    SpannableString richSubTitle;
    //设置内容
    String content;
    //设置取消按钮文本
    String cancelText;
    //设置确认按钮文本
    String confirmText;
    //设置弹窗按钮文本
    String singleText;
    //设置取消按钮文本颜色
    int cancelTextColor;
    //设置确认按钮文本颜色
    int confirmTextColor;
    //设置弹窗按钮文本颜色
    int singleTextColor;

    /**
     * Button text sizes; bindButton applies only values above 0, so the default 0 keeps the
     * layout's size, and TextView.setTextSize reads them as sp.
     */
    float cancelTextSize;

    float confirmTextSize;

    float singleTextSize;
    //设置主标题文本颜色
    int titleTextColor = -1;
    //设置副标题文本颜色
    int subTitleColor = -1;
    //设置内容文本颜色
    int contentTextColor = -1;

    /**
     * Button bold flags; false sets the normal default typeface, which replaces whatever style the
     * layout gave the button.
     */
    boolean cancelBold;

    boolean confirmBold;

    boolean singleBold;

    boolean titleBold;

    /**
     * When true, a bold title or button gets TextStrokeUtils.applyDefaultTextStroke instead of the
     * bold system typeface; it changes nothing where the matching bold flag is false.
     */
    boolean customBoldTypeface = false;

    /**
     * Only true changes the content gravity, to LEFT; false leaves the gravity from the layout.
     */
    boolean contentLeftAligned = false;

    /**
     * Theme resource passed to the CJPayDialog.Builder constructor.
     */
    int dialogStyle;

    /**
     * Passed unchanged to CJPayDialog.Builder.setWidth.
     */
    int dialogWidth;

    int dialogHeight;

    View.OnClickListener confirmClickListener;

    View.OnClickListener cancelClickListener;

    /**
     * Held weakly, so the builder does not keep the activity alive; once the activity is
     * collected, buildDialog returns null.
     */
    WeakReference<Activity> activityRef;

    View.OnClickListener singleClickListener;
    //背景样式更换
    int backgroundRes = -1;
    /**
     * Last ButtonInfo passed to setPageData; buildDialog reads only the fields that setPageData
     * filled from it.
     */
    ButtonInfo pageData;


    /**
     * Returns null when no activity was set or it is gone; otherwise builds the dialog and then
     * configures the views inside its layout, which the dialog already holds.
     */
    public CJPayDialog buildDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "71a87c272d5d5021362e7f3cf800b1fd");
        if (result != null) {
            return (CJPayDialog) result.result;
        }
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            LayoutInflater inflater = activity.getLayoutInflater();
            int resId = R.layout.cj_pay_view_common_dialog_layout;
            // Only the exact language value "en" selects the English layout; any other value,
            // including null, keeps the default layout.
            if ("en".equals(AppContextHolder.language)) {
                resId = R.layout.cj_pay_view_common_en_dialog_layout;
            }
            // Inflated with no parent, so CJPayDialog.Builder.setView receives a detached view.
            View layout = inflater.inflate(resId, null);
            CJPayDialog.Builder cjPayBuilder = new CJPayDialog.Builder(activity, dialogStyle)
                    .setView(layout)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setWidth(dialogWidth)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
            CJPayDialog cjPayDialog = cjPayBuilder.build();
            // -1 keeps the background from the layout; setPageData sets a drawable here for button
            // types "2" and "5".
            if (backgroundRes != -1) {
                layout.setBackgroundResource(backgroundRes);
            }

            TextView mTitleView = layout.findViewById(R.id.cj_pay_common_dialog_title_view);
            TextView mSubTitleView = layout.findViewById(R.id.cj_pay_common_dialog_sub_title_view);
            TextView mContentTitleView = layout.findViewById(R.id.cj_pay_common_dialog_content_view);
            TextView mConfirmBtn = layout.findViewById(R.id.cj_pay_common_dialog_confirm_btn_view);
            TextView mCancelBtn = layout.findViewById(R.id.cj_pay_common_dialog_cancel_btn_view);
            TextView mSingleBtn = layout.findViewById(R.id.cj_pay_common_dialog_single_btn_view);
            View mSpDivider = layout.findViewById(R.id.cj_pay_common_dialog_vertical_divider);
            // An empty or null title hides the title view, so the layout leaves no blank row.
            if (!TextUtils.isEmpty(title)) {
                mTitleView.setText(title);
                mTitleView.setVisibility(View.VISIBLE);
                if (titleBold) {
                    if (customBoldTypeface) {
                        TextStrokeUtils.applyDefaultTextStroke(mTitleView);
                    } else {
                        mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                } else {
                    mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // -1 means unset, and the layout's colour stays; as an int, opaque white
                // 0xffffffff is also -1, so it is handled the same way.
                if (titleTextColor != -1) {
                    mTitleView.setTextColor(titleTextColor);
                }
            } else {
                mTitleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(subTitle)) {
                mSubTitleView.setText(subTitle);
                mSubTitleView.setVisibility(View.VISIBLE);
                if (subTitleColor != -1) {
                    mSubTitleView.setTextColor(subTitleColor);
                }
            } else {
                mSubTitleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(content)) {
                mContentTitleView.setText(content);
                mContentTitleView.setVisibility(View.VISIBLE);
                if (contentTextColor != -1) {
                    mContentTitleView.setTextColor(contentTextColor);
                }
                if (contentLeftAligned) {
                    mContentTitleView.setGravity(Gravity.LEFT);
                }
            } else {
                mContentTitleView.setVisibility(View.GONE);
            }
            // Checked after the plain subtitle, so a non-empty richSubTitle overrides subTitle and
            // shows the view even when subTitle is empty.
            if (richSubTitle != null && !TextUtils.isEmpty(richSubTitle.toString())) {
                mSubTitleView.setMovementMethod(LinkMovementMethod.getInstance());
                mSubTitleView.setHighlightColor(activity.getResources().getColor(R.color.cj_pay_color_trans));
                mSubTitleView.setText(richSubTitle);
                mSubTitleView.setVisibility(View.VISIBLE);
            }
            // Each button is shown only when its text is non-empty, so the set of filled texts
            // decides between one button and two.
            bindButton(mConfirmBtn, confirmText, confirmBold, confirmTextColor, confirmTextSize);
            bindButton(mCancelBtn, cancelText, cancelBold, cancelTextColor, cancelTextSize);
            bindButton(mSingleBtn, singleText, singleBold, singleTextColor, singleTextSize);

            // The divider separates the cancel and confirm buttons, so it shows only when
            // singleText is empty, for example after setPageData with type "2".
            mSpDivider.setVisibility(TextUtils.isEmpty(singleText) ? View.VISIBLE : View.GONE);

            // Listeners are attached as given and are never wrapped, so any dismissal on click is
            // left to the listener.
            mConfirmBtn.setOnClickListener(confirmClickListener);
            mCancelBtn.setOnClickListener(cancelClickListener);
            mSingleBtn.setOnClickListener(singleClickListener);

            cjPayDialog.setCanceledOnTouchOutside(false);
            //拦截返回键
            cjPayDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes a non-repeating back key event, so the back key does not close the
                    // dialog even though it was built cancelable; repeated events return false and
                    // pass on.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                        return true;
                    }
                    return false;
                }
            });

            return cjPayDialog;
        }
        return null;
    }

    /**
     * Fills one button from its text, bold flag, colour and size; empty text hides the button and
     * skips all styling.
     */
    private void bindButton(TextView btnView, String text, Boolean bold, int color, float textSize) {
        if (PatchProxy.proxy(new Object[]{btnView, text, bold, Integer.valueOf(color), Float.valueOf(textSize)}, this, patchRedirect, false, "a2ec82d4b2d5f14b97cdaca7fb47ca8e") != null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            btnView.setText(text);
            if (bold) {
                if (customBoldTypeface) {
                    TextStrokeUtils.applyDefaultTextStroke(btnView);
                } else {
                    btnView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                btnView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // Unlike the title colour there is no -1 check: the colour is always applied, so an
            // unset field (0) applies colour value 0.
            btnView.setTextColor(color);
            btnView.setVisibility(View.VISIBLE);
            if (textSize > 0) {
                btnView.setTextSize(textSize);
            }
        } else {
            btnView.setVisibility(View.GONE);
        }
    }

    public CommonDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialogBuilder setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public CommonDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonDialogBuilder setRichSubTitle(SpannableString richSubTitle) {
        this.richSubTitle = richSubTitle;
        return this;
    }

    public CommonDialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonDialogBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CommonDialogBuilder setSingleText(String singleText) {
        this.singleText = singleText;
        return this;
    }

    public CommonDialogBuilder setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    public CommonDialogBuilder setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        return this;
    }

    public CommonDialogBuilder setSingleTextColor(int singleTextColor) {
        this.singleTextColor = singleTextColor;
        return this;
    }

    public CommonDialogBuilder setContentLeftAligned(boolean contentLeftAligned) {
        this.contentLeftAligned = contentLeftAligned;
        return this;
    }

    /**
     * Sets only the three button colours; the title, subtitle and content colours are left
     * unchanged.
     */
    public CommonDialogBuilder setAllTextColors(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, patchRedirect, false, "072d22c34707759355b85ae269de4d65");
        if (result != null) {
            return (CommonDialogBuilder) result.result;
        }
        return this.setCancelTextColor(color).setConfirmTextColor(color).setSingleTextColor(color);
    }

    public CommonDialogBuilder setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    public CommonDialogBuilder setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
        return this;
    }

    public CommonDialogBuilder setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    public CommonDialogBuilder setCancelBold(boolean cancelBold) {
        this.cancelBold = cancelBold;
        return this;
    }

    public CommonDialogBuilder setConfirmBold(boolean confirmBold) {
        this.confirmBold = confirmBold;
        return this;
    }

    public CommonDialogBuilder setSingleBold(boolean singleBold) {
        this.singleBold = singleBold;
        return this;
    }

    public CommonDialogBuilder setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
        return this;
    }

    public CommonDialogBuilder setCustomBoldTypeface(boolean customBoldTypeface) {
        this.customBoldTypeface = customBoldTypeface;
        return this;
    }

    public CommonDialogBuilder setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
        return this;
    }

    public CommonDialogBuilder setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    public CommonDialogBuilder setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    public CommonDialogBuilder setCancelTextSize(float cancelTextSize) {
        this.cancelTextSize = cancelTextSize;

        return this;
    }

    public CommonDialogBuilder setConfirmTextSize(float confirmTextSize) {
        this.confirmTextSize = confirmTextSize;
        return this;
    }

    public CommonDialogBuilder setSingleTextSize(float singleTextSize) {
        this.singleTextSize = singleTextSize;
        return this;
    }

    public CommonDialogBuilder setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    public CommonDialogBuilder setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }

    public CommonDialogBuilder setSingleClickListener(View.OnClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
        return this;
    }

    /**
     * Wraps the activity in a WeakReference; a null activity also makes buildDialog return null.
     */
    public CommonDialogBuilder setActivity(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "c452e0184b593aeb4db6bb81c6406fe9");
        if (result != null) {
            return (CommonDialogBuilder) result.result;
        }
        this.activityRef = new WeakReference<>(activity);
        return this;
    }

    /**
     * Not chainable. A null ButtonInfo is stored and changes no other field; otherwise texts are
     * copied from it first and then adjusted by button_type.
     */
    public void setPageData(ButtonInfo pageData) {
        if (PatchProxy.proxy(new Object[]{pageData}, this, patchRedirect, false, "78ba2c9c95d6890f5c9254257137554e") != null) {
            return;
        }
        this.pageData = pageData;
        if (this.pageData != null) {
            setTitle(pageData.page_desc)
                    .setConfirmText(pageData.right_button_desc)
                    .setCancelText(pageData.left_button_desc)
                    .setSingleText(pageData.button_desc);

            // Switching on a String calls hashCode, so a null button_type throws
            // NullPointerException here.
            switch (pageData.button_type) {
                // Types "2" and "5" give a two-button dialog: the single text is cleared so that
                // button hides, both buttons use 0xff161823 with only confirm bold, the title is
                // bold, and the layout gets a rounded background.
                case "2":
                case "5":
                    this.backgroundRes = R.drawable.cj_pay_bg_common_dialog_radius_2;
                    setSingleText("")
                            .setCancelTextColor(0xff161823)
                            .setConfirmTextColor(0xff161823)
                            .setCancelBold(false)
                            .setConfirmBold(true)
                            .setTitleBold(true);
                    break;
                // "3" and every other type clear the cancel and confirm texts, leaving only the
                // single button, if button_desc is non-empty.
                case "3":
                default:
                    setCancelText("")
                            .setConfirmText("");
                    break;
            }

        }
    }


}
