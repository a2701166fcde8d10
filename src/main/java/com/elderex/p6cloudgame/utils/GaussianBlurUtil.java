/*
 * Shows a blurred snapshot of an activity behind its dialogs. registerBlurBackground tracks open
 * dialogs per activity, and the first one captures the root frame's drawing cache, blurs it with
 * RenderScript and shows it in a background ImageView. Each dismissal or unregister removes its
 * dialog. When none remain, the image is hidden and the blurred bitmaps in the shared list are
 * recycled shortly after. GameActivity and devices below Android O get no blur.
 */
package com.elderex.p6cloudgame.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.p6cloudgame.service.AudioEffectService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class GaussianBlurUtil {

    private static final String LOG_TAG = TagUtil.buildTag("GaussianBlurUtil");

    private static final int DEFAULT_BLUR_RADIUS = 8;

    /**
     * Created once from the first registering activity and shared by all later blurs.
     */
    private static RenderScript renderScript;

    /**
     * Open dialogs keyed by the activity's hashCode; an empty list means no blur is showing for
     * that activity.
     */
    private static HashMap<Integer, List<Dialog>> dialogListMap;

    /**
     * Every blurred bitmap created, kept until clearBitmap recycles it.
     */
    private static LinkedList<Bitmap> bitmapLinkedList = new LinkedList<Bitmap>();

    /**
     * The most recent blur. clearBitmap spares it, so a blur made after hiding is not recycled
     * while shown.
     */
    private static Bitmap currShowBitmap = null;

    public synchronized static void registerBlurBackground(final Activity activity, final Dialog dialog) {
        // Runs before the GameActivity and SDK checks, so the map exists even when this call does
        // nothing else.
        if (renderScript == null) {
            renderScript = RenderScript.create(activity);
            dialogListMap = new HashMap<Integer, List<Dialog>>();
        }
        if (activity instanceof GameActivity) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        int activityId = activity.hashCode();

        if (!dialogListMap.containsKey(activityId)) {
            dialogListMap.put(activityId, new LinkedList<Dialog>());
        }
        final List<Dialog> holdDialogList = dialogListMap.get(activityId);

        // Only the first dialog captures and blurs; later stacked dialogs reuse the image already
        // shown.
        if (holdDialogList.size() == 0) {

            final ImageView backgroundView = activity.findViewById(R.id.id_image_blur_background);
            backgroundView.setVisibility(View.VISIBLE);
            final FrameLayout rootLayout = activity.findViewById(R.id.id_activity_main_frame);
            rootLayout.setDrawingCacheEnabled(true);
            rootLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

            Bitmap curBitmap = rootLayout.getDrawingCache();

            if (curBitmap != null) {
                backgroundView.setImageBitmap(gaussianBlur(DEFAULT_BLUR_RADIUS, curBitmap));
            }

            // The cache bitmap is recycled once the blurred copy exists, since only the copy is
            // displayed.
            if (curBitmap != null && !curBitmap.isRecycled()) {
                curBitmap.recycle();
            }
        }
        holdDialogList.add(dialog);
        // Replaces any dismiss listener the dialog had. On dismiss, the dialog leaves the list,
        // the blur hides if it was the last one, and the drawing cache is turned off.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogIn) {
                holdDialogList.remove(dialog);
                checkInvisibleBlurBackground(holdDialogList, activity);
                AudioEffectService.onPanelClose(activity);
                FrameLayout rootLayout = activity.findViewById(R.id.id_activity_main_frame);
                rootLayout.setDrawingCacheEnabled(false);
            }
        });

    }

    public synchronized static void unregisterBlurBackground(Activity activity, Dialog dialog) {
        if (activity instanceof GameActivity) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        int activityId = activity.hashCode();
        List<Dialog> holdDialogList = dialogListMap.get(activityId);
        if (holdDialogList != null) {
            // Removing a dialog that its dismiss listener already dropped is harmless. Unlike
            // dismissal, this path does not call AudioEffectService.onPanelClose.
            holdDialogList.remove(dialog);
            checkInvisibleBlurBackground(holdDialogList, activity);
            FrameLayout rootLayout = activity.findViewById(R.id.id_activity_main_frame);
            rootLayout.setDrawingCacheEnabled(false);
        }
    }

    private static Bitmap gaussianBlur(int radius, Bitmap oriBitmap) {
        Allocation allocationFrom = Allocation.createFromBitmap(renderScript, oriBitmap);
        Allocation allocationTo = Allocation.createTyped(renderScript, allocationFrom.getType());

        // ScriptIntrinsicBlur with U8_4 works on 4-byte pixels, and its radius must lie in (0,
        // 25], so DEFAULT_BLUR_RADIUS of 8 fits.
        ScriptIntrinsicBlur scriptIntrinsic = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));

        scriptIntrinsic.setRadius(radius);
        scriptIntrinsic.setInput(allocationFrom);
        scriptIntrinsic.forEach(allocationTo);

        // The result is copied into a new bitmap with the source's size and config, and the
        // allocations and script are released right after.
        currShowBitmap = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        allocationTo.copyTo(currShowBitmap);
        allocationFrom.destroy();
        allocationTo.destroy();
        scriptIntrinsic.destroy();
        bitmapLinkedList.add(currShowBitmap);
        return currShowBitmap;
    }

    private static void checkInvisibleBlurBackground(List<Dialog> holdDialogList, Activity activity) {
        if (holdDialogList.size() == 0) {
            final ImageView blurView = activity.findViewById(R.id.id_image_blur_background);
            blurView.setImageBitmap(null);
            blurView.setVisibility(View.GONE);
            currShowBitmap = null;

            // Recycling waits 20 ms and then runs clearBitmap under the class lock. If a new blur
            // was made in the meantime, currShowBitmap is non-null again and that bitmap survives.
            blurView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearBitmap();
                }
            }, 20);
        }
    }

    private synchronized static void clearBitmap() {
        LogUtil.i(LOG_TAG, "before clearBitmap bitmapLinkedList, size: " + bitmapLinkedList.size());
        if (bitmapLinkedList.size() > 0) {
            Iterator<Bitmap> it = bitmapLinkedList.iterator();
            while (it.hasNext()) {
                Bitmap itBitmap = it.next();
                if (currShowBitmap != null && itBitmap == currShowBitmap) {
                    // 跳过
                    continue;
                }
                if (itBitmap != null && !itBitmap.isRecycled()) {
                    itBitmap.recycle();
                }
                it.remove();
            }
        }
        LogUtil.i(LOG_TAG, "after clearBitmap bitmapLinkedList, size: " + bitmapLinkedList.size());
    }
}
