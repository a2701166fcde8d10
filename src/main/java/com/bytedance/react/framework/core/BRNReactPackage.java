/*
 * Registers the app's own native modules and view managers with the React Native bridge as one
 * lazy package. getNativeModules returns fourteen module specs, each pairing a module class with a
 * provider that builds the module only when asked. createViewManagers builds six view managers
 * directly on each call. getReactModuleInfoProvider supplies the module metadata that the lazy
 * path relies on. Every method, including each provider's get and createModule, first hands its
 * arguments to PatchProxy.proxy along with the shared static changeQuickRedirect and a per-method
 * key string. A non-null result is returned in place of the normal body, so each entry point's
 * outcome depends on what PatchProxy returns.
 */
package com.bytedance.react.framework.core;

import com.bytedance.react.framework.LinearGradient.LinearGradientManager;
import com.bytedance.react.framework.lottie.LottieAnimationViewManager;
import com.bytedance.react.framework.modules.AuthApi;
import com.bytedance.react.framework.modules.BDRNMonitorModule;
import com.bytedance.react.framework.modules.CameraRollModule;
import com.bytedance.react.framework.modules.DownloadManagerModule;
import com.bytedance.react.framework.modules.LoadScriptModule;
import com.bytedance.react.framework.modules.MultipeMediaModule;
import com.bytedance.react.framework.modules.NotchScreenModule;
import com.bytedance.react.framework.modules.PermissionsFragmentModule;
import com.bytedance.react.framework.modules.RNSoundModule;
import com.bytedance.react.framework.modules.RNWindowManagerModule;
import com.bytedance.react.framework.modules.RouteModule;
import com.bytedance.react.framework.reactnativefs.RNFSManager;
import com.bytedance.react.framework.scratchview.RNTScratchViewManager;
import com.bytedance.react.framework.stroketext.StrokeTextManager;
import com.bytedance.react.framework.viewshot.RNViewShotModule;
import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.reactnativecommunity.viewpager.ReactViewPagerManager;
import com.reactnativecommunity.webview.RNCWebViewManager;
import com.reactnativecommunity.webview.RNCWebViewModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Provider;

/**
 * Extends LazyReactPackage, so native modules are described through ModuleSpec instead of being
 * instantiated up front. View managers get no such deferral because createViewManagers is
 * overridden directly.
 */
public class BRNReactPackage extends LazyReactPackage {

    /**
     * Public, static and never assigned in this class, so its value is set from outside. The same
     * field is passed from every call site, including the anonymous providers, which see it as the
     * enclosing class's static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called by the LazyReactPackage machinery with the bridge's application context. The returned
     * specs tell the bridge which module classes exist, and each spec's provider is what actually
     * produces a module instance.
     */
    @Override
    protected List<ModuleSpec> getNativeModules(final ReactApplicationContext reactApplicationContext) {
        // The array holds the method's single argument so that an intercepted result can depend on
        // the context. The false flag and the key string are passed unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, "4c395d9897dba0dae502b2d45bee591c");
        // Any non-null PatchProxyResult short-circuits the method, even one whose result field is
        // null. The cast assumes the returned object really is a List of ModuleSpec; anything else
        // fails only when a caller reads an element.
        if (result != null) {
            return (List<ModuleSpec>) result.result;
        }

        List<ModuleSpec> modules = new ArrayList<>();
        // Arrays.asList gives a fixed-size list backed by the argument array, so callers cannot
        // add or remove specs after this returns.
        return Arrays.asList(
                ModuleSpec.nativeModuleSpec(AuthApi.class, new Provider() {
                    // The Provider is a raw type, so get returns Object. It consults PatchProxy
                    // with this provider instance as the target, then delegates to createModule,
                    // which consults PatchProxy again under the same key.
                    @Override
                    public Object get() {
                        // Inside the anonymous class, this refers to the Provider and not the
                        // package. changeQuickRedirect still resolves to the package's static
                        // field, because an anonymous inner class can read its enclosing class's
                        // statics.
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "45dd49b627e280780f4462c047e7366f");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    // Separated from get so that the construction step has a typed NativeModule
                    // return. Each call constructs a new AuthApi, so two calls to get yield two
                    // distinct instances unless the caller keeps the first.
                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "45dd49b627e280780f4462c047e7366f");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        // Uses the context captured from getNativeModules, which is why that
                        // parameter is declared final: the anonymous providers read it after the
                        // method has returned.
                        return new AuthApi(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(RouteModule.class, new Provider() {
                    // Same two-step shape as the AuthApi provider. PatchProxy is checked in get
                    // and again in createModule under one key, and a RouteModule is constructed
                    // only when both checks return null.
                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f5a0c9831ce86273abb112dba45a478c");
                        if (result != null) {
                            return result.result;
                        }
                        // Worked case: if the proxy call in get returned a result, this line is
                        // never reached. The check inside createModule therefore matters only when
                        // get's check came back null, or when createModule is called directly.
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f5a0c9831ce86273abb112dba45a478c");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        return new RouteModule(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(MultipeMediaModule.class, new Provider() {
                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "71d7f71a4e158b02869e3f78990c0bbd");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "71d7f71a4e158b02869e3f78990c0bbd");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        // Built with the same application context object as every other module in
                        // this list, so all fourteen modules share one context instance per
                        // getNativeModules call.
                        return new MultipeMediaModule(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(DownloadManagerModule.class, new Provider() {
                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da5f92021a6f31c2ee7643458590043d");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da5f92021a6f31c2ee7643458590043d");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        // Like every provider here, this constructs a new module on each call and
                        // keeps no reference to it; any reuse is up to whoever calls get.
                        return new DownloadManagerModule(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(RNSoundModule.class, new Provider() {
                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d33dc00fa2365a99fe6f8f4313fa29f6");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d33dc00fa2365a99fe6f8f4313fa29f6");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        // Providers differ only in the class given to nativeModuleSpec, the key
                        // string and this constructor line. Adding a module means copying a whole
                        // provider with its new class in both places and its own key.
                        return new RNSoundModule(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(LoadScriptModule.class, new Provider() {
                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "986e81fb47cf58d384b5295e804ca5a8");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "986e81fb47cf58d384b5295e804ca5a8");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        // The class literal passed to nativeModuleSpec and the type constructed
                        // here must agree. Otherwise the spec describes one module while the
                        // provider returns another.
                        return new LoadScriptModule(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(RNWindowManagerModule.class, new Provider() {
                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b918ef2cc62fc9e6303bb2240b08186d");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b918ef2cc62fc9e6303bb2240b08186d");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        // The cast in createModule's short-circuit branch expects a NativeModule.
                        // An intercepted result of another type would throw ClassCastException
                        // here rather than in get, because get returns Object uncast.
                        return new RNWindowManagerModule(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(RNViewShotModule.class, new Provider() {
                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c28b92edd8321ebc7ffead8e56770ad0");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c28b92edd8321ebc7ffead8e56770ad0");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        // Constructed only through this provider, so nothing is built for this
                        // module until its provider's get is invoked.
                        return new RNViewShotModule(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(PermissionsFragmentModule.class, new Provider() {
                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a3c8d34c350f1c7dc1081e6ddea7024f");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a3c8d34c350f1c7dc1081e6ddea7024f");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        // This provider keeps the same ordering as the others: the proxy check
                        // comes before construction, so an intercepted result means the
                        // constructor is never run.
                        return new PermissionsFragmentModule(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(RNFSManager.class, new Provider() {
                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5d6129d96070521015070fc8be70b971");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5d6129d96070521015070fc8be70b971");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        // Registered as a native module despite its name ending in Manager. It
                        // goes through nativeModuleSpec like the others, not through
                        // createViewManagers.
                        return new RNFSManager(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(CameraRollModule.class, new Provider() {

                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "be3e58bc90864b437827163fcd990445");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "be3e58bc90864b437827163fcd990445");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }
                        // Constructed with the captured context like the rest; the provider itself
                        // holds no state beyond that capture.
                        return new CameraRollModule(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(NotchScreenModule.class, new Provider() {
                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "446425e7bcdb7bdf9dfeb345a18bb39c");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "446425e7bcdb7bdf9dfeb345a18bb39c");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        // Each provider is a distinct anonymous class instance, so the this passed
                        // to PatchProxy differs per provider even when calls arrive in the same
                        // order.
                        return new NotchScreenModule(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(BDRNMonitorModule.class, new Provider() {
                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "250278d4c1e8430b3f3c5049fee8789d");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "250278d4c1e8430b3f3c5049fee8789d");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        // Returns the newly constructed module directly. Once both proxy checks
                        // have returned null, no step remains between construction and return.
                        return new BDRNMonitorModule(reactApplicationContext);
                    }
                }),

                ModuleSpec.nativeModuleSpec(RNCWebViewModule.class, new Provider() {
                    @Override
                    public Object get() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b786827c94229aed4c693196a3ba76ce");
                        if (result != null) {
                            return result.result;
                        }
                        return createModule();
                    }

                    public NativeModule createModule() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b786827c94229aed4c693196a3ba76ce");
                        if (result != null) {
                            return (NativeModule) result.result;
                        }

                        // Module half of the web view integration. Its view half,
                        // RNCWebViewManager, is added separately in createViewManagers, and the
                        // two lists are maintained independently.
                        return new RNCWebViewModule(reactApplicationContext);
                    }
                })

        );
    }
    /**
     * Unlike the modules, these managers are built immediately on every call, so each call returns
     * fresh instances in a new mutable ArrayList.
     */
    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext context) {
        // Proxied like the other entry points, with the context forwarded in the argument array. A
        // non-null result replaces the whole list and is cast to List of ViewManager.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "d462fd328837456e1a1f8336ce159e45");
        if (result != null) {
            return (List<ViewManager>) result.result;
        }

        // The order of the add calls below fixes the order of the returned list, with six entries
        // whenever the normal body runs.
        List<ViewManager> list = new ArrayList<>();
        list.add(new ReactViewPagerManager());//ViewPager
        list.add(new LottieAnimationViewManager());//Lottie
        list.add(new RNTScratchViewManager());//RNTScratchView
        list.add(new LinearGradientManager()); //LinearGradient
        list.add(new RNCWebViewManager());// WebView
        list.add(new StrokeTextManager());//StrokeText
        // Returned as the mutable ArrayList itself, so a caller could append further managers to
        // this particular result.
        return list;
    }

    /**
     * Supplies the metadata LazyReactPackage uses to learn about modules without constructing
     * them. This is what allows the providers in getNativeModules to stay uncalled until needed.
     */
    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // The cast assumes an intercepted result is a ReactModuleInfoProvider. A non-null
        // PatchProxyResult skips the reflection lookup below entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1cd28c6ddff3ede41851f7a2d6a6bb3e");
        if (result != null) {
            return (ReactModuleInfoProvider) result.result;
        }

        // Delegates to the static reflection-based helper in LazyReactPackage, passing this
        // package, so the metadata comes from a class located at runtime rather than from code
        // written in this file.
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }
}
