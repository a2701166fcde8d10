/*
 * Supplies the React Native bridge with this package's native modules and its single view manager.
 * getNativeModules builds an ordered list of ModuleSpec entries: eleven fixed modules, each
 * wrapped in a Provider that builds it when get is called, then one CommonJavaModule for each
 * usable bridge interface taken from the CommonBridgeRegistry singleton, first from its interface
 * map and then from its listeners. Each public method and each Provider's get first calls
 * PatchProxy.proxy, and a non-null PatchProxyResult is returned in place of the normal value.
 * Module metadata comes from LazyReactPackage's reflection-based lookup and is not built here.
 */
package com.facebook.react;

import android.text.TextUtils;

import com.bytedance.ttgame.module.rn.modules.BRNPreFetchModule;
import com.bytedance.ttgame.module.rn.modules.PayModule;
import com.bytedance.ttgame.module.rn.modules.RNDebugModule;
import com.bytedance.ttgame.module.rn.modules.RNDouYinModule;
import com.bytedance.ttgame.module.rn.modules.RNEnvironmentModule;
import com.bytedance.ttgame.module.rn.modules.RNEventModule;
import com.bytedance.ttgame.module.rn.modules.RNHttpRequestModule;
import com.bytedance.ttgame.module.rn.modules.RNShareModule;
import com.bytedance.ttgame.module.rn.modules.RNUtilModule;
import com.bytedance.ttgame.module.rn.modules.RNUtilsModule;
import com.bytedance.ttgame.module.rn.views.gamelive.GameLivePlayerManager;
import com.bytedance.ttgame.module.rn.views.gamelive.GameLivePlayerModule;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.rncore.DEFAULT.CommonBridgeRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

/**
 * Extends LazyReactPackage so that modules are described by ModuleSpec providers instead of being
 * created up front; the class holds no instance state.
 */
public class GReactPackage extends LazyReactPackage {

	/**
	 * Passed to every PatchProxy.proxy call in this class's own methods; each anonymous Provider
	 * declares its own field of the same name, which shadows this one inside that Provider.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * reactContext is captured by every Provider and CommonJavaModule created here, so all modules
	 * from one call are bound to the same context.
	 */
	@Override
	protected List<ModuleSpec> getNativeModules(final ReactApplicationContext reactContext) {
		// When PatchProxy.proxy yields a non-null result, its payload is cast and returned as the
		// whole module list, and none of the registrations below run.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false, "72ddc9432e209e3e960f4a4c3878a1ae");
		if (proxyResult != null) {
			return (List<ModuleSpec>) proxyResult.result;
		}
		// Insertion order is the order in which specs are handed back, so the fixed modules always
		// come before the registry-driven ones.
		List<ModuleSpec> modules = new ArrayList<>();
		// Each fixed entry pairs a module class with an anonymous Provider, and the module object
		// is built only when get is called.
		modules.add(ModuleSpec.nativeModuleSpec(RNUtilModule.class, new Provider() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Object get() {
				// get delegates to createModule unless the proxy supplies a result; createModule
				// then checks the proxy again with the same key before it constructs anything.
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8ee2c8d60ec95bb74b738cf8ca880443");
				return proxyResult != null ? proxyResult.result : createModule();
			}

			public NativeModule createModule() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8ee2c8d60ec95bb74b738cf8ca880443");
				// Without a proxied result, each call to get constructs a new module instance,
				// because the Provider caches nothing.
				return proxyResult != null ? (NativeModule) proxyResult.result : new RNUtilModule(reactContext);
			}
		}));
		modules.add(ModuleSpec.nativeModuleSpec(BRNPreFetchModule.class, new Provider() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Object get() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bf482d179dd7ee798f976fe8b65ac55c");
				return proxyResult != null ? proxyResult.result : createModule();
			}

			public NativeModule createModule() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bf482d179dd7ee798f976fe8b65ac55c");
				return proxyResult != null ? (NativeModule) proxyResult.result : new BRNPreFetchModule(reactContext);
			}
		}));
		modules.add(ModuleSpec.nativeModuleSpec(RNDebugModule.class, new Provider() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Object get() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "43dbbe2615ab04f0e8001701336f7a17");
				return proxyResult != null ? proxyResult.result : createModule();
			}

			public NativeModule createModule() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "43dbbe2615ab04f0e8001701336f7a17");
				return proxyResult != null ? (NativeModule) proxyResult.result : new RNDebugModule(reactContext);
			}
		}));
		modules.add(ModuleSpec.nativeModuleSpec(RNDouYinModule.class, new Provider() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Object get() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "65fbb9f99feb567412935126ef1593fe");
				return proxyResult != null ? proxyResult.result : createModule();
			}

			public NativeModule createModule() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "65fbb9f99feb567412935126ef1593fe");
				return proxyResult != null ? (NativeModule) proxyResult.result : new RNDouYinModule(reactContext);
			}
		}));
		modules.add(ModuleSpec.nativeModuleSpec(RNEnvironmentModule.class, new Provider() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Object get() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aebdcb4663dbc1ea0312a683c88dd48b");
				return proxyResult != null ? proxyResult.result : createModule();
			}

			public NativeModule createModule() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aebdcb4663dbc1ea0312a683c88dd48b");
				// This module's constructor also takes a second argument, an implementation object
				// from the gsdk.impl.rncore.DEFAULT package, which is created together with the
				// module.
				return proxyResult != null ? (NativeModule) proxyResult.result : new RNEnvironmentModule(reactContext, new gsdk.impl.rncore.DEFAULT.RNEnvironmentModule());
			}
		}));
		modules.add(ModuleSpec.nativeModuleSpec(RNEventModule.class, new Provider() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Object get() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "84595f60b769b87764ec58ee3c09be57");
				return proxyResult != null ? proxyResult.result : createModule();
			}

			public NativeModule createModule() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "84595f60b769b87764ec58ee3c09be57");
				return proxyResult != null ? (NativeModule) proxyResult.result : new RNEventModule(reactContext);
			}
		}));
		modules.add(ModuleSpec.nativeModuleSpec(RNHttpRequestModule.class, new Provider() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Object get() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "73b5dc59f49bc3bf66596132cf7b8542");
				return proxyResult != null ? proxyResult.result : createModule();
			}

			public NativeModule createModule() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "73b5dc59f49bc3bf66596132cf7b8542");
				return proxyResult != null ? (NativeModule) proxyResult.result : new RNHttpRequestModule(reactContext);
			}
		}));
		modules.add(ModuleSpec.nativeModuleSpec(RNShareModule.class, new Provider() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Object get() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2faabfa5e2ab705f1764ac37918ad869");
				return proxyResult != null ? proxyResult.result : createModule();
			}

			public NativeModule createModule() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2faabfa5e2ab705f1764ac37918ad869");
				// Like the environment entry, this module receives its own DEFAULT-package
				// implementation object as a second constructor argument.
				return proxyResult != null ? (NativeModule) proxyResult.result : new RNShareModule(reactContext, new gsdk.impl.rncore.DEFAULT.RNShareModule());
			}
		}));
		modules.add(ModuleSpec.nativeModuleSpec(RNUtilsModule.class, new Provider() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Object get() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5c24e79151c330a3205b426134aa4945");
				return proxyResult != null ? proxyResult.result : createModule();
			}

			public NativeModule createModule() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5c24e79151c330a3205b426134aa4945");
				// Here the second constructor argument is an RNUtilsImpl, created anew each time
				// the module is built.
				return proxyResult != null ? (NativeModule) proxyResult.result : new RNUtilsModule(reactContext, new gsdk.impl.rncore.DEFAULT.RNUtilsImpl());
			}
		}));
		modules.add(ModuleSpec.nativeModuleSpec(PayModule.class, new Provider() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Object get() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0e1fb1d320114195f7a57eb3caf371f9");
				return proxyResult != null ? proxyResult.result : createModule();
			}

			public NativeModule createModule() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0e1fb1d320114195f7a57eb3caf371f9");
				// The module is paired with a new DEFAULT-package RNPayModule instance on each
				// construction.
				return proxyResult != null ? (NativeModule) proxyResult.result : new PayModule(reactContext, new gsdk.impl.rncore.DEFAULT.RNPayModule());
			}
		}));
		modules.add(ModuleSpec.nativeModuleSpec(GameLivePlayerModule.class, new Provider() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Object get() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a7a2e7d316a35869720abf1b604fdf3c");
				return proxyResult != null ? proxyResult.result : createModule();
			}

			public NativeModule createModule() {
				// createModule has no proxy check and returns the shared INSTANCE, so each get
				// yields the same object instead of a new one.
				return GameLivePlayerModule.INSTANCE;
			}
		}));

			// Bridges registered in the registry's map become modules next; the loop walks the
			// map's key set, so their order follows HashMap iteration and not registration order.
			final HashMap<String, ICommonBridgeInterface> hashMap = CommonBridgeRegistry.getInstance().getBridgeInterfaces();
			// A null map skips this step entirely, and the listener step below still runs.
			if (hashMap != null) {
				Set<String> keys = hashMap.keySet();
				if (keys != null) {
					for (final String key : keys) {
						final ICommonBridgeInterface icbi = hashMap.get(key);
						// A bridge is skipped when it is null or when its getName() is null or
						// empty, since TextUtils.isEmpty covers both; a bridge named "" therefore
						// adds no spec.
						if (icbi != null && !TextUtils.isEmpty(icbi.getName())) {
							// The module is built now, during list assembly, and the Provider
							// below only returns this one captured object, so repeated get calls
							// return the same instance.
							final CommonJavaModule module = new CommonJavaModule(reactContext, icbi);

							// Every bridge entry declares CommonJavaModule.class as its class;
							// specs from different bridges differ only in the bridge that their
							// module wraps.
							modules.add(ModuleSpec.nativeModuleSpec(CommonJavaModule.class, new Provider() {
								public static ChangeQuickRedirect changeQuickRedirect;

								@Override
								public Object get() {
									PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ba3918404db132474c3b6278a7909c25");
									return proxyResult != null ? proxyResult.result : createModule();
								}

								public NativeModule createModule() {
									return module;
								}
							}));
						}
					}
				}
			}

			// Listener-provided bridges are added last, in list order, after every bridge from the
			// map.
			List<ICommonBridgeListener> icbiList = CommonBridgeRegistry.getInstance().getListeners();
			if (icbiList != null) {
				if (icbiList != null) {
					for (ICommonBridgeListener commonBridgeListener : icbiList) {
						// Each listener is handled inside its own try, so a Throwable from
						// getCommonBridge or from module construction drops only that listener's
						// entry, and the loop moves on to the next listener.
						try {
							if (commonBridgeListener != null) {
								ICommonBridgeInterface icbi = commonBridgeListener.getCommonBridge();
								// Same filter as for map bridges: the bridge must be non-null and
								// have a non-empty name.
								if (icbi != null && !TextUtils.isEmpty(icbi.getName())) {
									// As with map bridges, this module is built eagerly and then
									// shared by each get call on its Provider.
									final CommonJavaModule module = new CommonJavaModule(reactContext, icbi);

									modules.add(ModuleSpec.nativeModuleSpec(CommonJavaModule.class, new Provider() {
										public static ChangeQuickRedirect changeQuickRedirect;

										@Override
										public Object get() {
											PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "39cef771d01db1f1fe7dc445c0fcdd84");
											return proxyResult != null ? proxyResult.result : createModule();
										}

										public NativeModule createModule() {
											return module;
										}
									}));
								}
							}
						} catch (Throwable th) {
							// The failure is only printed; no spec is added for this listener and
							// nothing is rethrown.
							th.printStackTrace();
						}
					}
				}
			}
		// Holds eleven fixed specs plus one for each accepted bridge; for example, two named map
		// bridges and one named listener bridge give fourteen entries.
		return modules;
	}

	/**
	 * Without a proxied result, returns a fixed-size list holding a new GameLivePlayerManager
	 * created on each call.
	 */
	@Override
	public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
		// A non-null proxy result is cast and returned as the complete view-manager list.
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false, "926110bcdf499427ea3990ee8ab8fe01");
		if (patchProxyResult != null) {
			return (List<ViewManager>) patchProxyResult.result;
		}
		return Arrays.asList(new ViewManager[]{
				new GameLivePlayerManager()
		});
	}

	@Override
	public ReactModuleInfoProvider getReactModuleInfoProvider() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "88758ee92f302d7cbf09e22591a512cc");
		// Without a proxied result, module metadata comes from
		// LazyReactPackage.getReactModuleInfoProviderViaReflection, which is given this package
		// instance.
		return proxyResult != null ? (ReactModuleInfoProvider) proxyResult.result : LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
	}
}
