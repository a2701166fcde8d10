/*
 * Static entry points that either build a CJPayDialog from an existing builder or source, or
 * return a builder preset with default texts, colours and sizes for the caller to adjust before
 * building. Each returns null for a null argument. Each first lets PatchProxy.proxy supply a
 * replacement result.
 */
package com.android.ttcjpaysdk.base.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DialogFactory {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Delegates to buildDialog, so it also returns null when the builder's activity is gone or was
     * never set.
     */
    public static CJPayDialog createDialog(CommonDialogBuilder commonDialogBuilder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commonDialogBuilder}, null, patchRedirect, true, "805ae6a83fa1d652cd9f4df7b86f567c");
        if (result != null) {
            return (CJPayDialog) result.result;
        }
        if (commonDialogBuilder != null) {
            return commonDialogBuilder.buildDialog();
        }
        return null;
    }

    /**
     * Delegates to the source's own build method; nothing else is configured here.
     */
    public static CJPayDialog createDialog(CJPayDialog.DialogSource dialogSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogSource}, null, patchRedirect, true, "f6b4a3faba0731d6a6446c264204b0bb");
        if (result != null) {
            return (CJPayDialog) result.result;
        }
        if (dialogSource != null) {
            return dialogSource.build();
        }
        return null;
    }

    /**
     * The preset builder already holds the activity, so buildDialog can be called on it after the
     * caller has set the texts.
     */
    public static CommonDialogBuilder newCommonBuilder(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "caafc90826c10410d00a13cb68ae34be");
        if (result != null) {
            return (CommonDialogBuilder) result.result;
        }
        if (activity == null) {
            return null;
        }
        CommonDialogBuilder builder = new CommonDialogBuilder();
        // All texts start empty, so every view stays hidden until a setter fills it. The buttons
        // are blue and not bold. The subtitle and content colours 0xffffffff equal -1 as ints,
        // which buildDialog treats as unset, so those views keep the layout's colour.
        builder.setCancelText("").setCancelTextColor(ContextCompat.getColor(activity, R.color.cj_pay_color_new_blue)).setCancelBold(false)
                .setCancelClickListener(null)
                .setConfirmText("").setConfirmTextColor(ContextCompat.getColor(activity, R.color.cj_pay_color_new_blue)).setConfirmBold(false)
                .setConfirmClickListener(null)
                .setSingleText("").setSingleTextColor(ContextCompat.getColor(activity, R.color.cj_pay_color_new_blue)).setSingleBold(false)
                .setSingleClickListener(null)
                .setDialogWidth(272).setDialogHeight(0).setDialogStyle(R.style.CJ_Pay_Dialog_With_Layer)
                .setTitle("").setSubTitle("").setSubTitleColor(0xffffffff)
                .setContent("").setContentTextColor(0xffffffff)
                .setActivity(activity).setTitleBold(false);
        return builder;
    }

    /**
     * Returns a CJPayDialog.Builder with the standard layout already set as its view and empty
     * texts for the caller to fill.
     */
    public static CJPayDialog.Builder newStandardBuilder(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "68f7bc4284802e6b018cf7f0c50d7a7c");
        if (result != null) {
            return (CJPayDialog.Builder) result.result;
        }
        if (activity == null) {
            return null;
        }
        CJPayDialog.Builder builder = new CJPayDialog.Builder(activity);
        // The left button is not bold and uses a translucent gray; the right and single buttons
        // are bold black. The English layout is chosen only when the language is exactly "en". The
        // width is 280 and the custom bold typeface is off.
        builder.setLeftBtnText("")
                .setLeftBtnColor(ContextCompat.getColor(activity, R.color.cj_pay_color_gray_161823_opacity_75)).setLeftBtnBold(false)
                .setLeftBtnListener(null)
                .setRightBtnText("")
                .setRightBtnColor(ContextCompat.getColor(activity, R.color.cj_pay_color_black_161823)).setRightBtnBold(true)
                .setRightBtnListener(null)
                .setSingleBtnText("")
                .setSingleBtnColor(ContextCompat.getColor(activity, R.color.cj_pay_color_black_161823)).setSingleBtnBold(true)
                .setSingleBtnListener(null)
                .setView(LayoutInflater.from(activity).inflate(
                        "en".equals(AppContextHolder.language) ?
                                R.layout.cj_pay_view_dy_standard_en_dialog_layout :
                                R.layout.cj_pay_view_dy_standard_dialog_layout, null))
                .setWidth(280)
                .setTitle("")
                .setTitleColor(ContextCompat.getColor(activity, R.color.cj_pay_color_black_161823))
                .setSubTitle("")
                .setSubTitleColor(ContextCompat.getColor(activity, R.color.cj_pay_color_gray_161823_opacity_75))
                .setTitleBold(true).setCustomBoldTypeface(false);
        return builder;
    }

}
