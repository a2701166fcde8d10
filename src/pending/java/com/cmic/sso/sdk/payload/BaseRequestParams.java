/*
 * Abstract base that holds the shared request parameters as strings, each starting at "" or a
 * fixed default. Most setters first offer the call to the patch proxy and return early if a patch
 * handles it. Otherwise they store the value with null turned into "". appName, networkType and
 * signature are URL-encoded as they are stored, so callers pass raw text. setAccessId, setBizCode
 * and setExtra skip both the proxy and the null conversion.
 */
package com.cmic.sso.sdk.payload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;

public abstract class BaseRequestParams extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fields start non-null so string building in subclasses needs no null checks, and setters
     * using nullToEmpty keep that true.
     */
    protected String appId = "";
    protected String appKey = "";
    protected String sign = "";
    protected String timestamp = "";
    protected String deviceId = "";
    protected String pkgName = "";
    protected String appName = "";
    protected String networkType = "";
    protected String signature = "";
    /**
     * callType starts at "0" and version at "1.0" when their setters are never called.
     */
    protected String callType = "0";
    protected String version = "1.0";
    protected String requestId = "";//请求唯一身份标识
    protected String bizType = "";//业务类型
    protected String token = "";//登录态token
    protected String ext = "";   // 扩展字段
    protected String clientIp = "";//客户端/客户正向代理
    protected String operator = "";//运营商标识
    protected String mobile = "";//手机号码
    protected String ticket = "";
    protected String callbackUrl = "";

    /**
     * protocolVersion has a fixed default and no setter in this class.
     */
    protected String protocolVersion = "002";
    protected String accessId = "";
    protected String bizCode = "";
    protected String extra = "";

    /**
     * Stored as given, with no proxy check and no null conversion, so accessId can become null.
     */
    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setAppId(String appId) {
        // If PatchProxy.proxy returns non-null, the patch has handled the call and appId is left
        // unchanged.
        if (PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, "c65e945a49f2452bca10c2c85d41653a")
                != null) {
            return;
        }
        // For example, setAppId(null) leaves appId as "".
        this.appId = nullToEmpty(appId);
    }

    public void setAppKey(String appKey) {
        if (PatchProxy.proxy(new Object[]{appKey}, this, changeQuickRedirect, false, "ed1d430f58fc6e9ee0f19d4d686bc1dc")
                != null) {
            return;
        }
        this.appKey = nullToEmpty(appKey);
    }

    public void setSign(String sign) {
        if (PatchProxy.proxy(new Object[]{sign}, this, changeQuickRedirect, false, "c95976e0a2fb00dfb97d55e3a7807b85")
                != null) {
            return;
        }
        this.sign = nullToEmpty(sign);
    }

    public void setDeviceId(String deviceId) {
        if (PatchProxy.proxy(new Object[]{deviceId}, this, changeQuickRedirect, false, "1184f9d3cd1e9147d802a0b066e59afd")
                != null) {
            return;
        }
        this.deviceId = nullToEmpty(deviceId);
    }

    public void setPkgName(String pkgName) {
        if (PatchProxy.proxy(new Object[]{pkgName}, this, changeQuickRedirect, false, "be7a5c44587b6cd1aecbf5ae71ffb79d")
                != null) {
            return;
        }
        this.pkgName = nullToEmpty(pkgName);
    }

    public void setAppName(String appName) {
        if (PatchProxy.proxy(new Object[]{appName}, this, changeQuickRedirect, false, "96dba4181a5891564c05811bbf5b47be")
                != null) {
            return;
        }
        // The one-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into "+", so "My App" is stored as "My+App". Passing an already encoded name encodes it
        // twice, turning "%" into "%25".
        this.appName = URLEncoder.encode(nullToEmpty(appName));
    }

    public void setNetworkType(String network) {
        if (PatchProxy.proxy(new Object[]{network}, this, changeQuickRedirect, false, "ae3d0aa90124e8ab0e7d109acb2e6647")
                != null) {
            return;
        }
        // Encoded like appName, so a network name with spaces is stored with "+" in their place.
        networkType = URLEncoder.encode(nullToEmpty(network));
    }

    public void setSignature(String signature) {
        if (PatchProxy.proxy(new Object[]{signature}, this, changeQuickRedirect, false, "8851f9a9f51752db00f778aec40ab2f6")
                != null) {
            return;
        }
        // Encoding turns characters such as "/", "+" and "=" into "%2F", "%2B" and "%3D".
        this.signature = URLEncoder.encode(nullToEmpty(signature));
    }

    public void setCallType(String callType) {
        if (PatchProxy.proxy(new Object[]{callType}, this, changeQuickRedirect, false, "ff708beeb7b2462f4ea91f57191a6be0")
                != null) {
            return;
        }
        this.callType = nullToEmpty(callType);
    }

    public void setVersion(String version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, "5b3481416a781b7defde278d2d3f9ce5")
                != null) {
            return;
        }
        this.version = nullToEmpty(version);
    }

    public void setBizType(String bizType) {
        if (PatchProxy.proxy(new Object[]{bizType}, this, changeQuickRedirect, false, "ac9f4412c44ce5b8a6436da6c701d496")
                != null) {
            return;
        }
        this.bizType = nullToEmpty(bizType);
    }

    public void setToken(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, "9183a4311c13cdc3919ec8ba0e13e2de")
                != null) {
            return;
        }
        this.token = nullToEmpty(token);
    }

    public void setClientIp(String clientIp) {
        if (PatchProxy.proxy(new Object[]{clientIp}, this, changeQuickRedirect, false, "dfb556449225caf50eb61387649b1a96")
                != null) {
            return;
        }
        this.clientIp = nullToEmpty(clientIp);
    }

    public void setOperator(String operator) {
        if (PatchProxy.proxy(new Object[]{operator}, this, changeQuickRedirect, false, "c55e8d62d493fcc3ed6af1d91be7c0ab")
                != null) {
            return;
        }
        this.operator = nullToEmpty(operator);
    }

    public void setMobile(String mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, "aadbbf86a9b3f3f977cdd2837ea3f754")
                != null) {
            return;
        }
        this.mobile = nullToEmpty(mobile);
    }

    public void setTicket(String ticket) {
        if (PatchProxy.proxy(new Object[]{ticket}, this, changeQuickRedirect, false, "19766fd621f157ddf58ab63a77984e01")
                != null) {
            return;
        }
        this.ticket = nullToEmpty(ticket);
    }


    public void setCallbackUrl(String callbackUrl) {
        if (PatchProxy.proxy(new Object[]{callbackUrl}, this, changeQuickRedirect, false, "3f5c8fcaa641b96086631f8f277daae3")
                != null) {
            return;
        }
        this.callbackUrl = nullToEmpty(callbackUrl);
    }

    /**
     * Unlike the proxied setters, there is no null conversion here, so bizCode can become null.
     */
    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    /**
     * Same as setBizCode: extra is stored as given, null included.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String getSign() {
        // Returns "" until setSign stores a value.
        return sign;
    }

    /**
     * Being final, every subclass maps null to "" the same way.
     */
    protected final String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
