// Stand-in for the React Native engine (no JavaScript runs): keeps a page's native modules by name, delivers a call
// from the page to a module's @ReactMethod by its name, and records what native code sends to the page
// through its page-side modules (for example the device event emitter).
package com.facebook.react.bridge;

import android.content.res.AssetManager;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstanceImpl implements CatalystInstance {
    private final ReactContext reactContext;
    private final String sourceURL;
    private final Bundle bundleInfo;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private final Map<Class<?>, Object> jsModules = new HashMap<>();
    private final List<Object[]> emittedEvents = Collections.synchronizedList(new ArrayList<Object[]>());
    private final List<String> loadedScripts = new ArrayList<>();
    private volatile boolean destroyed;

    public CatalystInstanceImpl(ReactContext reactContext, String sourceURL, Bundle bundleInfo) {
        this.reactContext = reactContext;
        this.sourceURL = sourceURL;
        this.bundleInfo = bundleInfo;
        if (sourceURL != null) {
            loadedScripts.add(sourceURL);
        }
    }

    /** A later module of the same name replaces an earlier one only when it may override it. */
    public void addNativeModule(NativeModule module) {
        NativeModule existing = modules.get(module.getName());
        if (existing != null && !module.canOverrideExistingModule()) {
            throw new IllegalStateException("Native module " + module.getName() + " tried to override "
                    + existing.getClass().getName() + ". Check the getPackages() method in MainApplication.java");
        }
        modules.put(module.getName(), module);
    }

    public void initialize() {
        for (NativeModule module : modules.values()) {
            module.initialize();
        }
    }

    @Override
    public synchronized <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        Object module = jsModules.get(jsInterface);
        if (module == null) {
            module = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                if (!destroyed) {
                    emittedEvents.add(new Object[]{jsInterface.getSimpleName() + "." + method.getName(), args == null ? new Object[0] : args});
                }
                return null;
            });
            jsModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }

    @Override
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : modules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    @Override
    public NativeModule getNativeModule(String moduleName) {
        return modules.get(moduleName);
    }

    @Override
    public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
        return getNativeModule(nativeModuleInterface) != null;
    }

    @Override
    public Collection<NativeModule> getNativeModules() {
        return Collections.unmodifiableCollection(modules.values());
    }

    @Override
    public String getSourceURL() {
        return sourceURL;
    }

    @Override
    public Bundle getBundleInfo() {
        return bundleInfo;
    }

    @Override
    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        if (!new File(fileName).isFile()) {
            throw new RuntimeException("Could not open file " + fileName);
        }
        // Nothing is read or evaluated here: the URL is only recorded after the file check, where
        // React Native's instance runs the script.
        loadedScripts.add(sourceURL);
    }

    @Override
    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        String name = assetURL.startsWith("assets://") ? assetURL.substring("assets://".length()) : assetURL;
        try (InputStream in = assetManager.open(name)) {
            loadedScripts.add(assetURL);
        } catch (IOException e) {
            throw new RuntimeException("Could not open asset " + assetURL, e);
        }
    }

    @Override
    public List<String> getLoadedScripts() {
        return Collections.unmodifiableList(loadedScripts);
    }

    @Override
    public Object callFromPage(String moduleName, String methodName, Object... args) {
        NativeModule module = modules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("Could not find module " + moduleName);
        }
        Object[] given = args == null ? new Object[0] : args;
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || method.getAnnotation(ReactMethod.class) == null
                    || method.getParameterTypes().length != given.length) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[given.length];
            for (int i = 0; i < given.length; i++) {
                values[i] = convert(given[i], types[i]);
            }
            try {
                return method.invoke(module, values);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                reactContext.handleException(cause instanceof Exception ? (Exception) cause : new RuntimeException(cause));
                return null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(moduleName + " has no @ReactMethod " + methodName + " taking " + given.length + " arguments");
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value) && !(value instanceof Map || value instanceof List)) {
            return value;
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        } else if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == ReadableMap.class && value instanceof Map) {
            return Arguments.makeNativeMap((Map<String, Object>) value);
        } else if (type == ReadableArray.class && value instanceof List) {
            return Arguments.makeNativeArray((List<?>) value);
        }
        return value;
    }

    @Override
    public List<Object[]> getEmittedEvents() {
        return emittedEvents;
    }

    @Override
    public void showDebugOption() {
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        for (NativeModule module : modules.values()) {
            module.onCatalystInstanceDestroy();
        }
    }
}
