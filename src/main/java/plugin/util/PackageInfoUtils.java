/*
 * Reads metadata from APK files that are not installed, through
 * PackageManager.getPackageArchiveInfo, and builds a Resources object that loads from such an
 * archive. Host version data comes from the storage layer instead. The per-file readers return -1
 * or null on failure, while loadArchiveResources rethrows failures unchanged.
 */
package plugin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.eldanex.storage.WLStorageFactory;

import java.io.File;

import app.util.LogBuilder;

public class PackageInfoUtils {
    public static final String TAG = LogTag.wrapTag("WLPackageManager");

    /**
     * The platform returns null when the archive cannot be parsed, and this method passes that
     * null on.
     */
    public static final PackageInfo getArchivePackageInfo(Context pContext, File pPluginApkFile) {
        return pContext.getPackageManager().
              getPackageArchiveInfo(pPluginApkFile.getAbsolutePath(), PackageManager.GET_CONFIGURATIONS);
    }

    /**
     * 获取apk文件versionCode
     *
     * @param pPluginApkFile 需要获取versionCode的apk文件
     * @return 返回-1表示apk无效
     */
    public static final int getFileVersionCode(Context pContext, File pPluginApkFile) {
        int lVersionCode = -1;
        try {
            PackageManager lManager = pContext.getPackageManager();
            PackageInfo lInfo = lManager.getPackageArchiveInfo(pPluginApkFile.getAbsolutePath(), PackageManager.GET_CONFIGURATIONS);
            // A null PackageInfo throws here, is caught and logged, and leaves the result at -1.
            lVersionCode = lInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            LogBuilder.logFailure(e, LogBuilder.start("getFileVersionCode fail："), TAG);
        }
        return lVersionCode;
    }

    /**
     * 加载apk文件中的资源
     */
    public static Resources loadArchiveResources(Context c, File apkFile,String pDataFileDirName){
        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                    PackageManager.GET_CONFIGURATIONS);
            // 清空nativeLibraryDir
            pkgInfo.applicationInfo.nativeLibraryDir = null;
            // Android 7.0
            File fileData;
            // On Android N and later the app's own data directory is used; older versions get a
            // subdirectory of filesDir named by pDataFileDirName.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                fileData = c.getDataDir();
            }else{
                fileData = new File(c.getFilesDir(),pDataFileDirName);
            }
            fileData.mkdirs();
            pkgInfo.applicationInfo.dataDir = fileData.getAbsolutePath();
            String apkPath = apkFile.getAbsolutePath();
            PackageManager resPm = c.getPackageManager();
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            // Pointing both source paths at the archive makes getResourcesForApplication load
            // resources from that APK, and copying the host's sharedLibraryFiles adds the host's
            // shared libraries to it.
            appInfo.publicSourceDir = apkPath;
            appInfo.sourceDir = apkPath;
            appInfo.sharedLibraryFiles = c.getApplicationInfo().sharedLibraryFiles;
            return resPm.getResourcesForApplication(pkgInfo.applicationInfo);
        }catch (Throwable re){
            // Any failure, including a null PackageInfo from an unparseable file, is rethrown
            // as-is.
            throw sneakyThrow(re);
        }
    }

    final public static String getHostVersionName(Context pContext) {
        // Read from the host app info held by WLStorageFactory's storage rather than from
        // PackageManager.
        return WLStorageFactory.getInstance().getStorageHostAppInfo(pContext).getVersionName();
    }

    /**
     * 获取apk应用名称
     *
     * @param pPkgFile
     * @return
     */
    public static final String getFileApplicationName(Context pContext, File pPkgFile) {
        String lApplicationName = null;
        try {
            PackageManager lManager = pContext.getPackageManager();
            PackageInfo lInfo = lManager.getPackageArchiveInfo(pPkgFile.getAbsolutePath(), PackageManager.GET_CONFIGURATIONS);
            // className is the Application subclass declared in the manifest, not the display
            // label; it is null when none is declared, and null is also returned on failure.
            lApplicationName = lInfo.applicationInfo.className;
        } catch (Exception e) {
            e.printStackTrace();
            LogBuilder.logFailure(e, LogBuilder.start("getFileApplicationName fail："), TAG);
        }
        return lApplicationName;
    }

    final public static int getHostVersionCode(Context pContext) {
        return WLStorageFactory.getInstance().getStorageHostAppInfo(pContext).getVersionCode();
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
