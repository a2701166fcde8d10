/*
 * Holds the description of one hot-fix patch (checksum, download address, signature, version, name
 * and load flags) and converts it to and from a flat "key=value,key=value" text form. The string
 * constructor parses that form and toString writes it, so the two must stay in step when a field
 * is added. equals and hashCode rest on the identifying fields, which lets instances be compared
 * or kept in hash collections. copy gives a separate record to mutate. Most non-trivial methods
 * first call PatchProxy with the static changeQuickRedirect and return its result when that result
 * is non-null.
 */
package com.bytedance.frankie.patch.model;

import android.text.TextUtils;

import com.bytedance.frankie.utils.FileUtils3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.PatchedClassInfo;

import java.util.List;

public class PatchFetchInfo {
    //robust热修复的重定向入口
    public static ChangeQuickRedirect changeQuickRedirect;
    private String md5 = ""; //补丁包的md5
    private String url = ""; //下载链接地址
    private String sign = ""; //sign
    private int versionCode; //补丁文件版本号
    private String patchName = ""; //补丁名称
    /**
     * Defaults to true, so a parsed string with no isAsyncLoad entry keeps asynchronous loading.
     */
    private boolean isAsyncLoad = true; //是否异步加载，true为异步加载，false为立即加载
    private boolean isAppliedSuccess = false; //标记该补丁是否应用成功
    private List<PatchedClassInfo> patchedClasses;//补丁类集合

    private boolean isSupportSubProcess; //是否支持子进程
    private boolean preset; //是否是预置补丁
    private boolean force; //是否强制安装补丁
    private boolean restartIfForce; //如果是force装补丁成功，则是否重启
    private String extra; //额外信息
    private String gameServerIds = ""; //需要安装补丁的服的serverid

    public PatchFetchInfo() {

    }

    /**
     * Parses text such as "patchName=p1,versionCode=3,force=1" by splitting on commas, then on
     * "=". That example gives patchName "p1", versionCode 3 and force true. Unknown keys are
     * ignored, and missing keys keep the field defaults.
     */
    public PatchFetchInfo(String info) {
        if (TextUtils.isEmpty(info)) return;
        String[] parts = info.split(",");
        if (parts != null && parts.length > 0) {
            for (String part : parts) {
                if (TextUtils.isEmpty(part)) continue;
                // A pair whose value itself contains "=" (a url with a query such as "a=b") splits
                // into more than two pieces and is dropped. So is "key=" with no value, since
                // split discards the trailing empty piece. A value containing a comma is cut
                // across two parts.
                String[] values = part.split("=");
                if (values == null || values.length != 2) {
                    continue;
                }
                if (TextUtils.equals(values[0], "patchName")) {
                    patchName = values[1];
                } else if (TextUtils.equals(values[0], "sign")) {
                    sign = values[1];
                } else if (TextUtils.equals(values[0], "versionCode")) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric version, and
                    // that exception leaves the constructor.
                    versionCode = Integer.valueOf(values[1]);
                } else if (TextUtils.equals(values[0], "url")) {
                    url = values[1];
                } else if (TextUtils.equals(values[0], "md5")) {
                    md5 = values[1];
                } else if (TextUtils.equals(values[0], "isSupportSubProcess")) {
                    // Flags become true only for the exact text "1", so "true" and "0" both give
                    // false.
                    isSupportSubProcess = values[1].equals("1");
                } else if (TextUtils.equals(values[0], "isAsyncLoad")) {
                    isAsyncLoad = values[1].equals("1");
                } else if (TextUtils.equals(values[0], "preset")) {
                    preset = TextUtils.equals(values[1], "1");
                } else if (TextUtils.equals(values[0], "force")) {
                    force = TextUtils.equals(values[1], "1");
                } else if (TextUtils.equals(values[0], "gameServerIds")) {
                    gameServerIds = values[1];
                }

            }
        }
    }

    /**
     * preset, force, restartIfForce, extra and gameServerIds keep their defaults here. Any string
     * argument may be null, unlike the "" defaults of the other constructors.
     */
    public PatchFetchInfo(
            String sign,
            String url,
            String md5,
            String patchName,
            boolean isSupportSubProcess,
            boolean isAsyncLoad,
            int versionCode
    ) {
        this.patchName = patchName;
        this.md5 = md5;
        this.url = url;
        this.sign = sign;
        this.isSupportSubProcess = isSupportSubProcess;
        this.isAsyncLoad = isAsyncLoad;
        this.versionCode = versionCode;
    }

    public String getMd5() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "62577216fee0d4a92afb972f18df417e");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // md5 lowercase
        return md5 == null ? null : md5.toLowerCase();
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public boolean equals(Object o) {
        //判断md5,sign,patchName,versionCode,isSupportSubProcess是否相等
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, "cfe103f5fba43a060619114adc2c54ad");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PatchFetchInfo that = (PatchFetchInfo) o;
        // url, the async/preset/force flags, gameServerIds and extra do not affect equality. Two
        // records that differ only in download address therefore count as equal.
        return !md5.equals(that.md5) ? false : (sign.equals(that.sign) && patchName.equals(that.patchName) && versionCode == that.versionCode && isSupportSubProcess == that.isSupportSubProcess) ? true : false;
    }

    @Override
    public int hashCode() {
        //hashCode中md5*31+sign
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "615c4c1f067005b0a3fe51e40cc23c14");
        // Combines only md5 and sign, both of which equals also compares, so equal records hash
        // alike. For example, an md5 hash of 2 and a sign hash of 5 give 31*2+5 = 67.
        return proxy != null ? ((Integer) proxy.result).intValue() : (31 * md5.hashCode()) + sign.hashCode();
    }

    public boolean isAppliedSuccess() {
        return isAppliedSuccess;
    }

    public void setAppliedSuccess(boolean appliedSuccess) {
        this.isAppliedSuccess = appliedSuccess;
    }

    public List<PatchedClassInfo> getPatchedClasses() {
        return patchedClasses;
    }

    public void setPatchedClasses(List<PatchedClassInfo> patchedClasses) {
        this.patchedClasses = patchedClasses;
    }

    public boolean isSupportSubProcess() {
        return isSupportSubProcess;
    }

    public boolean isPreset() {
        return preset;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    public boolean isAsyncLoad() {
        return isAsyncLoad;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isRestartIfForce() {
        return restartIfForce;
    }

    public void setRestartIfForce(boolean restartIfForce) {
        this.restartIfForce = restartIfForce;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getGameServerIds() {
        return gameServerIds;
    }

    public void setGameServerIds(String gameServerIds) {
        this.gameServerIds = gameServerIds;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c8e6e1fa9e694d30e1c83b229d20c201");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Writes the same keys the string constructor reads, with booleans as "1" or "0".
        // restartIfForce, extra, isAppliedSuccess and patchedClasses are not written, so a text
        // round trip loses them.
        StringBuilder sb = new StringBuilder();
        sb.append("patchName=").append(patchName);
        sb.append(",").append("md5=").append(md5);
        sb.append(",").append("url=").append(url);
        sb.append(",").append("sign=").append(sign);
        sb.append(",").append("isSupportSubProcess=").append(isSupportSubProcess ? "1" : "0");
        sb.append(",").append("isAsyncLoad=").append(isAsyncLoad ? "1" : "0");
        sb.append(",").append("versionCode=").append(versionCode);
        sb.append(",").append("preset=").append(preset ? "1" : "0");
        sb.append(",").append("force=").append(force ? "1" : "0");
        sb.append(",").append("gameServerIds=").append(gameServerIds);
        return sb.toString();
    }

    public String getName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "07aecbc07358c666c2a14c7b1c61fc12");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Derives a name from md5 and stores it in the field only when patchName is null, which
        // can happen through the seven-argument constructor. An empty name is returned as is.
        if (patchName == null) {
            patchName = FileUtils3.nameFromMd5(md5);
        }
        return patchName;
    }

    public PatchFetchInfo copy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a1e50452ee1274df1221c376567cfbd7");
        if (proxy != null) {
            return (PatchFetchInfo) proxy.result;
        }
        // Assigns fields directly instead of going through the proxied getters, so the copy holds
        // the raw stored values, md5 in its original case included.
        PatchFetchInfo copy = new PatchFetchInfo();
        copy.md5 = md5;
        copy.url = url;
        copy.sign = sign;
        copy.patchName = patchName;
        copy.versionCode = versionCode;
        copy.isSupportSubProcess = isSupportSubProcess;
        copy.isAsyncLoad = isAsyncLoad;
        copy.isAppliedSuccess = isAppliedSuccess;
        // The copy shares the same list object, so changes to the patched-class list made through
        // either record show in both.
        copy.patchedClasses = patchedClasses;
        copy.preset = preset;
        copy.force = force;
        copy.restartIfForce = restartIfForce;
        copy.extra = extra;
        copy.gameServerIds = gameServerIds;
        return copy;
    }

}
