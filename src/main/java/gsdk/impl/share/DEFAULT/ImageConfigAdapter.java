/*
 * Passes the share library's image requests to an ITTShareImageConfig, wrapping the library's
 * bitmap callback in an ImageCallbackImpl so the config answers through it.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.depend.ITTShareImageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageConfigAdapter implements com.bytedance.ug.sdk.share.api.depend.f {

  public static ChangeQuickRedirect changeQuickRedirect;
  private ITTShareImageConfig imageConfig;

  public ImageConfigAdapter(ITTShareImageConfig imageConfig) {
    this.imageConfig = imageConfig;
  }


  @Override
  public void a(String s, com.bytedance.ug.sdk.share.api.callback.c bitmapCallback) {
    if (PatchProxy.proxy(new Object[]{s, bitmapCallback}, this, changeQuickRedirect, false, "92444b29bc1db75f89c34d28506c14b8") != null) {
      return;
    }
    // With no config the request is dropped and the callback is never invoked.
    if (imageConfig != null) {
      imageConfig.getImageBitmap(s, new ImageCallbackImpl(bitmapCallback));
    }
  }

}
