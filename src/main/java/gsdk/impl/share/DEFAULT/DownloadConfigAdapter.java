/*
 * Forwards download work from the share library to an ITTShareDownloadConfig. The five-argument
 * a() starts a download of the URL into the given path and file name, wrapping the library
 * callback in a DownloadListenerImpl. The four-argument a() cancels with the same URL, path and
 * name. The share content goes to the patch proxy but not to the config. With a null config both
 * calls do nothing.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadConfigAdapter implements com.bytedance.ug.sdk.share.api.depend.d {

  public static ChangeQuickRedirect changeQuickRedirect;
  private ITTShareDownloadConfig downloadConfig;

  public DownloadConfigAdapter(ITTShareDownloadConfig downloadConfig) {
    this.downloadConfig = downloadConfig;
  }

  @Override
  public void a(com.bytedance.ug.sdk.share.api.entity.ShareContent2 shareContent, String downloadUrl, String saveFilePath,
                String fileName, com.bytedance.ug.sdk.share.api.callback.h callback) {
    if (PatchProxy.proxy(new Object[]{shareContent, downloadUrl, saveFilePath, fileName, callback}, this,
            changeQuickRedirect, false, "278d427b040243326ac321a024cadff7") != null) {
      return;
    }
    if (downloadConfig != null) {
      downloadConfig.onDownloadFile(downloadUrl, saveFilePath, fileName, new DownloadListenerImpl(callback));
    }
  }

  @Override
  public void a(com.bytedance.ug.sdk.share.api.entity.ShareContent2 shareContent, String downloadUrl, String saveFilePath,
                String fileName) {
    if (PatchProxy.proxy(new Object[]{shareContent, downloadUrl, saveFilePath, fileName}, this,
            changeQuickRedirect, false, "957dccd825ccea0786a854a95684b701") != null) {
      return;
    }
    if (downloadConfig != null) {
      downloadConfig.onCancelDownload(downloadUrl, saveFilePath, fileName);
    }
  }


}
