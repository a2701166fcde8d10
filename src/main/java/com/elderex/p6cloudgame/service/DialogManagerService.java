/*
 * Queues and shows dialogs per activity so that, as a rule, one queued dialog is on screen at a
 * time. Each activity maps to a DialogManager that keeps a waiting list sorted by priority (0
 * highest, 9 lowest) and a list of dialogs on screen. Adding a dialog sorts it into the waiting
 * list and calls showNext. showNext pops the head only when nothing is showing, or when the add is
 * forced and the head outranks the first shown dialog. Each dismiss listener triggers the next
 * dialog. Child dialogs skip the queue, and a static block flag pauses all showing until
 * endGsdkBlock resumes one activity.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.GaussianBlurUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.NavigationBarUtil;
import com.elderex.p6cloudgame.utils.TagUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DialogManagerService {
    private static final String LOG_TAG = TagUtil.buildTag(DialogManagerService.class.getSimpleName());

    public static final String PARAMS_PRIORITY_KEY = "priority";
    public final static String PARAMS_FORCE_SHOW_KEY = "forceShow";
    public final static String PARAMS_DISABLE_CLOSE_AUDIO_EFFECT_KEY = "disable_close_audio_effect";

    /**
     * Keyed by activity. An entry is created on first use by onCreateActivity or the create, add
     * and remove helpers, and dropped by onDestroyActivity.
     */
    private static HashMap<Activity, DialogManager> managerMap = new HashMap<>();

    /**
     * Global across all activities: while set, showNext shows nothing and queued dialogs just
     * wait.
     */
    private static boolean inGsdkBlock = false;

    public static synchronized void onCreateActivity(Activity activity) {
        // Put only when absent, so repeated calls keep the existing manager and its queue.
        if (!managerMap.containsKey(activity))
            managerMap.put(activity, new DialogManager(activity));
    }

    public static void onDestroyActivity(Activity activity) {
        DialogManager dialogManager = managerMap.get(activity);
        if(dialogManager != null) {
            // Dialogs are dismissed before the mapping is dropped; a later call for the same
            // activity builds a fresh, empty manager.
            dialogManager.onDestroy();
            managerMap.remove(activity);
        }
    }

    public static AlertDialog createBaseDialog(Activity activity, @LayoutRes int id, AlertDialogUtil.DialogAnimType dialogType) {
        // Shorthand for a non-fullscreen dialog with null params, which means lowest priority and
        // no forced show.
        return createBaseDialog(activity, id, dialogType, false, false, null);
    }

    public static AlertDialog createBaseDialog(Activity activity, @LayoutRes int id, AlertDialogUtil.DialogAnimType dialogType,
                                               Boolean fullscreenWidth, Boolean fullscreenHeight, HashMap<String, String> params) {
        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(activity);
        // Inflated without a parent; the same view is stored in DialogInfo so getDialogView can
        // return it later.
        View mDialogView = (LayoutInflater.from(activity)).inflate(id, null);
        mDialogBuilder.setView(mDialogView);
        AlertDialog dialog = mDialogBuilder.create();

        DialogManager manager = managerMap.get(activity);
        if (manager == null) {
            onCreateActivity(activity);
            manager = managerMap.get(activity);
        }
        // addDialog may show the dialog immediately, so the returned dialog can already be on
        // screen or still waiting in the queue.
        manager.addDialog(dialog, mDialogView, dialogType, fullscreenWidth, fullscreenHeight, params);
        return dialog;
    }

    public static AlertDialog createBaseDialogWithParent(Activity activity, @LayoutRes int id, AlertDialogUtil.DialogAnimType dialogType,
                                               Boolean fullscreenWidth, Boolean fullscreenHeight, Dialog parentDialog, HashMap<String, String> params) {
        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(activity);
        View mDialogView = (LayoutInflater.from(activity)).inflate(id, null);
        mDialogBuilder.setView(mDialogView);
        AlertDialog dialog = mDialogBuilder.create();

        // No lazy creation here: the activity must already have a manager, since the result is
        // used without a null check.
        DialogManager manager = managerMap.get(activity);
        manager.addDialogWithParent(dialog, mDialogView, dialogType, fullscreenWidth, fullscreenHeight, parentDialog, params);
        return dialog;
    }

    public static void addDialog(Activity activity, Dialog dialog,
                                 View mDialogView,
                                 AlertDialogUtil.DialogAnimType dialogType, Boolean fullscreenWidth,
                                 Boolean fullscreenHeight, HashMap<String, String> params) {
        DialogManager manager = managerMap.get(activity);
        if (manager == null) {
            onCreateActivity(activity);
            manager = managerMap.get(activity);
        }
        manager.addDialog(dialog, mDialogView, dialogType,
                fullscreenWidth, fullscreenHeight, params);
    }

    public static void removeDialogInWaitingList(Activity activity, Dialog dialog) {
        DialogManager manager = managerMap.get(activity);
        if (manager == null) {
            onCreateActivity(activity);
            manager = managerMap.get(activity);
        }
        // Only the waiting list is searched; a dialog already on screen is left as it is.
        manager.removeDialogInWaitingList(dialog);
    }

    public static void processBaseDialog(Activity activity, Dialog mDialog, View mDialogView,
                                         AlertDialogUtil.DialogAnimType dialogType,
                                         boolean fullscreenWidth, boolean fullscreenHeight) {
        DialogManager manager = managerMap.get(activity);
        // Full width clears the decor's background and padding so the content can reach the screen
        // edges, then asks for MATCH_PARENT width.
        if (fullscreenWidth) {
            mDialog.getWindow().getDecorView().setBackground(null);
            mDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            mDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (fullscreenHeight) {
            mDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // Touching outside never cancels the dialog; closing is left to the dialog's own views.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any type other than these three cases keeps the window's default animation.
        switch (dialogType) {
            case ALTER_DIALOG:
                mDialog.getWindow().setWindowAnimations(R.style.alterDialogAnim);
                break;
            case INFO_DIALOG:
                mDialog.getWindow().setWindowAnimations(R.style.infoDialogAnim);
                break;
            case TIPS_DIALOG:
                mDialog.getWindow().setWindowAnimations(R.style.tipsDialogAnim);
                break;
        }
    }

    public static View getDialogView(Activity activity, Dialog dialog) {
        DialogManager manager = managerMap.get(activity);
        // The activity must already have a manager; returns null when the dialog is neither
        // waiting nor showing in it.
        return manager.getDialogView(dialog);
    }

    public static class DialogManager {
        private Activity activity;
        private List<DialogInfo> dialogList;
        /**
         * dialogList is the waiting queue, kept sorted so index 0 is the next to show;
         * currentShowDialogList holds on-screen dialogs in the order they were shown.
         */
        private LinkedList<DialogInfo> currentShowDialogList;

        public DialogManager(Activity activity) {
            this.activity = activity;
            // Iterations below still lock this list explicitly, because the synchronized wrapper
            // does not guard its iterators.
            dialogList = Collections.synchronizedList(new LinkedList<>());
            currentShowDialogList = new LinkedList<>();
        }

        public void onDestroy() {

            synchronized (dialogList) {
                Iterator<DialogInfo> iterator = dialogList.iterator();
                while (iterator.hasNext()) {
                    DialogInfo dialogInfo = iterator.next();
                    if (dialogInfo.dialog.isShowing()){
                        dialogInfo.dialog.dismiss();
                    }
                }
            }

            // The queue is cleared before the shown dialogs are dismissed, so their dismiss
            // listeners find nothing left to show.
            dialogList.clear();
            Iterator<DialogInfo> iterator = currentShowDialogList.iterator();
            while (iterator.hasNext()) {
                DialogInfo dialogInfo = iterator.next();
                if (dialogInfo.dialog.isShowing()) {
                    dialogInfo.dialog.dismiss();
                }
            }
            currentShowDialogList.clear();

        }

        public void addDialog(Dialog dialog, View mDialogView,
                              AlertDialogUtil.DialogAnimType dialogType, boolean fullscreenWidth,
                              boolean fullscreenHeight, HashMap<String, String> params) {
            if (dialog == null) return;

            // The navigation bar is hidden on the window before the dialog can be shown.
            NavigationBarUtil.hideNavigationBar(dialog.getWindow());

            DialogInfo dialogInfo = new DialogInfo();
            dialogInfo.dialog = dialog;
            dialogInfo.priority = DialogInfo.LOWEST_PRIORITY;
            dialogInfo.view = mDialogView;
            dialogInfo.fullWidth = fullscreenWidth;
            dialogInfo.fullHeight = fullscreenHeight;
            dialogInfo.dialogAnimType = dialogType;
            dialogInfo.params = params;
            if (null != params) {
                if (params.containsKey(PARAMS_PRIORITY_KEY)) {
                    // A priority entry must be a decimal integer or parseInt throws; the value is
                    // not checked against the 0 to 9 range.
                    int priority = Integer.parseInt(params.get(PARAMS_PRIORITY_KEY));
                    dialogInfo.priority = priority;
                }
            }

            dialogList.add(dialogInfo);
            // Collections.sort is stable, so dialogs of equal priority keep their insertion order
            // and show first in, first out.
            Collections.sort(dialogList);

            boolean forceShow = false;
            if (null != params && params.containsKey(PARAMS_FORCE_SHOW_KEY)) {
                // Boolean.parseBoolean gives true only for the text true, ignoring case.
                forceShow = Boolean.parseBoolean(params.get(PARAMS_FORCE_SHOW_KEY));
            }
            // Example: with a priority 5 dialog on screen, adding priority 2 with forceShow true
            // shows it on top, because 5 is greater than 2. Without forceShow, or at priority 5,
            // it waits in the queue.
            showNext(forceShow);
        }

        public void addDialogWithParent(Dialog dialog, View mDialogView,
                              AlertDialogUtil.DialogAnimType dialogType, boolean fullscreenWidth,
                              boolean fullscreenHeight, Dialog parentDialog,
                              HashMap<String, String> params) {

            // A child is accepted only while its parent is on screen; otherwise it is logged and
            // dropped, never queued.
            if (!parentDialog.isShowing()) {
                LogUtil.e(LOG_TAG, "addDialogWithParent parent is not showing");
                return;
            }

            if (dialog == null) return;

            NavigationBarUtil.hideNavigationBar(dialog.getWindow());

            DialogInfo dialogInfo = new DialogInfo();
            dialogInfo.dialog = dialog;
            dialogInfo.priority = DialogInfo.HIGHEST_PRIORITY;
            dialogInfo.view = mDialogView;
            dialogInfo.fullWidth = fullscreenWidth;
            dialogInfo.fullHeight = fullscreenHeight;
            dialogInfo.dialogAnimType = dialogType;
            dialogInfo.parent = parentDialog;
            dialogInfo.params = params;

            // Children bypass the waiting list and show at once, but while on screen they count as
            // shown dialogs and hold back the queue.
            showChildDialog(dialogInfo);
        }

        public void removeDialogInWaitingList(Dialog dialog) {
            DialogInfo waitingDialogInfo = null;
            synchronized (dialogList) {
                Iterator<DialogInfo> iterator = dialogList.iterator();
                while (iterator.hasNext()) {
                    DialogInfo dialogInfo = iterator.next();
                    if (dialogInfo.dialog == dialog) {
                        waitingDialogInfo = dialogInfo;
                        break;
                    }
                }
            }

            // Removed outside the explicit block through the synchronized wrapper, which takes the
            // same lock on its own.
            if (waitingDialogInfo != null) {
                dialogList.remove(waitingDialogInfo);
            }
        }

        public void showChildDialog(DialogInfo dialogInfo) {
            // Nothing is shown for a missing, finishing or destroyed activity.
            if (activity == null || activity.isFinishing() || activity.isDestroyed())
                return;

            dialogInfo.dialog.show();

            // Styling, blur and the open effect follow show() in the same order as in showNext.
            DialogManagerService.processBaseDialog(activity, dialogInfo.dialog, dialogInfo.view, dialogInfo.dialogAnimType,
                    dialogInfo.fullWidth, dialogInfo.fullHeight);
            GaussianBlurUtil.registerBlurBackground(activity, dialogInfo.dialog);
            AudioEffectService.onPanelOpen(activity);

            dialogInfo.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The close effect is skipped only when params maps the disable key to exactly
                    // the lowercase text true, since equals is case-sensitive.
                    if (null == dialogInfo.params || null == dialogInfo.params.get(PARAMS_DISABLE_CLOSE_AUDIO_EFFECT_KEY)
                            || !dialogInfo.params.get(PARAMS_DISABLE_CLOSE_AUDIO_EFFECT_KEY).equals("true")) {
                        AudioEffectService.onPanelClose(activity);
                    }
                    GaussianBlurUtil.unregisterBlurBackground(activity, dialogInfo.dialog);
                    currentShowDialogList.remove(dialogInfo);

                    // Unlike a queued dialog's listener, this one resumes the queue only when no
                    // dialog at all is left on screen.
                    if (currentShowDialogList.size() == 0 && dialogList.size() > 0) {
                        showNext(false);
                    }
                }
            });

            currentShowDialogList.add(dialogInfo);
        }

        public void showNext(boolean forceShow) {
            // The guards run in order: empty queue, global block, something already showing
            // without a winning force, then a dead activity. Any of them leaves the queue
            // untouched.
            if(dialogList.size() == 0) {
                return;
            }
            if(inGsdkBlock)
                return;
            if(currentShowDialogList.size() > 0) {
                // Compares with the first shown dialog, the earliest still on screen; a forced
                // head must have a strictly smaller priority number to go on top.
                if(!forceShow || currentShowDialogList.getFirst().priority <= dialogList.get(0).priority)
                    return;
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed())
                return;

            DialogInfo dialogInfo = dialogList.get(0);
            // The head leaves the waiting list before show(), so getDialogView finds it in the
            // shown list from now on.
            dialogList.remove(0);

            dialogInfo.dialog.show();
            DialogManagerService.processBaseDialog(activity, dialogInfo.dialog, dialogInfo.view, dialogInfo.dialogAnimType,
                    dialogInfo.fullWidth, dialogInfo.fullHeight);
            GaussianBlurUtil.registerBlurBackground(activity, dialogInfo.dialog);
            AudioEffectService.onPanelOpen(activity);

            dialogInfo.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (null == dialogInfo.params || null == dialogInfo.params.get(PARAMS_DISABLE_CLOSE_AUDIO_EFFECT_KEY)
                            || !dialogInfo.params.get(PARAMS_DISABLE_CLOSE_AUDIO_EFFECT_KEY).equals("true")) {
                        AudioEffectService.onPanelClose(activity);
                    }
                    GaussianBlurUtil.unregisterBlurBackground(activity, dialogInfo.dialog);
                    currentShowDialogList.remove(dialogInfo);

                    // Passed false, so the next queued dialog appears only once nothing is left on
                    // screen.
                    showNext(false);
                }
            });

            currentShowDialogList.add(dialogInfo);
        }

        public View getDialogView(Dialog dialog) {
            synchronized (dialogList) {
                Iterator<DialogInfo> iterator = dialogList.iterator();
                while (iterator.hasNext()) {
                    DialogInfo dialogInfo = iterator.next();
                    // The waiting list is searched before the shown list; the first dialog matched
                    // by equals wins.
                    if (dialogInfo.dialog.equals(dialog)) {
                        return dialogInfo.view;
                    }
                }
            }

            Iterator<DialogInfo> iterator = currentShowDialogList.iterator();
            while (iterator.hasNext()) {
                DialogInfo dialogInfo = iterator.next();
                if (dialogInfo.dialog.equals(dialog)) {
                    return dialogInfo.view;
                }
            }

            return null;
        }
    }

    public static void startGsdkBlock() {
        // Only sets the flag: dialogs already on screen stay, and new ones collect in their
        // queues.
        inGsdkBlock = true;
    }

    public static void endGsdkBlock(Activity activity) {
        inGsdkBlock = false;

        DialogManager manager = managerMap.get(activity);
        if(manager != null){
            // Only this activity's queue is resumed, on the UI thread; other activities' queues
            // wait for their next showNext call.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    manager.showNext(false);
                }
            });
        }
    }


    public static class DialogInfo implements Comparable<DialogInfo> {
        /**
         * Lower numbers rank first: 9 is the default for queued dialogs, while child dialogs get
         * 0.
         */
        public static final int HIGHEST_PRIORITY = 0;
        public static final int LOWEST_PRIORITY = 9;

        private Dialog dialog;
        private int priority;
        private View view;
        private boolean fullWidth;
        private boolean fullHeight;
        private AlertDialogUtil.DialogAnimType dialogAnimType;
        private HashMap<String, String> params;
        private Dialog parent; // only child Dialog has this

        public int compareTo(DialogInfo dialogInfo) {
            // Ascending by priority number, which the sort in addDialog uses to put the most
            // urgent dialog at index 0.
            return Integer.compare(priority, dialogInfo.priority);
        }
    }
}
