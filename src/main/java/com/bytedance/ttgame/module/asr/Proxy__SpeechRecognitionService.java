/*
 * Puts every ISpeechRecognitionService call on a single SpeechRecognitionService delegate behind
 * two wrappers. Each method first asks PatchProxy.proxy, with the class-wide changeQuickRedirect
 * and a key unique to that method, whether a replacement exists. A non-null result returns at
 * once, and for value-returning methods its payload is cast and returned. Otherwise the delegate's
 * moduleApiMonitor receives an enter event tagged asr:impl:DEFAULT, the delegate method runs with
 * the same arguments, and a matching exit event follows. Recording, playback and lifecycle calls
 * reach the delegate in whatever order callers make them, since this class checks none.
 */
package com.bytedance.ttgame.module.asr;

import com.bytedance.ttgame.module.asr.api.ASRInitConfig;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService;
import com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class Proxy__SpeechRecognitionService implements ISpeechRecognitionService {

    /**
     * One static slot read by every PatchProxy.proxy call in the class, so setting it affects all
     * instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the constructor and kept for the wrapper's lifetime; every forwarded call and
     * both monitor events go through it.
     */
    private SpeechRecognitionService proxy;

    public Proxy__SpeechRecognitionService() {
        proxy = new SpeechRecognitionService();
    }

    /**
     * Returns the delegate itself, which bypasses the patch check and the monitor events for any
     * call made on it.
     */
    public ISpeechRecognitionService getProxy() {
        return proxy;
    }


    @Override
    public void cancelRecord() {
        // An empty argument array is passed because cancelRecord takes no parameters; the key
        // string tells this method apart from the others.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "aa4a2722fbf5866e97c0daa696c0344e");
        if (proxyResult != null) {
            return;
        }

        // The six monitor values are module tag, interface name, implementation class, method
        // name, parameter type names and return type name; here the parameter list is empty and
        // the return type is void.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "cancelRecord",
                new String[]{},
                "void");
        proxy.cancelRecord();
        // Exit fires only if cancelRecord returns normally; a thrown exception leaves an enter
        // event without its exit.
        proxy.moduleApiMonitor.onProxyApiExit(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "cancelRecord",
                new String[]{},
                "void");
    }

    @Override
    public IVoiceMessageService getVoiceMessageService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "7fd3a982183439a1f7f93f4605c7810d");
        if (proxyResult != null) {
            // A patched result replaces the delegate's voice message service entirely, cast to
            // IVoiceMessageService.
            return (IVoiceMessageService) proxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "getVoiceMessageService",
                new String[]{},
                "com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService");
        // Whatever the delegate returns, null included, is passed back unchanged after the exit
        // event.
        IVoiceMessageService r = proxy.getVoiceMessageService();
        proxy.moduleApiMonitor.onProxyApiExit(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "getVoiceMessageService",
                new String[]{},
                "com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService");
        return r;
    }

    @Override
    public void init(ASRInitConfig config) {
        // The config object is handed to the patch hook as the only argument, unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                config
        }, this, changeQuickRedirect, false, "cfc264d3ee962189ade09a12facec2f7");
        if (proxyResult != null) {
            return;
        }

        // The parameter type is recorded by its fully qualified class name.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "init",
                new String[]{"com.bytedance.ttgame.module.asr.api.ASRInitConfig"},
                "void");
        // Receives the same config reference the caller supplied; this wrapper neither validates
        // it nor copies it.
        proxy.init(config);
        proxy.moduleApiMonitor.onProxyApiExit(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "init",
                new String[]{"com.bytedance.ttgame.module.asr.api.ASRInitConfig"},
                "void");
    }

    @Override
    public void playVoice(List list) {
        // playVoice takes a raw List; the wrapper forwards it as-is without checking element
        // types.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                list
        }, this, changeQuickRedirect, false, "7432af5373fdb010d29da1f907808543");
        if (proxyResult != null) {
            return;
        }

        // The recorded parameter type is java.util.List with no element type, matching the raw
        // signature.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "playVoice",
                new String[]{"java.util.List"},
                "void");
        proxy.playVoice(list);
        proxy.moduleApiMonitor.onProxyApiExit(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "playVoice",
                new String[]{"java.util.List"},
                "void");
    }

    @Override
    public void startRecord() {
        // startRecord, stopRecord, stopVoice and unInit all share the same no-argument, void
        // shape: a non-null patch result ends the call with nothing returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "6d1c753bb7d2d937242fa4b48d7453fc");
        if (proxyResult != null) {
            return;
        }

        proxy.moduleApiMonitor.onProxyApiEnter(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "startRecord",
                new String[]{},
                "void");
        // The wrapper does not track whether recording is already running; repeated calls all
        // reach the delegate.
        proxy.startRecord();
        proxy.moduleApiMonitor.onProxyApiExit(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "startRecord",
                new String[]{},
                "void");
    }

    @Override
    public void stopRecord() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "c921dcb4cc3cd603dd3e3b49a822e71f");
        if (proxyResult != null) {
            return;
        }

        proxy.moduleApiMonitor.onProxyApiEnter(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "stopRecord",
                new String[]{},
                "void");
        // Forwards the stop after its enter event; no ordering against startRecord is enforced
        // here.
        proxy.stopRecord();
        proxy.moduleApiMonitor.onProxyApiExit(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "stopRecord",
                new String[]{},
                "void");
    }

    @Override
    public void stopVoice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "04956f187b3007d563c0258d92970db8");
        if (proxyResult != null) {
            return;
        }

        proxy.moduleApiMonitor.onProxyApiEnter(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "stopVoice",
                new String[]{},
                "void");
        // Stops playback on the delegate; any pairing with playVoice is left to the delegate, not
        // this wrapper.
        proxy.stopVoice();
        proxy.moduleApiMonitor.onProxyApiExit(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "stopVoice",
                new String[]{},
                "void");
    }

    @Override
    public void unInit() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "f92da47903238a437215342e302f6b72");
        if (proxyResult != null) {
            return;
        }

        proxy.moduleApiMonitor.onProxyApiEnter(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "unInit",
                new String[]{},
                "void");
        // Forwarded like the other calls; the delegate reference is kept, so later calls still
        // reach the same instance.
        proxy.unInit();
        proxy.moduleApiMonitor.onProxyApiExit(
                "asr:impl:DEFAULT",
                "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
                "com.bytedance.ttgame.module.asr.SpeechRecognitionService",
                "unInit",
                new String[]{},
                "void");
    }
}
