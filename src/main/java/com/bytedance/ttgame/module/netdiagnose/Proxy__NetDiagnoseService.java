/*
 * Wraps a NetDiagnoseService instance behind the INetDiagnoseService interface so that each of the
 * seven interface methods goes through the same three steps: the Robust PatchProxy hook, then the
 * wrapped service, then the monitor. Each method first hands its boxed arguments, this instance,
 * the shared changeQuickRedirect and a per-method string constant to PatchProxy.proxy. Only when
 * that returns null does it report entry to the wrapped service's moduleApiMonitor, call the
 * wrapped service with the same arguments, report exit and return the service's value unchanged.
 * The monitor calls describe the method by text: a fixed "main:impl:DEFAULT" key, the interface
 * and implementation class names, the method name, its parameter type names and its return type
 * name.
 */
package com.bytedance.ttgame.module.netdiagnose;

// Forwards each call to NetDiagnoseService, reporting entry and exit to its module API monitor.
// A non-null result from the Robust patch hook replaces the forwarded call.
public class Proxy__NetDiagnoseService implements com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService{

	 /**
	  * Returns the wrapped service object itself. Calls made through it go straight to
	  * NetDiagnoseService, with no patch hook and no monitor reports.
	  */
	 public com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService getProxy(){
	 return proxy;
	 }												  

	 /**
	  * Each proxy creates its own service when it is constructed. Every forwarding method reads
	  * moduleApiMonitor from this object, so the monitor reports come from the same instance that
	  * does the work.
	  */
	 private com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService proxy = new  com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService();

	 /**
	  * Static, so one value is shared by every instance and every method. It is passed unchanged
	  * as the redirect argument of each PatchProxy.proxy call in this class.
	  */
	 public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

	 public void downloadSpeed(android.content.Context context, java.lang.String url, com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback callback) {
	 // The method returns void, so any non-null PatchProxyResult ends the call at once. Its result
	 // field is never read, and neither the monitor nor the service is reached.
	 if (com.meituan.robust.PatchProxy.proxy(new java.lang.Object[]{context,url,callback},this,changeQuickRedirect,false,"efcd289a8bf82c847eaa16f34eebf782")!= null) return;
	 // The parameter type names are given as strings in declaration order, and "void" is passed as
	 // the return type name.
	 proxy.moduleApiMonitor.onProxyApiEnter("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "downloadSpeed", new String[]{"android.content.Context","java.lang.String","com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback"}, "void");
	 proxy.downloadSpeed(context,url,callback);
	 // The exit report runs only after the service returns normally. An exception from
	 // downloadSpeed propagates without this report being made.
	 proxy.moduleApiMonitor.onProxyApiExit("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "downloadSpeed", new String[]{"android.content.Context","java.lang.String","com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback"}, "void");
	 return ;
	 }

	 public com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult getDnsList(android.content.Context context) {
	 // The Object array holds the arguments in parameter order. The last string is different for
	 // each method and is the only argument that tells the hook which method is being called.
	 com.meituan.robust.PatchProxyResult patchResult = com.meituan.robust.PatchProxy.proxy(new java.lang.Object[]{context},this,changeQuickRedirect,false,"c1ab671dc30742f79f4fde1ccdc8c1e7");
	 // The patched result is cast to the declared return type. A value of any other type raises
	 // ClassCastException here.
	 if (patchResult != null) return (com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult)patchResult.result;
	 proxy.moduleApiMonitor.onProxyApiEnter("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getDnsList", new String[]{"android.content.Context"}, "com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult");
	 // The service's return value is held so that the exit report can run before it is returned.
	 // The same pattern is used in each of the methods below.
	 com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult returnValue = proxy.getDnsList(context);
	 proxy.moduleApiMonitor.onProxyApiExit("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getDnsList", new String[]{"android.content.Context"}, "com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult");
	 return returnValue;
	 }

	 public java.lang.String getGatewayAddress(android.content.Context context) {
	 com.meituan.robust.PatchProxyResult patchResult = com.meituan.robust.PatchProxy.proxy(new java.lang.Object[]{context},this,changeQuickRedirect,false,"a9013731dadb7efaabaec38ef79e9312");
	 if (patchResult != null) return (java.lang.String)patchResult.result;
	 proxy.moduleApiMonitor.onProxyApiEnter("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getGatewayAddress", new String[]{"android.content.Context"}, "java.lang.String");
	 // A null gateway string from the service is passed through as null.
	 java.lang.String returnValue = proxy.getGatewayAddress(context);
	 proxy.moduleApiMonitor.onProxyApiExit("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getGatewayAddress", new String[]{"android.content.Context"}, "java.lang.String");
	 return returnValue;
	 }

	 public com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult getIPAddress(android.content.Context context) {
	 com.meituan.robust.PatchProxyResult patchResult = com.meituan.robust.PatchProxy.proxy(new java.lang.Object[]{context},this,changeQuickRedirect,false,"b61599fcb8af9c3d7c7d30c9c3c32ddf");
	 if (patchResult != null) return (com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult)patchResult.result;
	 proxy.moduleApiMonitor.onProxyApiEnter("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getIPAddress", new String[]{"android.content.Context"}, "com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult");
	 com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult returnValue = proxy.getIPAddress(context);
	 proxy.moduleApiMonitor.onProxyApiExit("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getIPAddress", new String[]{"android.content.Context"}, "com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult");
	 return returnValue;
	 }

	 public int getNetworkType(android.content.Context context) {
	 com.meituan.robust.PatchProxyResult patchResult = com.meituan.robust.PatchProxy.proxy(new java.lang.Object[]{context},this,changeQuickRedirect,false,"b40b0ba89b2a90511a1f6cd18edde117");
	 // The cast to Integer is followed by unboxing to int. A patch result whose result field is
	 // null therefore throws NullPointerException instead of returning.
	 if (patchResult != null) return (java.lang.Integer)patchResult.result;
	 proxy.moduleApiMonitor.onProxyApiEnter("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getNetworkType", new String[]{"android.content.Context"}, "int");
	 // Until the exit report has been made, the service's int result is kept in this local.
	 int returnValue = proxy.getNetworkType(context);
	 proxy.moduleApiMonitor.onProxyApiExit("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getNetworkType", new String[]{"android.content.Context"}, "int");
	 return returnValue;
	 }

	 public com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult pingMethod(android.content.Context context, java.lang.String host, int count) {
	 // The primitive count is boxed into an Integer for the Object array. For example,
	 // pingMethod(ctx, "example.org", 4) passes {ctx, "example.org", 4}.
	 com.meituan.robust.PatchProxyResult patchResult = com.meituan.robust.PatchProxy.proxy(new java.lang.Object[]{context,host,new java.lang.Integer(count)},this,changeQuickRedirect,false,"37c043d87fc08b35054f09e6c1b7af5b");
	 if (patchResult != null) return (com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult)patchResult.result;
	 proxy.moduleApiMonitor.onProxyApiEnter("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "pingMethod", new String[]{"android.content.Context","java.lang.String","int"}, "com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult");
	 // The host and count are forwarded exactly as received, with no range check on count in this
	 // class.
	 com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult returnValue = proxy.pingMethod(context,host,count);
	 proxy.moduleApiMonitor.onProxyApiExit("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "pingMethod", new String[]{"android.content.Context","java.lang.String","int"}, "com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult");
	 return returnValue;
	 }

	 /**
	  * This method takes no Context, so its argument array and parameter type list each have a
	  * single String entry.
	  */
	 public java.lang.String[] resolveHostName(java.lang.String hostName) {
	 com.meituan.robust.PatchProxyResult patchResult = com.meituan.robust.PatchProxy.proxy(new java.lang.Object[]{hostName},this,changeQuickRedirect,false,"cb6da69cacf239655732676f41b94f20");
	 if (patchResult != null) return (java.lang.String[])patchResult.result;
	 proxy.moduleApiMonitor.onProxyApiEnter("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "resolveHostName", new String[]{"java.lang.String"}, "java.lang.String[]");
	 // The array from the service is returned as it is, without copying or filtering.
	 java.lang.String[] returnValue = proxy.resolveHostName(hostName);
	 proxy.moduleApiMonitor.onProxyApiExit("main:" + "impl" + ":" + "DEFAULT","com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "resolveHostName", new String[]{"java.lang.String"}, "java.lang.String[]");
	 return returnValue;
	 }
}
