/*
 * Declares the "gallery" bridge method abstractly, carrying its @BridgeMethod annotation with
 * public privilege and synchronous mode. A subclass such as ImageBridge supplies the body, while
 * the annotation and its parameter bindings stay here.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * 相册相关方法处理
 */
public  abstract class  GalleryBridge    {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打开相册
     * 
     * @param bridgeContext    上下文数据
     * @param all_data  传入参数
     * @return 方法执行结果
     */
    @BridgeMethod(
            value = "gallery",
            privilege = "public",
            sync = "SYNC"
    )
    public abstract com.bytedance.sdk.bridge.model.b gallery(
            @BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext,
            @BridgeParam(value = "__all_params__") JSONObject all_data
    );

}
