/*
 * Forwards every IGameInfoService call to one GameInfoService instance, wrapping each call in two
 * layers. First, each method offers its boxed arguments to PatchProxy.proxy along with a string
 * distinct to that method; if that returns non-null, the method stops there and the delegate is
 * never reached. Otherwise the method reports entry to the delegate's moduleApiMonitor, calls the
 * same-named method on the delegate with the arguments unchanged, and reports exit. The monitor
 * fields, the delegate and the static changeQuickRedirect field are shared state read by every
 * method, and the enter, delegate, exit order is the same in each one.
 */
package com.bytedance.ttgame.module.gameinfo;

import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;

/**
 * Holds no game-info logic of its own. Every interface method keeps the same three-step shape, so
 * a new interface method needs its own patch check, its own enter and exit calls, and its own
 * type-name array.
 */
public class Proxy__GameInfoService implements com.bytedance.ttgame.module.gameinfo.api.IGameInfoService {
  /**
   * Static, so one value serves every instance and every method of this class. Each patch check
   * passes it to PatchProxy.proxy. It is never assigned in this class.
   */
  public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;


  /**
   * Returns the wrapped delegate rather than this object. Calls made through the returned
   * reference skip both the patch check and the monitor calls.
   */
  public IGameInfoService getProxy(){

    return proxy;
  }



  
	

  /**
   * Created once per proxy instance by the field initializer, which runs before any method can be
   * called. Its moduleApiMonitor field is used for the enter and exit reports in every method.
   */
  private GameInfoService proxy = new GameInfoService();	
  
  
    
    @Override
    public void getRoleList(com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback){
		    
			// The arguments go in as an Object array in declaration order. The final boolean is
			// false and the string is fixed per method. Any non-null result ends this void method
			// before the monitor or the delegate run.
			if (com.meituan.robust.PatchProxy.proxy(new Object[]{getGameInfoCallback}, this, changeQuickRedirect,false, "5152f89f7e6c3576fe7171cdfce94dc5") != null)	
		        return;
						


		// The labels identify the call: a scope string, the interface name, the implementation
		// class name, the method name, the parameter type names and the return type. The nested
		// callback type is written with a dollar sign, in the same form as Class.getName.
		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getRoleList", new String[]{"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
      
		// The result arrives through the callback, so when it fires depends on the delegate, not
		// on this wrapper.
		proxy.getRoleList(getGameInfoCallback);
							
		// Reached only if the delegate call returns normally. If the delegate throws, the
		// exception propagates and this exit report is not made for that entry.
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getRoleList", new String[]{"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
  
			
			
		}											
   							
							
    
    /**
     * This overload adds a serverId. Its type-name array ends with "double", which is what
     * separates it from the one-argument getRoleList in the monitor reports.
     */
    @Override
    public void getRoleList(com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,double serverId){
		    
			// A primitive cannot sit in an Object array, so serverId is boxed first. For example,
			// 7.0 goes in as a Double holding 7.0.
			if (com.meituan.robust.PatchProxy.proxy(new Object[]{getGameInfoCallback,new Double(serverId)}, this, changeQuickRedirect,false, "91ceb8022c345b840045ae1fc78208fd") != null)	
		        return;
						


		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getRoleList", new String[]{"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"}, "void");
      
		proxy.getRoleList(getGameInfoCallback,serverId);
							
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getRoleList", new String[]{"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"}, "void");
  
			
			
		}											
   							
							
    
    /**
     * This is the first of four getServerAndRoleList overloads. Each one passes channel and the
     * callback first, in that order, both to the patch check and to the delegate.
     */
    @Override
    public void getServerAndRoleList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback){
		    
			if (com.meituan.robust.PatchProxy.proxy(new Object[]{channel,getGameInfoCallback}, this, changeQuickRedirect,false, "7200288770caa2f58cf90cdcc6eda6b4") != null)	
		        return;
						


		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
      
		proxy.getServerAndRoleList(channel,getGameInfoCallback);
							
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
  
			
			
		}											
   							
							
    
    /**
     * This overload adds a double appId. It is boxed for the patch array and passed to the
     * delegate as the primitive value.
     */
    @Override
    public void getServerAndRoleList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,double appId){
		    
			if (com.meituan.robust.PatchProxy.proxy(new Object[]{channel,getGameInfoCallback,new Double(appId)}, this, changeQuickRedirect,false, "2ba169189370d9eeebe1358b87fb3880") != null)	
		        return;
						


		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"}, "void");
      
		proxy.getServerAndRoleList(channel,getGameInfoCallback,appId);
							
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"}, "void");
  
			
			
		}											
   							
							
    
    /**
     * This overload takes both appId and roleTypeVerify. Its monitor array lists four names,
     * ending "double","java.lang.String", in parameter order.
     */
    @Override
    public void getServerAndRoleList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,double appId,java.lang.String roleTypeVerify){
		    
			if (com.meituan.robust.PatchProxy.proxy(new Object[]{channel,getGameInfoCallback,new Double(appId),roleTypeVerify}, this, changeQuickRedirect,false, "cbfbfcf162bc9ab320cc6454726b268a") != null)	
		        return;
						


		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double","java.lang.String"}, "void");
      
		proxy.getServerAndRoleList(channel,getGameInfoCallback,appId,roleTypeVerify);
							
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double","java.lang.String"}, "void");
  
			
			
		}											
   							
							
    
    /**
     * This overload takes roleTypeVerify without appId. Its type-name array has three entries
     * ending in "java.lang.String", which keeps it apart from the appId overload whose array ends
     * in "double".
     */
    @Override
    public void getServerAndRoleList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,java.lang.String roleTypeVerify){
		    
			if (com.meituan.robust.PatchProxy.proxy(new Object[]{channel,getGameInfoCallback,roleTypeVerify}, this, changeQuickRedirect,false, "c99cd595e10c49c360c9ab283037fccd") != null)	
		        return;
						


		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","java.lang.String"}, "void");
      
		proxy.getServerAndRoleList(channel,getGameInfoCallback,roleTypeVerify);
							
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","java.lang.String"}, "void");
  
			
			
		}											
   							
							
    
    /**
     * These getServerList overloads mirror the getServerAndRoleList set: channel and callback,
     * then optionally appId and roleTypeVerify, each forwarded to the same-named delegate method.
     */
    @Override
    public void getServerList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback){
		    
			if (com.meituan.robust.PatchProxy.proxy(new Object[]{channel,getGameInfoCallback}, this, changeQuickRedirect,false, "5bc1377757c87d7ec00cb982410bb033") != null)	
		        return;
						


		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
      
		proxy.getServerList(channel,getGameInfoCallback);
							
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
  
			
			
		}											
   							
							
    
    /**
     * For a call such as getServerList("x", cb, 3.0), the patch array is {"x", cb, Double 3.0}.
     * The monitor sees the names String, GetGameInfoCallback and double.
     */
    @Override
    public void getServerList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,double appId){
		    
			if (com.meituan.robust.PatchProxy.proxy(new Object[]{channel,getGameInfoCallback,new Double(appId)}, this, changeQuickRedirect,false, "3301433146dc95ba31fe671a1e639afb") != null)	
		        return;
						


		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"}, "void");
      
		proxy.getServerList(channel,getGameInfoCallback,appId);
							
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"}, "void");
  
			
			
		}											
   							
							
    
    /**
     * This is the four-argument form. The Double is boxed only for the patch array; the delegate
     * still receives the primitive appId.
     */
    @Override
    public void getServerList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,double appId,java.lang.String roleTypeVerify){
		    
			if (com.meituan.robust.PatchProxy.proxy(new Object[]{channel,getGameInfoCallback,new Double(appId),roleTypeVerify}, this, changeQuickRedirect,false, "a7b2f6d34a289e8540992dfd1cb9d8a2") != null)	
		        return;
						


		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double","java.lang.String"}, "void");
      
		proxy.getServerList(channel,getGameInfoCallback,appId,roleTypeVerify);
							
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double","java.lang.String"}, "void");
  
			
			
		}											
   							
							
    
    /**
     * In the three-argument String form, nothing is boxed, because every argument is already an
     * object.
     */
    @Override
    public void getServerList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,java.lang.String roleTypeVerify){
		    
			if (com.meituan.robust.PatchProxy.proxy(new Object[]{channel,getGameInfoCallback,roleTypeVerify}, this, changeQuickRedirect,false, "f5b684565c0f5ab5ab3213b29b64230f") != null)	
		        return;
						


		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","java.lang.String"}, "void");
      
		proxy.getServerList(channel,getGameInfoCallback,roleTypeVerify);
							
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","java.lang.String"}, "void");
  
			
			
		}											
   							
							
    
    /**
     * This is the only method here that returns a value, so its patch path has to supply a String
     * rather than just stopping the call.
     */
    @Override
    public java.lang.String pingMethod(java.lang.String url,int times,int timeoutMS){
		    
			// The whole PatchProxyResult is kept, not just compared with null, because its result
			// field becomes the return value when the patch path is taken.
			com.meituan.robust.PatchProxyResult patchResult = com.meituan.robust.PatchProxy.proxy(new Object[]{url,new Integer(times),new Integer(timeoutMS)}, this, changeQuickRedirect,false, "00c51dfad1412c11cd99bdac6e1984ca");
			// When a patch result is present, its result is cast to String and returned. A
			// non-String value would raise ClassCastException at this cast, and neither the
			// monitor nor the delegate would run.
			if (patchResult != null)	
					
		return (String) patchResult.result;
						


		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingMethod", new String[]{"java.lang.String","int","int"}, "java.lang.String");
      
		// The two ints go to the delegate unchanged. For the patch array they were boxed as
		// Integer, for example times 3 as Integer 3.
		java.lang.String result = proxy.pingMethod(url,times,timeoutMS);
							
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingMethod", new String[]{"java.lang.String","int","int"}, "java.lang.String");
  
		// The value is held in a local until after the exit report, so the monitor's exit call
		// runs before the caller receives the delegate's answer.
		return result;
			
			
		}											
   							
							
    
    /**
     * The list is a raw java.util.List, and the monitor records it as "java.util.List" with no
     * element type. Results come back through IPingServerCallback, not through a return value.
     */
    @Override
    public void pingServerList(java.util.List list,com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback iPingServerCallback){
		    
			if (com.meituan.robust.PatchProxy.proxy(new Object[]{list,iPingServerCallback}, this, changeQuickRedirect,false, "efca8fb309d4680c286d5ba36eac59a1") != null)	
		        return;
						


		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingServerList", new String[]{"java.util.List","com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback"}, "void");
      
		proxy.pingServerList(list,iPingServerCallback);
							
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingServerList", new String[]{"java.util.List","com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback"}, "void");
  
			
			
		}											
   							
							
    
    /**
     * This overload adds a double timeoutMs. It is boxed for the patch array, and its type-name
     * array gains a trailing "double" to tell it apart from the two-argument form.
     */
    @Override
    public void pingServerList(java.util.List list,com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback iPingServerCallback,double timeoutMs){
		    
			// As with the other void methods, a non-null patch result returns immediately, so the
			// callback is not handed to the delegate on that path.
			if (com.meituan.robust.PatchProxy.proxy(new Object[]{list,iPingServerCallback,new Double(timeoutMs)}, this, changeQuickRedirect,false, "099ace19d26626c2c5e6c723c2a01b73") != null)	
		        return;
						


		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingServerList", new String[]{"java.util.List","com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback","double"}, "void");
      
		proxy.pingServerList(list,iPingServerCallback,timeoutMs);
							
		proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingServerList", new String[]{"java.util.List","com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback","double"}, "void");
  
			
			
		}											
   							
							
    	
  }
