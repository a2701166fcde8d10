/*
 * Decides whether a page may call a JS bridge method by matching the page URL against per-domain
 * rules from AuthManager. checkAuthResult turns the URL and bridge info into an AuthResult: public
 * bridges pass, a public prefix passes, and otherwise the host's domain selects a rule list whose
 * first pattern matching from the URL start supplies a group level. isAuthorized maps that result
 * to a boolean. FALSE falls back to checkProtected, and every EXCEPTION result falls back to
 * checkPrivilege, which relies on the optional PrivilegeChecker. Bridge privileges may first be
 * rewritten by AuthManager's overridden-methods map.
 */
package com.bytedance.sdk.bridge.auth.privilege;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.bridge.BridgeInfo;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.auth.AuthFilter;
import com.bytedance.sdk.bridge.auth.model.AuthRule;
import com.bytedance.sdk.bridge.env.BridgeEnv;
import com.bytedance.sdk.bridge.monitor.BridgeMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivilegeAuthFilter<T, B> extends AuthFilter<T> {
  private static final String TAG = "PrivilegeAuthFilter";

  /**
   * Reloaded from AuthManager at the start of each rule check past the public shortcut, and only
   * read within that same call.
   */
  private Map<String, List<AuthRule>> ruleMap;
  private boolean authEnabled;
  private String publicPrefix;
  public static ChangeQuickRedirect quickRedirect;

  
  /**
   * Optional checker consulted for protected bridges and as the fallback when the rules give no
   * verdict; while it is null, those paths deny.
   */
  private PrivilegeChecker<T, B> handler;

  public PrivilegeAuthFilter(PrivilegeChecker<T, B> checker) {
    handler = checker;
  }

  public AuthResult checkAuth(T checkTarget, String namespace,  String methodName) {
    // Every method first asks PatchProxy; a non-null result replaces the whole body, so the code
    // below runs only when it returns null.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{checkTarget, namespace, methodName}, this, quickRedirect, false, "6aeecebb64791f15fe895d1188bbabdc");
    if (proxy != null) {
      return (AuthResult) proxy.result;
    }
    // Wraps the namespace and method name in a new BridgeInfo, with the other constructor
    // arguments null, and runs the full rule check.
    return checkAuthResult(checkTarget, new BridgeInfo(null, namespace, methodName, null, null));
  }

  /**
   * 按域名规则校验桥调用权限
   *
   * @param checkTarget 待检测目标
   * @param env         执行环境
   * @return 申请权限结果
   */
  public AuthResult checkAuthResult(T checkTarget, BridgeInfo env) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{checkTarget, env}, this, quickRedirect, false, "52662792a1ab88b1eb892c7744f552b8");
    if (proxy != null) {
      return (AuthResult) proxy.result;
    }
    // The override must run first, because an entry in the overridden-methods map can turn a
    // bridge's privilege into or out of public.
    resolveBridgePrivilege(env);
    // 针对通用业务场景特殊处理， 直接放行只需要申请方无需进行权限判断（业务调用）
    if ("public".equals(env.getPrivilege())) {
      return AuthResult.TRUE;
    }
    ruleMap = AuthManager.getInstance().getAuthRules();
    authEnabled = AuthManager.getInstance().isEnabled();
    publicPrefix = AuthManager.getInstance().getAccessKey();
    // Rules apply only when auth is enabled, the rule map is non-empty and the target is a String
    // URL. Otherwise, and also when no domain key matches below, the result is
    // EXCEPTION_AUTH_RULE_EMPTY, which isAuthorized hands to checkPrivilege.
    if (authEnabled && !ruleMap.isEmpty() && checkTarget instanceof String) {
      String url = (String) checkTarget;
      if (TextUtils.isEmpty(url)) {
        //URL地址为空
        return AuthResult.EXCEPTION_EMPTY_URL;
      }
      // publicPrefix 是针对某一些页面做无条件放行的，是字符串匹配，此处逻辑不走Uri解析
      if (!TextUtils.isEmpty(publicPrefix) && matchesPublicPrefix(url, publicPrefix)) {
        return AuthResult.TRUE;
      }
      if (!isHttpUrl(url)) {
        // 非http协议进行拦截
        //非HTTP协议
        return AuthResult.EXCEPTION_NOT_HTTP;
      }
      // A RuntimeException from host parsing, pattern compiling or rule matching in this block is
      // reported with error code 3 and becomes EXCEPTION_RUNTIME; for example, Pattern.compile
      // throws for a null or malformed pattern.
      try {
        String host = getHost2(url);
        BridgeLogger.INSTANCE.log(TAG, "auth url = " + url);
        if (TextUtils.isEmpty(host)) {
          //Host获取为空
          return AuthResult.EXCEPTION_PARSE_HOST_ERROR;
        }

        String bridgeName = env.getBridgeName();
        String bridgePrivilege = env.getPrivilege();


        if (TextUtils.isEmpty(bridgeName)) {
          JSONObject extras = new JSONObject();
          try {
            extras.put("error_msg", "newJsAuth error, bridgeName is empty");
            extras.put("bridge_name", "bridgeName is empty");
            extras.put("error_code", 1);
            extras.put("event_type", "newAuth");
          } catch (JSONException e) {
            e.printStackTrace();
          }
          BridgeMonitor.INSTANCE.reportError(1, "newAuth", null, extras);
          return AuthResult.EXCEPTION_BRIDGE_NAME_EMPTY;
        }
        if (TextUtils.isEmpty(bridgePrivilege)) {
          //bridgePrivilege为空
          JSONObject extras = new JSONObject();
          try {
            extras.put("error_msg", "bridgePrivilege is empty");
            extras.put("bridge_name", bridgeName);
            extras.put("error_code", 2);
            extras.put("event_type", "newAuth");
          } catch (JSONException e) {
            e.printStackTrace();
          }
          BridgeMonitor.INSTANCE.reportError(2, "newAuth", null, extras);
          return AuthResult.EXCEPTION_BRIDGE_PRIVILEGE_EMPTY;
        }
        ruleMap = AuthManager.getInstance().getAuthRules();

        // 取主域名（最后两段）查找规则
        String domain = host;
        // Example: host m.news.example.com splits into four parts and looks up example.com, while
        // a single-label host such as localhost is used unchanged.
        String[] strArray = host.split("\\.");
        if (strArray != null && strArray.length > 1) {
          domain = strArray[strArray.length - 2] + "." + strArray[strArray.length - 1];
        }

        List<AuthRule> rules = ruleMap.get(domain);
        if (rules != null) {
          return this.toAuthResult(url, bridgeName, bridgePrivilege, rules);
        } else {
          // When there is no exact domain key, the first entry in map iteration order whose key
          // equals the host or is a dot-bounded suffix of it wins; a key of example.com matches
          // a.example.com but not badexample.com.
          for(Map.Entry<String, List<AuthRule>> item: ruleMap.entrySet()) {
            String key = item.getKey();
            if(TextUtils.equals(host, key) || host.endsWith("." + key)) {
              return this.toAuthResult(url, bridgeName, bridgePrivilege, item.getValue());
            }
          }
        }
      } catch (RuntimeException e) {
        e.printStackTrace();
        JSONObject extras = new JSONObject();
        JSONObject depExtras = new JSONObject();
        try {
          extras.put("error_msg", "exception : " + e.getMessage());
          extras.put("error_code", 3);
          extras.put("event_type", "newAuth");
        } catch (JSONException ex) {
          ex.printStackTrace();
        }

        BridgeMonitor.INSTANCE.reportError(3, "newAuth", depExtras, extras);
        return AuthResult.EXCEPTION_RUNTIME;
      }
    }
    // AUTH规则为空
    return AuthResult.EXCEPTION_AUTH_RULE_EMPTY;
  }

  @Override
  protected boolean isAuthorized(T checkTarget, BridgeInfo env) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{checkTarget, env}, this, quickRedirect, false, "0314aca9d68a94b087e8668ac69c185c");
    if (proxy != null) {
      return (boolean) proxy.result;
    }
    AuthResult authResult = checkAuthResult(checkTarget, env);
    // A TRUE result from the rules is final; FALSE still lets the checker allow protected bridges,
    // and any EXCEPTION result defers to the checker path.
    switch (authResult) {
      case TRUE:
        return true;
      case FALSE:
        /**
         * The URL rules denied the call.
         * A protected bridge may still be allowed by the checker.
         */
        return checkProtected(checkTarget, env);
      default:
        return checkPrivilege(checkTarget, env, AuthManager.getInstance().isEnabled());
    }
  }


  private AuthResult toAuthResult(String url, String bridgeName, String bridgePrivilege, List<AuthRule> rules) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, bridgeName, bridgePrivilege, rules}, this, quickRedirect, false, "103c6e087224cdcb0cb69cf0945673d9");
    if (proxy != null) {
      return (AuthResult) proxy.result;
    }
    if (hasPrivilege(url, bridgeName, bridgePrivilege, rules)) {
      return AuthResult.TRUE;
    } else {
      return AuthResult.FALSE;
    }
  }

  private boolean hasPrivilege(String url, String bridgeName, String bridgePrivilege, List<AuthRule> rules) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, bridgeName, bridgePrivilege, rules}, this, quickRedirect, false, "c2d43402d0b2afbfc6cee8b4cacca985");
    if (proxy != null) {
      return (boolean) proxy.result;
    }
    // 规则兜底，所有事件都默认拒绝
    List<String> includedMethods = new ArrayList<>();
    List<String> excludedMethods = new ArrayList<>();

    String group = "";
    boolean matched = false;

    // Only the first rule whose pattern matches at index 0 of the URL counts, so a pattern found
    // later in the URL, for example inside a query parameter, does not select that rule.
    if (rules != null && rules.size() > 0) {
      for(AuthRule authRule: rules) {
        if (authRule == null) {
          continue;
        }
        Pattern pattern = Pattern.compile(authRule.getPattern());
        Matcher matcher = pattern.matcher(url);
        while (matcher.find()) {
          BridgeLogger.INSTANCE.log(TAG, "match str = " + matcher.group() + " matcher.start() " + matcher.start());
          if (matcher.start() == 0) {
            group = authRule.getGroup();
            includedMethods = authRule.getIncludedMethods();
            excludedMethods = authRule.getExcludedMethods();
            matched = true;
            break;
          }
        }

        // 只取第一条从开头匹配的规则
        if (matched) {
          break;
        }
      }
    }

    // An empty group, either because no rule matched or because the matched rule has no group,
    // means denial.
    if (!TextUtils.isEmpty(group)) {
      // With a sufficient level, every method is allowed except those in the excluded list.
      if (isLevelSufficient(bridgePrivilege, group)) {
        if (excludedMethods.contains(bridgeName)) {
          return false;
        }

        // In compatible mode, names are also compared by their last dot segment, so an excluded
        // app.getInfo also blocks x.getInfo.
        if (BridgeEnv.getInstance().isCompatible()) {
          return !containsSegment(excludedMethods, lastSegment(bridgeName));
        }
        return true;
      } else {
        // With an insufficient level, a method passes only if it is listed as included and not
        // also excluded; compatible mode again compares last segments.
        if (includedMethods.contains(bridgeName)) {
          return !excludedMethods.contains(bridgeName);
        }

        if (BridgeEnv.getInstance().isCompatible()) {
          String segment = lastSegment(bridgeName);
          return containsSegment(includedMethods, segment)
              && !containsSegment(excludedMethods, segment);
        }
        return false;
      }
    }

    return false;
  }

  private void resolveBridgePrivilege(BridgeInfo env) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{env}, this, quickRedirect, false, "be6d7220a24cab4f4fc0b8592008900f");
    if (proxy != null) {
      return;
    }
    if (env == null) {
      return;
    }

    String bridgeName = env.getBridgeName();
    if (TextUtils.isEmpty(bridgeName)) {
      return;
    }

    // Keys are privilege names and values are bridge names that take that privilege.
    Map<String, List<String>> overriddens = AuthManager.getInstance().getOverriddenMethods();
    if (overriddens == null || overriddens.isEmpty()) {
      return;
    }

    boolean compatible = BridgeEnv.getInstance().isCompatible();
    String segment = lastSegment(bridgeName);

    for(Map.Entry<String, List<String>> item: overriddens.entrySet()) {
      List<String> methods = item.getValue();
      if (methods == null || methods.isEmpty()) {
        continue;
      }

      // The first entry in iteration order that lists the bridge, by full name or, in compatible
      // mode, by last segment, sets its key as the privilege; env is changed in place.
      if (methods.contains(bridgeName)
          || (compatible && containsSegment(methods, segment))) {
        env.setPrivilege(item.getKey()); // Override the bridge privilege
        return;
      }
    }
  }

  private String lastSegment(String name) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, quickRedirect, false, "3a7f308a1e4eb1e20eece66d6070ecb8");
    if (proxy != null) {
      return (String) proxy.result;
    }
    if (TextUtils.isEmpty(name)) {
      return name;
    }
    // Example: a.b.getInfo gives getInfo, while a name without dots, or an empty or null name, is
    // returned unchanged.
    String[] segments = name.split("\\.");
    return segments == null || segments.length < 2 ? name : segments[segments.length - 1];
  }

  /**
   *  该方法允许交由实现类针对路由做黑白名单控制
   * @param checkTarget  url  |  uri
   * @param env          bridgeName & privilege
   * @return 鉴权结果
   */
  private boolean checkProtected(T checkTarget, BridgeInfo env) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{checkTarget, env}, this, quickRedirect, false, "6e6ef58f2648bb23c1cb4ad4250b8994");
    if (proxy != null) {
      return (boolean) proxy.result;
    }

    // Only bridges whose privilege is exactly protected can be rescued by the checker's per-bridge
    // decision; every other privilege is denied here.
    if (handler != null && "protected".equals(env.getPrivilege())) {
      return handler.isAllowedFor(checkTarget, env.getBridgeName());
    }

    return false;
  }

  private boolean checkPrivilege(T checkTarget,  BridgeInfo env, boolean isAuthOff) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{checkTarget, env, new Byte(isAuthOff ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "44ab53289af5bdbd177d63f676b2902e");
    if (proxy != null) {
      return (boolean) proxy.result;
    }
    resolveBridgePrivilege(env);
    // When the flag is true, the checker is cleared before it is asked anything.
    if (isAuthOff) {
      if (handler != null) {
        handler.clear();
      }
    }

    // 针对通用业务场景特殊处理， 直接放行只需要申请方无需进行权限判断（业务调用）
    if ("public".equals(env.getPrivilege())) {
      return true;
    }

    if (handler != null) {
      // The checker's URL-level allowance passes any bridge; otherwise only protected bridges get
      // the per-bridge check.
      boolean isNativeHandlePermission = handler.isAllowed(checkTarget);
      if (isNativeHandlePermission) {
        return true;
      }

      return checkProtected(checkTarget, env);
    }

    return false;
  }
  private static boolean isHttpUrl(String url) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, quickRedirect, true, "09e227da16e52df219007b7f22975f79");
    if (proxy != null) {
      return (boolean) proxy.result;
    }
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    return url.startsWith("http://") || url.startsWith("https://");
  }

  private static boolean matchesPublicPrefix(String url, String prefix) {
    if (!url.startsWith(prefix)) {
      return false;
    }
    int schemeEnd = prefix.indexOf("://");
    // If the prefix has no scheme, or already contains a path after the host, a plain startsWith
    // is enough.
    if (schemeEnd < 0 || prefix.indexOf('/', schemeEnd + 3) >= 0) {
      return true;
    }
    if (url.length() == prefix.length()) {
      return true;
    }
    char next = url.charAt(prefix.length());
    return next == '/' || next == '?' || next == '#';
  }

  private static boolean isLevelSufficient(String bridgePrivilege, String requirement) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bridgePrivilege, requirement}, null, quickRedirect, true, "89b52dccf91b26132053ac3cb4448bcd");
    if (proxy != null) {
      return (boolean) proxy.result;
    }
    if (TextUtils.isEmpty(bridgePrivilege) || TextUtils.isEmpty(requirement)) {
      return false;
    }

    int bridgeLevel = privilegeLevel(bridgePrivilege);
    int requiredLevel = privilegeLevel(requirement);
    // The rule's group must rank at least as high as the bridge: group private (3) covers a
    // protected bridge (2), but group public (1) does not.
    return requiredLevel >= bridgeLevel;
  }

  private static int privilegeLevel(String privilege) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{privilege}, null, quickRedirect, true, "e28c885cbef04f386d1a0d29196b7703");
    if (proxy != null) {
      return (int) proxy.result;
    }
    if (TextUtils.isEmpty(privilege)) {
      return -1;
    }
    // Case-insensitive; any unrecognised name ranks -1, below public.
    switch (privilege.toLowerCase()) {
      case "private":
        return 3;
      case "protected":
        return 2;
      case "public":
        return 1;
    }
    return -1;
  }

  private static String getHost2(String url) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, quickRedirect, true, "ab1f0b5fb2e3e97936ca13d2382cc278");
    if (proxy != null) {
      return (String) proxy.result;
    }
    // Below Android 8.1, the URL is cut at its first backslash (character 92) before parsing, so
    // the host is read only from the text in front of it.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
      int firstIndex = url.indexOf(92);
      if (firstIndex == -1) {
        return Uri.parse(url).getHost();
      } else {
        Uri uri = Uri.parse(url.substring(0, firstIndex));
        return uri.getHost();
      }
    } else {
      return Uri.parse(url).getHost();
    }
  }

  private boolean containsSegment(List<String> methods, String segment) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{methods, segment}, this, quickRedirect, false, "332e1047b3bf66bd71e75529bac6b5dd");
    if (proxy != null) {
      return (boolean) proxy.result;
    }
    if (methods == null) {
      return false;
    }
    // Matches when any listed method has the same last dot segment as the given segment; a null
    // list never matches.
    for (String method: methods) {
      if (TextUtils.equals(lastSegment(method), segment)) {
        return true;
      }
    }
    return false;
  }

}
