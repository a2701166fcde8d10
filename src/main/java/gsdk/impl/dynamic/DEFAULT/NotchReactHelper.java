/*
 * Carries notch data to React Native JavaScript. getNotchInfo delegates to the NotchManager
 * singleton. toNotchMap flattens a NotchInfo into plain maps and lists, converting rectangle edges
 * from pixels to density-independent units. emitNotchChanged adds the screen rotation to such a
 * map and sends it as a notch_changed device event through the RCTDeviceEventEmitter module.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.PixelUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotchReactHelper {

    public static ChangeQuickRedirect changeQuickRedirect;


    public static Map<String, Object> toNotchMap(NotchDetector.NotchInfo info) {
        // A non-null result from an installed patch replaces the body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, null, NotchReactHelper.changeQuickRedirect, true, "dd1e341d92f1616f65b7af57b20181fe");
        if (proxyResult != null) {
            return (Map) proxyResult.result;
        }
        // The keys are hasNotch, hasShowInNotch and, only when rects are present, notchRects. info
        // must not be null, since its fields are read directly.
        Map map = new HashMap();
        map.put("hasNotch", Boolean.valueOf(info.hasNotch));
        map.put("hasShowInNotch", Boolean.valueOf(info.showInNotch));
        if (info.notchRects != null) {
            List rects = new ArrayList();
            map.put("notchRects", rects);
            // Each Rect becomes its own map with left, right, top and bottom keys, kept in the
            // list's order.
            for (Rect rect : info.notchRects) {
                Map rectMap = new HashMap();
                // PixelUtil divides by the display density, so on a screen of density 3.0 a left
                // edge of 300 px becomes 100.0.
                rectMap.put("left", Float.valueOf(PixelUtil.toDIPFromPixel((float) rect.left)));
                rectMap.put("right", Float.valueOf(PixelUtil.toDIPFromPixel((float) rect.right)));
                rectMap.put("top", Float.valueOf(PixelUtil.toDIPFromPixel((float) rect.top)));
                rectMap.put("bottom", Float.valueOf(PixelUtil.toDIPFromPixel((float) rect.bottom)));
                rects.add(rectMap);
            }
        }
        return map;
    }

    public static NotchDetector.NotchInfo getNotchInfo(Context context, Window window) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, window}, null, NotchReactHelper.changeQuickRedirect, true, "c232e103f4ba899ae6a498a355fee477");
        if (proxyResult != null) {
            return (NotchDetector.NotchInfo) proxyResult.result;
        }
        return NotchManager.getInstance().getNotchInfo(context, window);
    }

    /**
     * 触发 RN 的事件
     * 发送监听的集合
     */
    public static void emitNotchChanged(ReactContext appContext, Map<String, Object> map, int rotation) {
        // An installed patch can take over the whole emit; if it does, nothing below runs.
        if (PatchProxy.proxy(new Object[]{appContext, map, new Integer(rotation)}, null, NotchReactHelper.changeQuickRedirect, true, "3678bcf921f94576be3331d0b84a2596") != null) {
            return;
        }
        // Nothing is sent when either the map or the context is null. Otherwise the caller's map
        // itself gains a rotation entry.
        if (map != null && appContext != null) {
            map.put("rotation", Integer.valueOf(rotation));
            // makeNativeMap converts the nested maps and lists into bridge types, so notchRects
            // reaches JavaScript as an array of objects.
            appContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("notch_changed", Arguments.makeNativeMap(map));
        }
    }
}
