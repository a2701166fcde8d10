/*
 * Wraps one CacheService instance behind the ICacheService interface and forwards each method here
 * to it with the same arguments. Each method first hands its arguments to PatchProxy.proxy. A
 * non-null PatchProxyResult ends the call at once, and value methods return that result's content,
 * so neither the monitor nor the wrapped service is touched. Otherwise the delegate call is
 * bracketed by onProxyApiEnter and onProxyApiExit on the wrapped service's moduleApiMonitor. Both
 * events get the same module label, interface name, implementation name, method name, parameter
 * type names and return type name. The shared state is the static changeQuickRedirect hook, common
 * to all instances, plus the wrapped service each instance owns.
 */
package com.bytedance.ttgame.core.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Works by delegation only: no method here reads or stores cache data itself, so a change in cache
 * behaviour belongs in CacheService, or arrives through the PatchProxy check at the top of each
 * method.
 */
public class Proxy__CacheService implements com.bytedance.ttgame.main.internal.cache.ICacheService {
  /**
   * Static, so one hook value covers every instance of this wrapper; each PatchProxy.proxy call
   * below receives it together with `this`, and being public it can be assigned from outside the
   * class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Each wrapper builds its own CacheService when constructed, so two wrappers never share the
   * wrapped service's instance fields; this class writes the field only here, and every forwarded
   * call and monitor event goes through it.
   */
  private com.bytedance.ttgame.core.cache.CacheService proxy = new com.bytedance.ttgame.core.cache.CacheService();

  /**
   * Returns the wrapped service itself rather than this wrapper, so calls made on the returned
   * object skip both the PatchProxy check and the enter and exit monitoring that the methods below
   * add.
   */
  public com.bytedance.ttgame.main.internal.cache.ICacheService getProxy() { return proxy; }

  @Override()
  public void addRemoteUpdateListener(java.lang.String module, com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener listener, boolean callback) {
    // The boolean callback is boxed as a Byte, not a Boolean: true becomes Byte 1 and false Byte
    // 0, so a patch reading this slot sees a byte; any non-null result ends this void call before
    // the monitor or delegate runs.
    if (PatchProxy.proxy(new Object[] {module, listener, new Byte(callback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "79bff6a579eee043b5485dd61ccdfa59") != null) return;
    // The enter event goes out before the delegate runs; the type array lists the parameters in
    // declaration order, here three entries ending in "boolean", and must be kept in step with the
    // signature if it changes.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "addRemoteUpdateListener", new String[] {"java.lang.String", "com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener", "boolean"}, "void");
    proxy.addRemoteUpdateListener(module, listener, callback);
    // Reached only when the delegate returns normally; an exception thrown by
    // addRemoteUpdateListener propagates past this line, leaving the monitor with an enter event
    // and no matching exit.
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "addRemoteUpdateListener", new String[] {"java.lang.String", "com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener", "boolean"}, "void");
  }

  /**
   * Forwards a single module name; what is actually removed from storage is decided by
   * CacheService.clear.
   */
  @Override()
  public void clear(java.lang.String module) {
    // Void methods only test the PatchProxyResult for null and ignore its content, so a non-null
    // result suppresses the clear entirely.
    if (PatchProxy.proxy(new Object[] {module}, this, changeQuickRedirect, false, "f98690fd340c5eea617c721bc12ecc1a") != null) return;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "clear", new String[] {"java.lang.String"}, "void");
    proxy.clear(module);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "clear", new String[] {"java.lang.String"}, "void");
  }

  /**
   * Single-argument overload; the monitor tells it apart from the two-argument contains below only
   * by the type array, one entry here against two there, since the method name string is the same.
   */
  @Override()
  public boolean contains(java.lang.String module) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module}, this, changeQuickRedirect, false, "d006594e9e3b7545a3b5af0f84babfb0");
    // The cast to primitive boolean unboxes result.result: Boolean.TRUE yields true, a null
    // content throws NullPointerException, and any value that is not a Boolean throws
    // ClassCastException.
    if (result != null) return (boolean)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", new String[] {"java.lang.String"}, "boolean");
    // Kept in a local so the exit event can be sent after the delegate returns but before the
    // value goes back to the caller.
    boolean retResult = proxy.contains(module);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", new String[] {"java.lang.String"}, "boolean");
    return retResult;
  }

  @Override()
  public boolean contains(java.lang.String module, java.lang.String key) {
    // The Object array must follow the parameter order, {module, key}, because it is the only view
    // of the arguments that the PatchProxy side receives.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, key}, this, changeQuickRedirect, false, "9a424ff8a5d514f6ace86d07fc728ca7");
    if (result != null) return (boolean)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", new String[] {"java.lang.String", "java.lang.String"}, "boolean");
    boolean retResult = proxy.contains(module, key);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", new String[] {"java.lang.String", "java.lang.String"}, "boolean");
    return retResult;
  }

  /**
   * Returns a raw Map straight from the delegate; this layer neither copies nor wraps it, so what
   * a caller may do with the map is whatever the returned object allows.
   */
  @Override()
  public java.util.Map getAll(java.lang.String module) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module}, this, changeQuickRedirect, false, "a61b96a83d4c238328e426ef0f064ea9");
    // A reference cast accepts null, so a patch result whose content is null comes back to the
    // caller as a null map rather than failing here.
    if (result != null) return (java.util.Map)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getAll", new String[] {"java.lang.String"}, "java.util.Map");
    java.util.Map retResult = proxy.getAll(module);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getAll", new String[] {"java.lang.String"}, "java.util.Map");
    return retResult;
  }

  /**
   * Returns a boxed Boolean, unlike optBoolean further down, so a null from a patch or from the
   * delegate reaches the caller as null instead of failing inside this wrapper.
   */
  @Override()
  public java.lang.Boolean getBoolean(java.lang.String module, java.lang.String key, boolean def) {
    // def is encoded like every boolean parameter in this class: passing true puts Byte 1 in the
    // array, passing false puts Byte 0.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, key, new Byte(def ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "418f4d009293566a339cd342ceff5d4c");
    if (result != null) return (java.lang.Boolean)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBoolean", new String[] {"java.lang.String", "java.lang.String", "boolean"}, "java.lang.Boolean");
    java.lang.Boolean retResult = proxy.getBoolean(module, key, def);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBoolean", new String[] {"java.lang.String", "java.lang.String", "boolean"}, "java.lang.Boolean");
    return retResult;
  }

  @Override()
  public byte[] getBytes(java.lang.String module, java.lang.String key, byte[] def) {
    // def goes into the array as the same array reference, not a copy, so a patch that writes into
    // it changes the caller's array.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, key, def}, this, changeQuickRedirect, false, "a5371317d3c564662c750fbb18a4f5a2");
    if (result != null) return (byte[])result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBytes", new String[] {"java.lang.String", "java.lang.String", "byte[]"}, "byte[]");
    // The delegate also receives the caller's def array by reference, and its return value is
    // handed back unchanged.
    byte[] retResult = proxy.getBytes(module, key, def);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBytes", new String[] {"java.lang.String", "java.lang.String", "byte[]"}, "byte[]");
    return retResult;
  }

  @Override()
  public java.lang.Float getFloat(java.lang.String module, java.lang.String key, float def) {
    // Unlike booleans, the float def is autoboxed, so def 1.5f appears in the array as Float 1.5.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, key, def}, this, changeQuickRedirect, false, "44cdb5757f02d393b180ae187520d9b5");
    // The cast requires a Float: a patch result holding Double 1.5 throws ClassCastException even
    // though the number itself would fit.
    if (result != null) return (java.lang.Float)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getFloat", new String[] {"java.lang.String", "java.lang.String", "float"}, "java.lang.Float");
    java.lang.Float retResult = proxy.getFloat(module, key, def);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getFloat", new String[] {"java.lang.String", "java.lang.String", "float"}, "java.lang.Float");
    return retResult;
  }

  @Override()
  public java.lang.Integer getInt(java.lang.String module, java.lang.String key, int def) {
    // def 5 is autoboxed to Integer 5 here; because the method returns a boxed Integer, a null
    // content in a patch result passes through as null.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, key, def}, this, changeQuickRedirect, false, "7ca1908b12678ab001370c8be40c738a");
    if (result != null) return (java.lang.Integer)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getInt", new String[] {"java.lang.String", "java.lang.String", "int"}, "java.lang.Integer");
    java.lang.Integer retResult = proxy.getInt(module, key, def);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getInt", new String[] {"java.lang.String", "java.lang.String", "int"}, "java.lang.Integer");
    return retResult;
  }

  @Override()
  public java.lang.Long getLong(java.lang.String module, java.lang.String key, long def) {
    // def is autoboxed to a Long, and the cast below needs a Long back: a patch must return 7L,
    // since an Integer 7 throws ClassCastException.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, key, def}, this, changeQuickRedirect, false, "ac8e08f4b0cc5e95a5a00ac6b397282f");
    if (result != null) return (java.lang.Long)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getLong", new String[] {"java.lang.String", "java.lang.String", "long"}, "java.lang.Long");
    java.lang.Long retResult = proxy.getLong(module, key, def);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getLong", new String[] {"java.lang.String", "java.lang.String", "long"}, "java.lang.Long");
    return retResult;
  }

  @Override()
  public java.lang.String getString(java.lang.String module, java.lang.String key, java.lang.String def) {
    // All three parameters are already references, so the array holds them exactly as given,
    // including a null def.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, key, def}, this, changeQuickRedirect, false, "d7442922eb06f832f4989fafc77944ec");
    if (result != null) return (java.lang.String)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getString", new String[] {"java.lang.String", "java.lang.String", "java.lang.String"}, "java.lang.String");
    java.lang.String retResult = proxy.getString(module, key, def);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getString", new String[] {"java.lang.String", "java.lang.String", "java.lang.String"}, "java.lang.String");
    return retResult;
  }

  /**
   * Raw Set both ways: the def set goes to the patch and the delegate by reference, and the
   * returned set is not copied at this layer.
   */
  @Override()
  public java.util.Set getStringSet(java.lang.String module, java.lang.String key, java.util.Set def) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, key, def}, this, changeQuickRedirect, false, "9d30003adc5a99bcbcdab44ed2b91139");
    if (result != null) return (java.util.Set)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getStringSet", new String[] {"java.lang.String", "java.lang.String", "java.util.Set"}, "java.util.Set");
    java.util.Set retResult = proxy.getStringSet(module, key, def);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getStringSet", new String[] {"java.lang.String", "java.lang.String", "java.util.Set"}, "java.util.Set");
    return retResult;
  }

  @Override()
  public void init(android.content.Context context) {
    // A non-null patch result here means CacheService.init never runs for this wrapper's instance;
    // nothing in this class stops the other methods from being called afterwards.
    if (PatchProxy.proxy(new Object[] {context}, this, changeQuickRedirect, false, "caef7131841d0e3a9d9dabc51360096c") != null) return;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "init", new String[] {"android.content.Context"}, "void");
    // The Context is forwarded unchanged; any rule about calling init before the other methods
    // lives in CacheService, since this wrapper checks no such order.
    proxy.init(context);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "init", new String[] {"android.content.Context"}, "void");
  }

  @Override()
  public boolean optBoolean(java.lang.String module, boolean def) {
    // def false is passed to PatchProxy as Byte 0, while the delegate below still receives the
    // original primitive.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, new Byte(def ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5248fc7c6a820415744e49e4120a3277");
    // Returns a primitive, so unlike getBoolean a patch must supply a non-null Boolean; a null
    // content throws NullPointerException during unboxing.
    if (result != null) return (boolean)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optBoolean", new String[] {"java.lang.String", "boolean"}, "boolean");
    boolean retResult = proxy.optBoolean(module, def);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optBoolean", new String[] {"java.lang.String", "boolean"}, "boolean");
    return retResult;
  }

  @Override()
  public double optDouble(java.lang.String module, double def) {
    // def is autoboxed to a Double, so def 0.5 appears in the array as Double 0.5.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, def}, this, changeQuickRedirect, false, "3e124d148611728655da4e1a974bd0e1");
    // Casting Object to double unboxes only a Double: a patch returning Float 0.5f or Integer 1
    // throws ClassCastException.
    if (result != null) return (double)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optDouble", new String[] {"java.lang.String", "double"}, "double");
    double retResult = proxy.optDouble(module, def);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optDouble", new String[] {"java.lang.String", "double"}, "double");
    return retResult;
  }

  @Override()
  public int optInt(java.lang.String module, int def) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, def}, this, changeQuickRedirect, false, "212048f6ce5a0610c482c781550e1cd9");
    // Unboxes an Integer: content Integer 3 returns 3, while null throws NullPointerException and
    // a Long throws ClassCastException.
    if (result != null) return (int)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optInt", new String[] {"java.lang.String", "int"}, "int");
    int retResult = proxy.optInt(module, def);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optInt", new String[] {"java.lang.String", "int"}, "int");
    return retResult;
  }

  @Override()
  public org.json.JSONArray optJsonArray(java.lang.String module) {
    // There is no default parameter, so the patch array holds only the module name.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module}, this, changeQuickRedirect, false, "ade481eec5119cc93272d2e246265d88");
    if (result != null) return (org.json.JSONArray)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonArray", new String[] {"java.lang.String"}, "org.json.JSONArray");
    // The JSONArray reference comes back from the delegate unchanged, null included, because no
    // check stands between it and the caller.
    org.json.JSONArray retResult = proxy.optJsonArray(module);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonArray", new String[] {"java.lang.String"}, "org.json.JSONArray");
    return retResult;
  }

  @Override()
  public org.json.JSONObject optJsonObject(java.lang.String module) {
    // Same single-argument shape as optJsonArray; only the string constant, method name and return
    // type name differ.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module}, this, changeQuickRedirect, false, "058e171a2814d519c96ef819c7337e0e");
    if (result != null) return (org.json.JSONObject)result.result;
    // Type names reach the monitor as plain text, fully qualified, here "org.json.JSONObject",
    // rather than as Class objects.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonObject", new String[] {"java.lang.String"}, "org.json.JSONObject");
    org.json.JSONObject retResult = proxy.optJsonObject(module);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonObject", new String[] {"java.lang.String"}, "org.json.JSONObject");
    return retResult;
  }

  @Override()
  public long optLong(java.lang.String module, long def) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, def}, this, changeQuickRedirect, false, "7ed237bcfc019aa8d0a6fdda1bd6c8f2");
    // The cast to long unboxes only a Long: content Long 3 returns 3, while an Integer 3 throws
    // ClassCastException.
    if (result != null) return (long)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optLong", new String[] {"java.lang.String", "long"}, "long");
    long retResult = proxy.optLong(module, def);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optLong", new String[] {"java.lang.String", "long"}, "long");
    return retResult;
  }

  @Override()
  public java.lang.String optString(java.lang.String module, java.lang.String def) {
    // Both arguments are references, so a null module or def is placed in the array and forwarded
    // as is.
    PatchProxyResult result = PatchProxy.proxy(new Object[] {module, def}, this, changeQuickRedirect, false, "9f0d3e37349a761dc726f0c720bbaa5b");
    if (result != null) return (java.lang.String)result.result;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optString", new String[] {"java.lang.String", "java.lang.String"}, "java.lang.String");
    java.lang.String retResult = proxy.optString(module, def);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optString", new String[] {"java.lang.String", "java.lang.String"}, "java.lang.String");
    return retResult;
  }

  @Override()
  public void putBoolean(java.lang.String module, java.lang.String key, boolean value) {
    // value true travels to PatchProxy as Byte 1, while the delegate receives the primitive true.
    if (PatchProxy.proxy(new Object[] {module, key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "625c1574d24091715440bf63b227363c") != null) return;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBoolean", new String[] {"java.lang.String", "java.lang.String", "boolean"}, "void");
    proxy.putBoolean(module, key, value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBoolean", new String[] {"java.lang.String", "java.lang.String", "boolean"}, "void");
  }

  @Override()
  public void putBytes(java.lang.String module, java.lang.String key, byte[] value) {
    // The value array is handed by reference to both the patch check and the delegate, so nothing
    // here protects it from later changes by the caller.
    if (PatchProxy.proxy(new Object[] {module, key, value}, this, changeQuickRedirect, false, "10244f9819c89bc3d5fa71cac0cdfe93") != null) return;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBytes", new String[] {"java.lang.String", "java.lang.String", "byte[]"}, "void");
    proxy.putBytes(module, key, value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBytes", new String[] {"java.lang.String", "java.lang.String", "byte[]"}, "void");
  }

  @Override()
  public void putFloat(java.lang.String module, java.lang.String key, float value) {
    // value is autoboxed, so 2.0f appears in the array as Float 2.0.
    if (PatchProxy.proxy(new Object[] {module, key, value}, this, changeQuickRedirect, false, "32ee039ea46eace0ace4c7cd1135a8b3") != null) return;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putFloat", new String[] {"java.lang.String", "java.lang.String", "float"}, "void");
    proxy.putFloat(module, key, value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putFloat", new String[] {"java.lang.String", "java.lang.String", "float"}, "void");
  }

  @Override()
  public void putInt(java.lang.String module, java.lang.String key, int value) {
    // value is autoboxed to an Integer; as with the other put methods, a non-null result skips the
    // write entirely.
    if (PatchProxy.proxy(new Object[] {module, key, value}, this, changeQuickRedirect, false, "4d8a7e891f71b40f5bae50ce46cde96c") != null) return;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putInt", new String[] {"java.lang.String", "java.lang.String", "int"}, "void");
    proxy.putInt(module, key, value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putInt", new String[] {"java.lang.String", "java.lang.String", "int"}, "void");
  }

  @Override()
  public void putLong(java.lang.String module, java.lang.String key, long value) {
    // value is autoboxed to a Long, so 10 appears in the array as Long 10.
    if (PatchProxy.proxy(new Object[] {module, key, value}, this, changeQuickRedirect, false, "30fdeaafef0127e71ae770cfb4f507c1") != null) return;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putLong", new String[] {"java.lang.String", "java.lang.String", "long"}, "void");
    proxy.putLong(module, key, value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putLong", new String[] {"java.lang.String", "java.lang.String", "long"}, "void");
  }

  @Override()
  public void putString(java.lang.String module, java.lang.String key, java.lang.String value) {
    // A null value is placed in the array and forwarded to the delegate as is; this wrapper does
    // not treat it as a removal.
    if (PatchProxy.proxy(new Object[] {module, key, value}, this, changeQuickRedirect, false, "e895b4c7001adcc4798c0dfe7fb128c3") != null) return;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putString", new String[] {"java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    proxy.putString(module, key, value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putString", new String[] {"java.lang.String", "java.lang.String", "java.lang.String"}, "void");
  }

  @Override()
  public void putStringSet(java.lang.String module, java.lang.String key, java.util.Set value) {
    // The raw Set is forwarded by reference, so a later change the caller makes to it is not
    // isolated by this layer.
    if (PatchProxy.proxy(new Object[] {module, key, value}, this, changeQuickRedirect, false, "a7ac56cc07ddddd4ce1e7263e18aeed6") != null) return;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putStringSet", new String[] {"java.lang.String", "java.lang.String", "java.util.Set"}, "void");
    proxy.putStringSet(module, key, value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putStringSet", new String[] {"java.lang.String", "java.lang.String", "java.util.Set"}, "void");
  }

  @Override()
  public void remove(java.lang.String module, java.lang.String key) {
    // Both strings go to the patch check and the delegate in parameter order; the wrapper does not
    // check whether the key exists.
    if (PatchProxy.proxy(new Object[] {module, key}, this, changeQuickRedirect, false, "5b0ab860bfae843c34e290f87f132392") != null) return;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "remove", new String[] {"java.lang.String", "java.lang.String"}, "void");
    proxy.remove(module, key);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "remove", new String[] {"java.lang.String", "java.lang.String"}, "void");
  }

  @Override()
  public void update() {
    // With no parameters, PatchProxy gets an empty Object array and the monitor an empty type
    // array to match.
    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, "c8fcea9145aad7083f972de93ee43040") != null) return;
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "update", new String[] {}, "void");
    // The refresh runs inside the wrapped service; like every method here, it gets no exit event
    // if it throws.
    proxy.update();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "update", new String[] {}, "void");
  }
}
