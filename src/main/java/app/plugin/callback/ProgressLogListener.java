/*
 * Logs download progress only inside fixed fraction windows, which keeps log volume down while
 * still showing movement.
 */
package app.plugin.callback;

import android.graphics.PointF;

import com.obrevo.file_transfer.Progress;

import java.util.ArrayList;
import java.util.List;

import app.util.LogBuilder;
import plugin.util.LogTag;
import plugin.util.LogUtils2;

public class ProgressLogListener extends DownloadLogListener {
    /**
     * Each PointF is a closed window, with x the lower and y the upper fraction. The windows don't
     * overlap, so one progress callback logs at most once.
     */
    public List<PointF> progressRanges;

    public ProgressLogListener(Object tag) {
        super(tag);
        // Overrides the tag the parent constructor set, so progress logs use their own tag.
        this.tag = LogTag.wrapTag("PartLogDownload");
        progressRanges = new ArrayList<>();
        progressRanges.add(new PointF(0.1f, 0.2f));
        progressRanges.add(new PointF(0.4f, 0.5f));
        progressRanges.add(new PointF(0.7f, 0.8f));
    }

    @Override
    public void onProgress(Progress progress) {
        float fraction = progress.fraction;
        for (PointF range : progressRanges) {
            // Both ends are inclusive. A fraction of 0.45 logs, 0.3 does not, and 0.2 matches only
            // the first window.
            if (fraction >= range.x && fraction <= range.y) {
                LogUtils2.warn(tag, LogBuilder.newBuilder("download progress:")
                        .append(progress.toString()).toString());
            }
        }
    }
}
