package com.bytedance.thanos.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.FileUtils2;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.hotupdate.comp.provider.ThanosFileProvider;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

public class ApkInstaller {
  public static ChangeQuickRedirect patchRedirect;

  /**
   * An empty path or a path that does not exist reports false; otherwise the File goes to
   * installApkFile. A directory passes the exists check here but is rejected there by isFile.
   */
  public static void installApk(final boolean preDownload, final Context context, String apkPath,
      final String installReason, final InstallCallback callback) {
    ThanosLog.debug("installApk apkPath = " + apkPath);
    if (TextUtils.isEmpty(apkPath)) {
      if (callback != null) {
        ThreadUtils.postToMainThread(new Runnable() {
          @Override
          public void run() {
            callback.onInstallFinished(false);
          }
        });
      }
      return;
    }
    final File file = new File(apkPath);
    boolean apkExists = file.exists();
    ThanosLog.debug("installApk apkPath is exists:" + apkExists);
    if (!apkExists) {
      if (callback != null) {
        ThreadUtils.postToMainThread(new Runnable() {
          @Override
          public void run() {
            callback.onInstallFinished(false);
          }
        });
      }
      return;
    }
    installApkFile(preDownload, context, file, installReason, callback);
  }

  /**
   * Needs a context and a regular file; anything else reports false. The install itself is posted
   * to the main thread, so this returns before any installer starts and the callback never runs
   * inside this call.
   */
  public static void installApkFile(final boolean preDownload, final Context context, final File file,
      final String installReason, final InstallCallback callback) {
    if (context == null || file == null || !file.isFile()) {
      LogUtils2.verbose("ApkUtils.installApk failed! context == null or apkFile not exist!");
      if (callback != null) {
        ThreadUtils.postToMainThread(new Runnable() {
          @Override
          public void run() {
            callback.onInstallFinished(false);
          }
        });
      }
      return;
    }
    ThreadUtils.postToMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            installApkBeforeAndroidM(preDownload, context, file, installReason, callback);
          } else {
            installApkAfterAndroidN(preDownload, context, file, installReason, callback);
          }
        } catch (Throwable error) {
          ThanosLog.logError("installApk failed", error);
          if (callback != null) {
            ThreadUtils.postToMainThread(new Runnable() {
              @Override
              public void run() {
                callback.onInstallFinished(false);
              }
            });
          }
        }
      }
    });
  }

  // Files outside external storage are copied to a shareable location before being handed over.
  private static void prepareApkFile(final Context context, final File apkFile,
      final FileCallback fileCallback) {
    // With a missing argument nothing can be delivered, so the flag set by the caller is cleared
    // here; otherwise every later install would be refused.
    if (context == null || apkFile == null || fileCallback == null) {
      installInProgress = false;
      return;
    }
    // Files already under external storage are handed back unchanged, still through a main-thread
    // post, so the callback runs on the main thread in both cases.
    if (isOnExternalStorage(apkFile)) {
      ThreadUtils.postToMainThread(new Runnable() {
        @Override
        public void run() {
          fileCallback.onFileReady(apkFile);
        }
      });
      return;
    }
    // The copy runs on the thread pool to keep file I/O off the main thread; the result goes back
    // on the main thread, with null when the copy fails.
    ThreadUtils.getThreadPool().execute(new Runnable() {
      @Override
      public void run() {
        File dstFile = HotUpdateFiles.getFailedApkFile(context);
        if (FileUtils2.copyFileSucceeded(apkFile.getAbsolutePath(), dstFile.getAbsolutePath())) {
          ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
              fileCallback.onFileReady(HotUpdateFiles.getFailedApkFile(context));
            }
          });
        } else {
          ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
              fileCallback.onFileReady(null);
            }
          });
        }
      }
    });
  }

  /**
   * True when the absolute path starts with the external storage root. For example, with root
   * /storage/emulated/0, /storage/emulated/0/Download/a.apk counts as on it, while a /data/...
   * path does not. A null file or a null root gives false.
   */
  private static boolean isOnExternalStorage(File file) {
    if (file == null) {
      return false;
    }
    File externalStorage = Environment.getExternalStorageDirectory();
    if (externalStorage == null) {
      return false;
    }
    return file.getAbsolutePath().startsWith(externalStorage.getAbsolutePath());
  }

  /**
   * Synchronized on the class together with the below-API-24 method, so the check and set of
   * installInProgress are done under one lock.
   */
  private static synchronized void installApkAfterAndroidN(final boolean preDownload, final Context context,
      final File apkFile, final String installReason, final InstallCallback callback) {
    if (installInProgress) {
      if (callback != null) {
        ThreadUtils.postToMainThread(new Runnable() {
          @Override
          public void run() {
            callback.onInstallFinished(false);
          }
        });
      }
      return;
    }
    installInProgress = true;

    Uri uri = null;
    // Authority is the package name plus the suffix, e.g. com.example.app becomes
    // com.example.app.thanos.fileprovider.
    String authorities = context.getPackageName() + ApkInstaller.FILE_PROVIDER_SUFFIX;
    Throwable throwable = null;
    // A thrown lookup error is caught and kept only for logging; it is then handled the same way
    // as a null uri.
    try {
      ThanosLog.debug("ApkUtils.install Apk.getUriForFile: "
          + "context: " + context
          + ", authorities: " + authorities
          + ", apkFile: " + apkFile
      );
      uri = ThanosFileProvider.getUriForFile(context, authorities, apkFile);
    } catch (Throwable error) {
      throwable = error;
    }

    if (uri == null) {
      // A file already on external storage is not copied, so a failed lookup there is final. Other
      // files are copied, and the install is retried with the copy.
      if (isOnExternalStorage(apkFile)) {
        LogUtils2.error("ApkUtils.installApkAfterAndroidN failed! getUriForFile failed!", throwable);
        installInProgress = false;
        if (callback != null) {
          ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
              callback.onInstallFinished(false);
            }
          });
        }
        return;
      }
      // The copy is delivered asynchronously, so the flag stays set until it arrives and is cleared
      // just before the recursive call with the copied file, which would otherwise be rejected.
      prepareApkFile(context, apkFile, new FileCallback() {
        @Override
        public void onFileReady(File file) {
          if (file == null) {
            LogUtils2.verbose("ApkUtils.installApkAfterAndroidN failed, file == null");
            installInProgress = false;
            if (callback != null) {
              ThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                  callback.onInstallFinished(false);
                }
              });
            }
            return;
          }

          installInProgress = false;
          installApkAfterAndroidN(preDownload, context, file, installReason, callback);
        }
      });
      return;
    } // uri == null

    // NEW_TASK allows starting from a non-Activity context; the read grant lets the installer open
    // the content Uri.
    Intent installIntent = new Intent(Intent.ACTION_VIEW);
    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    installIntent.setDataAndType(uri, ApkMimeTypes.MIME_TYPE_APK);
    try {
      context.startActivity(installIntent);
      // Success here means the installer screen was started, not that the package was installed.
      reportInstallResult(preDownload, apkFile.getAbsolutePath(), installReason);
      if (callback != null) {
        ThreadUtils.postToMainThread(new Runnable() {
          @Override
          public void run() {
            callback.onInstallFinished(true);
          }
        });
      }
    } catch (Throwable throwable2) {
      LogUtils2.error("ApkUtils.installApkAfterAndroidN failed, start Activity failed!", throwable2);
      if (callback != null) {
        ThreadUtils.postToMainThread(new Runnable() {
          @Override
          public void run() {
            callback.onInstallFinished(false);
          }
        });
      }
    }
    // Cleared after both success and failure so the next install is accepted.
    installInProgress = false;
  }

  private static synchronized void installApkBeforeAndroidM(final boolean preDownload,
      final Context context, final File apkFile, final String installReason,
      final InstallCallback callback) {
    if (installInProgress) {
      if (callback != null) {
        ThreadUtils.postToMainThread(new Runnable() {
          @Override
          public void run() {
            callback.onInstallFinished(false);
          }
        });
      }
      return;
    }
    installInProgress = true;
    prepareApkFile(context, apkFile, new FileCallback() {
      @Override public void onFileReady(File file) {
        if (file == null) {
          LogUtils2.verbose("installApkBeforeAndroidM failed!, file == null");
          installInProgress = false;
          if (callback != null) {
            ThreadUtils.postToMainThread(new Runnable() {
              @Override
              public void run() {
                callback.onInstallFinished(false);
              }
            });
          }
          return;
        }

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(file), ApkMimeTypes.MIME_TYPE_APK);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
          context.startActivity(installIntent);
          ThanosLog.debug("Jump to the installation interface");
          // The reported path is the one passed in, even when the intent points at the copy.
          reportInstallResult(preDownload, apkFile.getAbsolutePath(), installReason);
          if (callback != null) {
            ThreadUtils.postToMainThread(new Runnable() {
              @Override
              public void run() {
                callback.onInstallFinished(true);
              }
            });
          }
        } catch (Throwable throwable) {
          LogUtils2.error("ApkUtils.installApk failed!", throwable);
          if (callback != null) {
            ThreadUtils.postToMainThread(new Runnable() {
              @Override
              public void run() {
                callback.onInstallFinished(false);
              }
            });
          }
        }
        installInProgress = false;
      }
    });
  }

  private static void reportInstallResult(boolean preDownload, String apkPath,
      String installReason) {
    MonitorReporter.reportEnterSystemInstallerAsync(preDownload, apkPath, installReason);
  }

  public interface InstallCallback {
    void onInstallFinished(boolean success);
  }


  /**
   * Fixed task identifiers, kept as plain strings.
   */
  public static final class ApkTaskKeys {
    public static final String TASK_UNKNOWN = "unknown";
    public static final String TASK_COMMON_API = "common_api";
    public static final String TASK_DEMO_TEST = "demo_test";
    public static final String TASK_THANOS_V1 = "thanos_v1";
    public static final String TASK_THANOS_ADVANCED = "thanos_advanced";
    public static final String TASK_START_ACTIVITY_CALLBACK = "start_activity_callback";
    public static final String TASK_HOTUPDATE_PROTECTED = "hotupdate_protected";
    public static final String TASK_EXECUTE_THANOS = "execute_thanos_task";
  }

  private static final String FILE_PROVIDER_SUFFIX = ".thanos.fileprovider";
  // Guards against starting a second installation while one is still being prepared.
  private static boolean installInProgress = false;

  private interface FileCallback {
    void onFileReady(File file);
  }
}
