/*
 * Reports the device's display notch to JavaScript, both as a constant and through change events.
 * getConstants asks NotchScreenManager with no Window and stores the converted result under
 * "NOTCHSCREENINFO", so that constant reflects the state at the moment React Native reads the
 * module's constants. convertNotchInfo turns the manager's info into a plain map with rectangle
 * edges in density-independent pixels. emitNotchScreenInfoChanged sends such a map as a
 * "notch_changed" device event.
 */
package com.bytedance.react.framework.modules;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import com.bytedance.react.framework.utils.notchutil.INotchScreen;
import com.bytedance.react.framework.utils.notchutil.NotchScreenManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.PixelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@ReactModule(name = NotchScreenModule.NAME)
public class NotchScreenModule extends ReactContextBaseJavaModule {

    public static final String NAME = "NotchScreenModule";
    private static final String NOTCH_NAME = "NOTCHSCREENINFO";
    public static final String NOTCH_CHANGED_NAME = "notch_changed";

    public NotchScreenModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        // No Window is passed here; callers that hold one can call getNotchInfo with it instead.
        Map<String, Object> notchScreenInfo = getNotchInfo(getReactApplicationContext(), null);
        constants.put(NOTCH_NAME, notchScreenInfo);
        return constants;
    }

    public static Map<String, Object> getNotchInfo(Context context, Window window){
        INotchScreen.NotchScreenInfo notchScreenInfo =  getNotchScreenInfo(context, window);

        return convertNotchInfo(notchScreenInfo);
    }

    /**
     * Always sets hasNotch and hasShowInNotch. notchRects is added only when the info carries a
     * list, so JavaScript sees no key at all rather than an empty list when it is null.
     */
    public static Map<String, Object> convertNotchInfo(INotchScreen.NotchScreenInfo notchScreenInfo){

        Map<String, Object> r = new HashMap<>();
        r.put("hasNotch",  notchScreenInfo.hasNotch );
        r.put("hasShowInNotch",  notchScreenInfo.hasShowInNotch );

        if(notchScreenInfo.notchRects != null){
            List<Object> notchRects = new ArrayList<>();
            r.put("notchRects", notchRects);
            for (Rect rect: notchScreenInfo.notchRects) {
                    Map<String, Object> notchRect = new HashMap<>();
                    // Each edge is converted from pixels to density-independent pixels, so a left
                    // edge of 30 px at density 3 becomes 10.
                    notchRect.put("left", PixelUtil.toDIPFromPixel(rect.left));
                    notchRect.put("right", PixelUtil.toDIPFromPixel(rect.right));
                    notchRect.put("top", PixelUtil.toDIPFromPixel(rect.top));
                    notchRect.put("bottom", PixelUtil.toDIPFromPixel(rect.bottom));
                    notchRects.add(notchRect);
            }
        }
        return r;
    }

    public static INotchScreen.NotchScreenInfo getNotchScreenInfo(Context context, Window window){
        return NotchScreenManager.getInstance().getNotchInfo(context, window);
    }

    /**
     * A null map emits nothing; otherwise the map is turned into a native map and sent to
     * JavaScript listeners of "notch_changed".
     */
    public static void emitNotchScreenInfoChanged(ReactContext reactContext, Map<String, Object> realNotchInfo) {
        if(realNotchInfo != null){
            WritableNativeMap params = Arguments.makeNativeMap(realNotchInfo);
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(NOTCH_CHANGED_NAME, params);
        }
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
