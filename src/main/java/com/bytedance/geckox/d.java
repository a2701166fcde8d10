package com.bytedance.geckox;

import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.model.CheckRequestBodyModel;

import java.util.List;
import java.util.Map;

/** {@link GeckoClient} under the name the game SDK's gecko manager uses. */
public class d extends GeckoClient {
    private d(GeckoConfig config) {
        super(config);
    }

    /** Creates the updater. */
    public static d a(GeckoConfig config) {
        return new d(config);
    }

    /** Checks and updates targets. */
    public void a(String groupType, Map<String, Map<String, Object>> customParams,
                  Map<String, List<CheckRequestBodyModel.TargetChannel>> targets, DownloadProgressListener listener) {
        checkUpdate(groupType, customParams, targets, listener);
    }

    /** Checks and updates targets with options. */
    public void a(String groupType, Map<String, List<CheckRequestBodyModel.TargetChannel>> targets,
                  OptionCheckUpdateParams params) {
        checkUpdate(groupType, targets, params);
    }
}
