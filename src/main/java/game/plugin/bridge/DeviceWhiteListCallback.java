/*
 * Takes a device white list as JSON text and applies it to the game service in two steps: it
 * parses the text into a DeviceWhiteEntity stored on the service, then hands the same raw text to
 * setPluginDecoderWhiteList.
 */
package game.plugin.bridge;

import android.util.Log;

import com.eldanex.gamesdk.WLCGGameService;
import com.eldanex.gamesdk.entity.DeviceWhiteEntity;
import com.eldanex.storage.GsonUtils;

import app.plugin.callback.PluginRegistry;
import plugin.util.PluginHostUtils;

public class DeviceWhiteListCallback implements PluginRegistry {

    public final WLCGGameService.DeviceWhiteListRequest serviceHolder;

    public DeviceWhiteListCallback(WLCGGameService.DeviceWhiteListRequest serviceHolder) {
        this.serviceHolder = serviceHolder;
    }

    @Override
    public void applyDeviceWhiteList(String value) {
        // Any exception is logged and swallowed. If parsing throws, the second step is skipped and
        // both values stay as they were.
        try {
            serviceHolder.gameService.mDeviceWhiteEntity =
                    GsonUtils.parseObject(value, DeviceWhiteEntity.class);
            serviceHolder.gameService.setPluginDecoderWhiteList(value);
        } catch (Exception e) {
            Log.e(WLCGGameService.TAG, PluginHostUtils.getStackTraceString(e));
        }
    }
}
