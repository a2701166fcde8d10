/*
 * Wraps a TTHttpApiImpl so each TTHttpApi request method first offers the call to PatchProxy, and
 * otherwise forwards it unchanged to the wrapped implementation. These are the three doPost
 * overloads, get and postDataStream. The forwarded call sits between onProxyApiEnter and
 * onProxyApiExit on the implementation's moduleApiMonitor. A non-null patch result is cast to the
 * method's return type, String or byte[] for postDataStream, and returned without reaching the
 * implementation. Arguments go to both the patch array and the delegate in declaration order, with
 * booleans boxed as a Byte of 1 or 0.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class Proxy__TTHttpApiImpl implements TTHttpApi {

    /**
     * Static, so all instances of this wrapper pass the same value to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built eagerly; each wrapper owns one TTHttpApiImpl, whose moduleApiMonitor field is read
     * directly for the reports.
     */
    private TTHttpApiImpl proxy = new TTHttpApiImpl();

    /**
     * Returns the inner TTHttpApiImpl, through which requests bypass both the patch check and the
     * monitor reports.
     */
    public TTHttpApi getProxy() {
        return proxy;
    }

    @Override // com.bytedance.ttgame.main.internal.net.TTHttpApi
    public String doPost(IRetrofit iRetrofit, String url, Map headers, TTHttpApi.TTHttpBody body) {

        // The four arguments, iRetrofit included, go into the patch array in parameter order, so a
        // patch sees the same values the implementation would.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iRetrofit, url, headers, body}, this, changeQuickRedirect, false, "84de4bd4ce058f55a688725c2a776fe2");
        if (result != null) {
            return (String) result.result;
        }
        // The parameter type names tell this overload apart from the other two, which share the
        // method name "doPost". The nested body type is written with a dollar sign,
        // TTHttpApi$TTHttpBody, as in a binary class name. The exit report repeats these exact
        // strings and is reached only when the delegate returns without throwing.
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody"}, "java.lang.String");
        String response = this.proxy.doPost(iRetrofit, url, headers, body);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody"}, "java.lang.String");
        return response;
    }

    @Override // com.bytedance.ttgame.main.internal.net.TTHttpApi
    public String doPost(IRetrofit iRetrofit, String url, Map headers, TTHttpApi.TTHttpBody body, boolean addCommonParams) {

        // addCommonParams becomes the fifth array element as a Byte; for example, false becomes
        // (byte) 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iRetrofit, url, headers, body, new Byte(addCommonParams ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "52c8f61fbe11de4406a4d5c466b799e3");
        if (result != null) {
            return (String) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody", "boolean"}, "java.lang.String");
        String response = this.proxy.doPost(iRetrofit, url, headers, body, addCommonParams);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody", "boolean"}, "java.lang.String");
        return response;
    }

    @Override // com.bytedance.ttgame.main.internal.net.TTHttpApi
    public String doPost(IRetrofit iRetrofit, String url, Map headers, Map map) {

        // This overload takes a plain Map in place of a TTHttpBody; its own key string and the
        // second "java.util.Map" entry in the reports keep it apart from the other overloads.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iRetrofit, url, headers, map}, this, changeQuickRedirect, false, "0f0fe839a6d534a40398c5c3ca335e8e");
        if (result != null) {
            return (String) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "java.util.Map"}, "java.lang.String");
        String response = this.proxy.doPost(iRetrofit, url, headers, map);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "java.util.Map"}, "java.lang.String");
        return response;
    }

    @Override // com.bytedance.ttgame.main.internal.net.TTHttpApi
    public String get(IRetrofit iRetrofit, boolean addCommonParams, String url, Map params, Map headers, Object extra) {

        // Argument order follows the get signature, with the boxed flag second, ahead of url;
        // addCommonParams = true puts new Byte((byte) 1) at index 1.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iRetrofit, new Byte(addCommonParams ? (byte) 1 : (byte) 0), url, params, headers, extra}, this, changeQuickRedirect, false, "44a7f1b9db691aaae15272e0a6027586");
        if (result != null) {
            return (String) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "get", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "boolean", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.Object"}, "java.lang.String");
        String response = this.proxy.get(iRetrofit, addCommonParams, url, params, headers, extra);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "get", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "boolean", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.Object"}, "java.lang.String");
        return response;
    }

    @Override // com.bytedance.ttgame.main.internal.net.TTHttpApi
    public byte[] postDataStream(IRetrofit iRetrofit, String url, Map headers, TTHttpApi.TTHttpBody body, boolean addCommonParams) {

        // Same argument layout as the five-argument doPost, but a patch result is cast to byte[]
        // rather than String.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iRetrofit, url, headers, body, new Byte(addCommonParams ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "572a15a69f75671859eaf64c8985c77f");
        if (result != null) {
            return (byte[]) result.result;
        }
        // The return type is reported as "byte[]" to match the postDataStream signature.
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "postDataStream", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody", "boolean"}, "byte[]");
        byte[] data = this.proxy.postDataStream(iRetrofit, url, headers, body, addCommonParams);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "postDataStream", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody", "boolean"}, "byte[]");
        return data;
    }
}
