// Stand-in for the hot-patch runtime's patch description (outside code, not served by any
// registry): where a patch comes from and lies, and what applying it found and did.
package com.meituan.robust;

import java.util.ArrayList;
import java.util.List;

public class Patch {
    /** Set when the patch file had to be downloaded to make sure it exists. */
    public boolean downloadedWhenEnsure;

    private String name;
    private String url;
    private String md5;
    private String localPath;
    private String tempPath;
    private int pluginVersion;
    private boolean supportSubProcess;
    private String patchesInfoImplClassFullName;
    private boolean appliedSuccess;
    private boolean preset;
    private boolean asyncLoad;
    private boolean isForce;
    private String gameServerIds;
    private boolean hasSo;
    private boolean hasJava;
    private List<PatchedClassInfo> patchedClasses = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public int getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(int pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    /** The patch's version, the same number as its plugin version. */
    public int getVersionCode() {
        return pluginVersion;
    }

    public boolean isSupportSubProcess() {
        return supportSubProcess;
    }

    public void setSupportSubProcess(boolean supportSubProcess) {
        this.supportSubProcess = supportSubProcess;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public void setPatchesInfoImplClassFullName(String name) {
        this.patchesInfoImplClassFullName = name;
    }

    public boolean isAppliedSuccess() {
        return appliedSuccess;
    }

    public void setAppliedSuccess(boolean appliedSuccess) {
        this.appliedSuccess = appliedSuccess;
    }

    public boolean isPreset() {
        return preset;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    public boolean isAsyncLoad() {
        return asyncLoad;
    }

    public void setAsyncLoad(boolean asyncLoad) {
        this.asyncLoad = asyncLoad;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public String getGameServerIds() {
        return gameServerIds;
    }

    public void setGameServerIds(String gameServerIds) {
        this.gameServerIds = gameServerIds;
    }

    public boolean hasSo() {
        return hasSo;
    }

    public void setHasSo(boolean hasSo) {
        this.hasSo = hasSo;
    }

    public boolean hasJava() {
        return hasJava;
    }

    public void setHasJava(boolean hasJava) {
        this.hasJava = hasJava;
    }

    /** A patch of native libraries only, with no Java classes. */
    public boolean isOnlySo() {
        return hasSo && !hasJava;
    }

    /** The classes this patch replaced when it was applied. */
    public List<PatchedClassInfo> getPatchedClasses() {
        return patchedClasses;
    }

    void setPatchedClasses(List<PatchedClassInfo> patchedClasses) {
        this.patchedClasses = patchedClasses;
    }
}
