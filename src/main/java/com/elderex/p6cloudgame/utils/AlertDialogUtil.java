/*
 * Builds the app's modal dialogs on top of DialogManagerService. Each method gets a base
 * AlertDialog from that service, using createBaseDialogWithParent when a parent dialog is given,
 * and fetches the dialog's content view. It then fills the title and content views and wires click
 * handlers that dismiss the dialog before running any follow-up action. Overloads that take
 * resource ids resolve them through the activity's Resources and delegate to the String versions.
 * Rule dialogs either turn keys from TccModel's rule config into HTML Spanned lists shown through
 * CommonRuleAdapter in a RecyclerView, or show one plain text block.
 */
package com.elderex.p6cloudgame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.component.CommonRuleAdapter;
import com.elderex.p6cloudgame.listener.BackForbiddenListener;
import com.elderex.p6cloudgame.model.TccModel;
import com.elderex.p6cloudgame.service.DialogManagerService;
import com.lannorio.multiplechannel.MultiChannelAgent;

import java.util.LinkedList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class AlertDialogUtil {

    /**
     * Shorthand with isPartnerSDK set to false, so the exit button finishes the activity instead
     * of calling MultiChannelAgent.killProcess().
     */
    public static AlertDialog showExitGameAlter(Activity activity, int titleId, int contentId) {
        return showExitGameAlter(activity, titleId, contentId, false);
    }

    public static AlertDialog showExitGameAlter(Activity activity, int titleId, int contentId, boolean isPartnerSDK) {
        // Ids are resolved eagerly; an unknown id makes getString throw
        // Resources.NotFoundException before any dialog is created.
        Resources res = activity.getResources();
        String title = res.getString(titleId);
        String content = res.getString(contentId);

        return showExitGameAlter(activity, title, content, isPartnerSDK);
    }

    public static AlertDialog showExitGameAlter(Activity activity, String title, String content, boolean isPartnerSDK) {
        // The same dialog_common_alter layout backs the exit, info, confirm/cancel and
        // mobile-network dialogs, so every view id looked up below must exist in that layout.
        final AlertDialog dialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_common_alter, DialogAnimType.ALTER_DIALOG, true, false, null);
        View view = DialogManagerService.getDialogView(activity, dialog);

        //赋值title,content
        TextView titleView = view.findViewById(R.id.id_record_title);
        TextView contentView = view.findViewById(R.id.id_text_alter_content);
        titleView.setText(title);
        contentView.setText(content);
        Button alterBtn = view.findViewById(R.id.id_alter_btn);
        // The button text is set here in code, replacing whatever label the shared layout gives
        // the primary button.
        alterBtn.setText(R.string.text_exit_game);
        alterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is closed before the activity finishes or the
                // process is ended.
                dialog.dismiss();
                if (isPartnerSDK) {
                    MultiChannelAgent.getInstance().killProcess();
                } else {
                    activity.finish();
                }
            }
        });

        // The close icon is hidden and key events go to BackForbiddenListener, which leaves the
        // exit button as the only on-screen control.
        ImageView closeBtn = view.findViewById(R.id.id_btn_close);
        closeBtn.setVisibility(View.GONE);
        dialog.setOnKeyListener(new BackForbiddenListener());
        // Returned so the caller keeps a reference to the dialog, for example to dismiss it from
        // elsewhere.
        return dialog;
    }

    /**
     * 通用提示框，点击确定按钮消失，
     */
    public static void showCommonInfoAlter(Activity activity, int titleId, int contentId) {
        // Same id-to-string resolution as the exit dialog, followed by a delegation to the String
        // overload.
        Resources res = activity.getResources();
        String title = res.getString(titleId);
        String content = res.getString(contentId);

        showCommonInfoAlter(activity, title, content);
    }

    /**
     * Both the confirm button and the close icon only dismiss; nothing is returned, so the caller
     * cannot reach this dialog afterwards.
     */
    public static void showCommonInfoAlter(Activity activity, String title, String content) {
        final AlertDialog dialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_common_alter, DialogAnimType.ALTER_DIALOG, true, false, null);
        View view = DialogManagerService.getDialogView(activity, dialog);

        //赋值title,content
        TextView titleView = view.findViewById(R.id.id_record_title);
        TextView contentView = view.findViewById(R.id.id_text_alter_content);
        titleView.setText(title);
        contentView.setText(content);
        Button alterBtn = view.findViewById(R.id.id_alter_btn);
        alterBtn.setText(R.string.text_btn_confirm);
        alterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Unlike the exit dialog, the close icon stays visible here and acts as a second way to
        // dismiss.
        ImageView closeBtn = view.findViewById(R.id.id_btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 通用提示框
     */
    public static AlertDialog showConfirmCancelAlter(Activity activity, int title, int content,
                                                       View.OnClickListener confirmListener, boolean isShowCancel,
                                                       View.OnClickListener cancelListener) {
        // Delegates with isShowCloseBtn false and no parent, so the close icon is hidden and the
        // dialog is built with plain createBaseDialog.
        return showConfirmCancelAlter(activity, title, content, confirmListener, isShowCancel, cancelListener, false, null);
    }

    /**
     * 通用提示框
     */
    public static AlertDialog showConfirmCancelAlter(Activity activity, int titleId, int contentId,
                                              View.OnClickListener confirmListener, boolean isShowCancel,
                                                 View.OnClickListener cancelListener, boolean isShowCloseBtn, Dialog dialog) {
        Resources res = activity.getResources();
        String title = res.getString(titleId);
        String content = res.getString(contentId);

        return showConfirmCancelAlter(activity, title, content, confirmListener, isShowCancel, cancelListener, isShowCloseBtn, dialog);
    }

    /**
     * 通用提示框 可以显示关闭按钮
     */
    public static AlertDialog showConfirmCancelAlter(Activity activity, int titleId, int contentId,
                                              View.OnClickListener confirmListener, boolean isShowCancel,
                                                 View.OnClickListener cancelListener, Dialog parentDialog) {
        // Forces isShowCloseBtn to true; parentDialog may be null, in which case the final
        // overload falls back to createBaseDialog.
        return showConfirmCancelAlter(activity, titleId, contentId, confirmListener, isShowCancel, cancelListener, true, parentDialog);
    }

    /**
     *通用提示框
     */
    public static AlertDialog showConfirmCancelAlter(Activity activity, String title, String content,
                                              View.OnClickListener confirmListener, boolean isShowCancel,
                                                 View.OnClickListener cancelListener, Dialog parent) {
        // String counterpart of the variant above, also always showing the close icon.
        return showConfirmCancelAlter(activity, title, content, confirmListener, isShowCancel, cancelListener, true, parent);
    }

    /**
     * 通用提示框
     */
    public static AlertDialog showConfirmCancelAlter(Activity activity, String title, String content,
                                               View.OnClickListener confirmListener, boolean isShowCancel,
                                                  View.OnClickListener cancelListener, boolean isShowCloseBtn, Dialog parent) {
        AlertDialog dialog = null;
        // A non-null parent selects createBaseDialogWithParent, which takes the parent as an extra
        // argument; otherwise the plain base dialog is built.
        if(parent != null){
            dialog = DialogManagerService.createBaseDialogWithParent(activity, R.layout.dialog_common_alter,
                    DialogAnimType.ALTER_DIALOG, true, false, parent, null);
        } else {
            dialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_common_alter,
                    DialogAnimType.ALTER_DIALOG, true, false, null);
        }

        View view = DialogManagerService.getDialogView(activity, dialog);

        //赋值title,content
        TextView titleView = view.findViewById(R.id.id_record_title);
        TextView contentView = view.findViewById(R.id.id_text_alter_content);
        titleView.setText(title);
        contentView.setText(content);
        Button alterBtn = view.findViewById(R.id.id_alter_btn);
        alterBtn.setText(R.string.text_btn_confirm);
        // The click handlers need an effectively final local, because dialog is assigned on two
        // branches above and anonymous classes cannot capture it directly.
        AlertDialog finalDialog = dialog;
        alterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the optional confirm callback runs, and the
                // callback receives the clicked button; a null listener just closes the dialog.
                finalDialog.dismiss();
                if(confirmListener != null) confirmListener.onClick(v);
            }
        });

        Button altertBtn2 = view.findViewById(R.id.id_alter_btn2);
        // When isShowCancel is false, the second button gets no text or listener and keeps the
        // visibility the layout gives it.
        if(isShowCancel){
            altertBtn2.setVisibility(View.VISIBLE);
            altertBtn2.setText(R.string.text_btn_cancel);
            altertBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                    if(cancelListener != null) cancelListener.onClick(v);
                }
            });
        }

        ImageView closeBtn = view.findViewById(R.id.id_btn_close);
        // The close icon only dismisses and calls neither listener, so callers cannot tell a close
        // from nothing having happened.
        if(isShowCloseBtn){
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                }
            });
        } else {
            closeBtn.setVisibility(View.GONE);
        }

        return dialog;
    }

    /**
     * Takes MainActivity rather than Activity because the continue button calls its
     * applyNodeList().
     */
    public static void showMobileNetworkAlter(MainActivity activity) {
        final AlertDialog dialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_common_alter, DialogAnimType.ALTER_DIALOG, true, false, null);
        View view = DialogManagerService.getDialogView(activity, dialog);


        //赋值title,content
        TextView titleView = view.findViewById(R.id.id_record_title);
        TextView contentView = view.findViewById(R.id.id_text_alter_content);

        // The third content line is made visible only in this dialog, to carry the second network
        // reminder text.
        TextView contentView3 = view.findViewById(R.id.id_text_alter_content3);
        contentView3.setVisibility(View.VISIBLE);

        titleView.setText(R.string.text_title_remind);
        contentView.setText(R.string.text_content_network_remind);
        contentView3.setText(R.string.text_content_network_remind_2);

        Button alterBtn = view.findViewById(R.id.id_alter_btn);
        alterBtn.setText(R.string.text_continue_game);
        alterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Continuing calls applyNodeList() after the dismiss; the exit button below only
                // dismisses and does not finish the activity.
                activity.applyNodeList();
            }
        });

        Button altertBtn2 = view.findViewById(R.id.id_alter_btn2);
        altertBtn2.setVisibility(View.VISIBLE);
        altertBtn2.setText(R.string.text_exit);
        altertBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView closeBtn = view.findViewById(R.id.id_btn_close);
        // The close icon is hidden, so the two buttons are the only on-screen controls.
        closeBtn.setVisibility(View.GONE);

    }

    /**
     * 通用规则说明
     * @param context
     * @param topTitleConfigKey 配置文件中 最上方大标题的key
     * @param titleListConfigKey 配置文件中 标题列表的key
     * @param contentListConfigKey 配置文件中 最大标题里面 对应的显示的段落列表的key
     */
    public static void showCommonRuleAlterFromConfig(Activity context, String topTitleConfigKey, String titleListConfigKey, String contentListConfigKey){
        // Delegates with a null parent, so the rule dialog is built with plain createBaseDialog.
        showCommonRuleAlterFromConfig(context, topTitleConfigKey, titleListConfigKey, contentListConfigKey, null);
    }

    public static void showCommonRuleAlterFromConfig(Activity context, String topTitleConfigKey, String titleListConfigKey, String contentListConfigKey, Dialog parent){
        // If checkConfigReady returns false, the method returns silently and no dialog appears.
        TccModel tccModel = TccModel.getInstance(context);
        if(tccModel.checkConfigReady(context)){
            String titles = tccModel.ruleTitleContentConfig.get(titleListConfigKey);
            String contents = tccModel.ruleTitleContentConfig.get(contentListConfigKey);
            // A missing title-list or content-list key also ends the method without showing
            // anything.
            if(titles == null || contents == null) return;
            // Each list value is a comma-separated set of further config keys, trimmed before
            // lookup, so "a, b" yields the keys "a" and "b". A value of "," splits to an empty
            // array, which the length check below rejects.
            String[] titleArray = titles.split(",");
            String[] contentArray = contents.split(",");
            String topTitle = tccModel.ruleTitleContentConfig.get(topTitleConfigKey);
            if(titleArray.length > 0 && contentArray.length > 0 && topTitle != null){
                LinkedList<Spanned> titles2 = new LinkedList<>();
                LinkedList<Spanned> contents2 = new LinkedList<>();
                for(String title: titleArray){
                    String titleValue = tccModel.ruleTitleContentConfig.get(title.trim());
                    // Every title key is looked up again in the same config map, and the stored
                    // HTML is parsed into a Spanned for the adapter.
                    titles2.add(Html.fromHtml(titleValue));
                }
                for(String content: contentArray){
                    String contentValue =tccModel.ruleTitleContentConfig.get(content.trim());
                    contents2.add(Html.fromHtml(contentValue));
                }
                // The top title is parsed as HTML too; the two lists keep the order in which the
                // keys appear in the config values.
                showCommonRuleAlter(context, Html.fromHtml(topTitle), titles2, contents2, parent);
            }
        }
    }

    /**
     * 通用规则说明
     * @param context
     * @param topTitle 最上方大标题
     * @param titleList 标题列表
     * @param contentList 最大标题里面 对应的显示的段落
     */
    public static void showCommonRuleAlter(Activity context, Spanned topTitle, LinkedList<Spanned> titleList, LinkedList<Spanned> contentList, Dialog parent){
        AlertDialog dialog ;
        // The parent path passes explicit false/false flags and a null last argument, while the
        // no-parent path uses the shorter createBaseDialog overload; both use INFO_DIALOG
        // animation.
        if(parent != null){
            dialog = DialogManagerService.createBaseDialogWithParent(context, R.layout.dialog_common_rule_v2,
                    DialogAnimType.INFO_DIALOG, false, false, parent,null);
        } else {
            dialog = DialogManagerService.createBaseDialog(context, R.layout.dialog_common_rule_v2,
                    DialogAnimType.INFO_DIALOG);
        }

        View view = DialogManagerService.getDialogView(context, dialog);
        // Effectively final copy for the close handler, as dialog is assigned on two branches.
        AlertDialog finalDialog = dialog;
        ImageView closeView = view.findViewById(R.id.id_btn_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });
        TextView topTitleView = view.findViewById(R.id.id_rule_top_title);
        topTitleView.setText(topTitle);

        RecyclerView recyclerView = view.findViewById(R.id.id_rule_recycle_view);
        // The layout manager is built from the dialog's own context, and the list scrolls
        // vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(dialog.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Adds vertical over-scroll bounce to the RecyclerView through the over-scroll library.
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // CommonRuleAdapter receives both lists as they are; how titles pair with paragraphs is
        // decided inside the adapter.
        CommonRuleAdapter commonRuleAdapter = new CommonRuleAdapter(titleList, contentList);
        recyclerView.setAdapter(commonRuleAdapter);
    }

    /**
     * 通用规则说明 里面直接显示一整段文字
     */
    public static void showCommonRuleFullText(Activity activity, String topTitle, String fullText, Dialog parent){
        AlertDialog dialog;
        if(parent != null){
            // Same parent-or-base choice as the rule list dialog, with the full-text layout.
            dialog = DialogManagerService.createBaseDialogWithParent(activity,R.layout.dialog_common_rule_full_text,
                    DialogAnimType.INFO_DIALOG,false,false,parent,null);
        } else {
            dialog = DialogManagerService.createBaseDialog(activity,R.layout.dialog_common_rule_full_text,
                    DialogAnimType.INFO_DIALOG);
        }

        View view = DialogManagerService.getDialogView(activity, dialog);
        AlertDialog finalDialog = dialog;
        ImageView closeView = view.findViewById(R.id.id_btn_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });
        TextView topTitleView = view.findViewById(R.id.id_rule_top_title);
        topTitleView.setText(topTitle);

        TextView fullTextView = view.findViewById(R.id.id_full_text);
        // fullText is set as plain text, with no HTML parsing, unlike the config-driven rule
        // dialog.
        fullTextView.setText(fullText);
    }


    /**
     * Passed to DialogManagerService to pick a dialog's animation: the methods here use
     * ALTER_DIALOG for alert-style dialogs and INFO_DIALOG for rule dialogs.
     */
    public enum DialogAnimType {
        ALTER_DIALOG,
        INFO_DIALOG,
        TIPS_DIALOG
    }
}
