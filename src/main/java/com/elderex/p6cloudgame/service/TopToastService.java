/*
 * Queues top-of-screen toast dialogs and shows them one at a time. Each showTopToast or
 * showDetailTopToast call builds and creates a TopToastDialog, fills its content, and hands it to
 * addDialog. addDialog records the owner activity, appends the dialog to the static queue and
 * calls showNext. showNext pops the head only when the queue is non-empty, no gsdk block is active
 * and nothing is current. When the current dialog is dismissed, its listener clears currDialog
 * and, 500 ms later, calls showNext again on the UI thread, so the queue drains in order.
 * startGsdkBlock and endGsdkBlock pause and resume this draining, and dismissDialog drops an
 * activity's queued and current dialogs.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.component.TopToastDialog;
import com.elderex.p6cloudgame.model.TccModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.TagUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TopToastService {

    private static final String LOG_TAG = TagUtil.buildTag("TopToastService");
    /**
     * While true, showNext leaves queued dialogs waiting; startGsdkBlock sets it and endGsdkBlock
     * clears it.
     */
    private static boolean inGsdkBlock = false;
    /**
     * FIFO queue: add appends at the tail and pop takes the head, so toasts appear in request
     * order.
     */
    private static LinkedList<TopToastDialog> dialogList = new LinkedList<TopToastDialog>();
    /**
     * The dialog now on screen; while non-null, showNext returns without popping. The dismiss
     * listener and dismissDialog clear it.
     */
    private static TopToastDialog currDialog = null;

    /**
     * Only raises the flag; a dialog already on screen stays up, and the block just stops the next
     * one from being popped.
     */
    public static void startGsdkBlock(){
        inGsdkBlock = true;
    }

    public static void endGsdkBlock(Activity activity){
        inGsdkBlock = false;
        // showNext calls show() on a dialog, so resuming is posted to the activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNext(activity);
            }
        });
    }
    private static synchronized void addDialog(TopToastDialog dialog, Activity activity) {
        dialog.setOwnerActivity(activity);
        dialogList.add(dialog);
        showNext(activity);
    }
    /**
     * The three early returns must all pass before the head is popped; otherwise the dialog stays
     * queued until a later addDialog, endGsdkBlock or dismiss listener calls showNext again.
     */
    synchronized private static void showNext(Activity activity) {
        if (dialogList.size() == 0) {
            return  ;
        }
        if (inGsdkBlock) {
            return ;
        }
        if (currDialog != null) {
            return ;
        }

        TopToastDialog dialog = dialogList.pop();
        dialog.show();
        dialog.enableMarquee(2000, -1);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // currDialog is cleared first so that the delayed showNext below finds the slot
                // free and can pop the next toast.
                currDialog = null;
                // Each dismissal creates a new Timer; its task cancels the timer after the single
                // run so the timer thread ends. The 500 ms delay spaces consecutive toasts.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showNext(activity);
                            }
                        });
                    }
                }, 500);
            }
        });

        // Assigned in the same synchronized call that popped the dialog, so a concurrent showNext
        // sees it and returns.
        currDialog = dialog;
    }

    /**
     * All three overloads differ only in how the content and layout are given. Each returns the
     * queued dialog, which may not be on screen yet.
     */
    public static TopToastDialog showTopToast(Activity activity, int content) {
        TopToastDialog dialog = new TopToastDialog(activity);
        dialog.create();

        dialog.setToastContent(content);
        addDialog(dialog, activity);
        return dialog;
    }

    public static TopToastDialog showTopToast(Activity activity, String content) {
        TopToastDialog dialog = new TopToastDialog(activity);
        dialog.create();

        dialog.setToastContent(content);
        addDialog(dialog, activity);
        return dialog;
    }

    public static TopToastDialog showTopToast(Activity activity, String content,
                                              int layoutResId) {
        TopToastDialog dialog = new TopToastDialog(activity, layoutResId);
        dialog.create();

        dialog.setToastContent(content);
        addDialog(dialog, activity);
        return dialog;
    }


    public static void showDetailTopToast(Activity activity, String content,
                                          View.OnClickListener listener) {

        // The toast_info_detail layout must contain id_text_more_detail; if it does not,
        // findViewById returns null and attaching the listener throws.
        TopToastDialog dialog = new TopToastDialog(activity, R.layout.toast_info_detail);
        dialog.create();

        dialog.setToastContent(content);
        ((TextView)dialog.findViewById(R.id.id_text_more_detail)).setOnClickListener(listener);
        addDialog(dialog, activity);
    }
    /**
     * Queued dialogs owned by the activity are collected first and removed after the loop, because
     * removing them during the for-each would throw ConcurrentModificationException. Dismissing
     * the current dialog still fires its listener, which schedules showNext, so other activities'
     * toasts keep flowing.
     */
    public static synchronized void dismissDialog(Activity activity) {
        if (dialogList.size() > 0) {
            LinkedList<TopToastDialog> dialogsToRemove = new LinkedList<TopToastDialog>();
            synchronized (dialogList) {
                for (TopToastDialog dialogToast : dialogList) {
                    if (dialogToast.getOwnerActivity() == activity) {
                        if (dialogToast.isShowing()) {
                            dialogToast.dismiss();
                        }
                        dialogsToRemove.add(dialogToast);
                    }
                }
            }

            for (TopToastDialog dialogToRemove : dialogsToRemove) {
                dialogList.remove(dialogToRemove);
            }
        }

        if (currDialog != null) {
            if (currDialog.getOwnerActivity() == activity) {
                currDialog.dismiss();
                currDialog = null;
            }
        }
    }

    /**
     * Each entry carries a MessageId and a Params JSON string array. For example, if the
     * configured text is "Wait %s min" and Params is ["5"], the toast reads "Wait 5 min". Entries
     * with an id of 0 or less, or with no configured text, are skipped.
     */
    public static void onGetMessageList(Activity activity, JSONArray messageList) {
        if (messageList.size() > 0) {
            // 通知公共文案显示
            TccModel tcc_model = TccModel.getInstance(activity);
            for (int i = 0; i < messageList.size(); i++) {
                try {
                    JSONObject mes = messageList.getJSONObject(i);
                    int messageId = mes.getIntValue("MessageId");
                    List<String> params = JSONArray.parseArray(mes.getString("Params"),
                            String.class);

                    if (messageId > 0) {
                        TccModel.TextConfig text = tcc_model.getCommonText(messageId);
                        if (text != null) {
                            showTopToast(activity, String.format(text.text, params.toArray()));
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, e.getMessage());
                    PostExceptionUtil.postException(activity, "onGetMessageList", e.getMessage(), e,
                            "ClientException");
                }
            }
        }
    }
}
