/*
 * Loads a remote image into an ImageView through Glide, using one resource for both placeholder
 * and failure.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 图片加载
 */
public class ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void loadImage(Context context, ImageView img, String url, int placeholder) {
        if (PatchProxy.proxy(new Object[]{context, img, url, new Integer(placeholder)}, null, changeQuickRedirect, true, "f5f3896f7a63b742b65a97698a930187") != null) {
            return;
        }
        // All disk cache variants are kept while the memory cache is bypassed, so each load is
        // served from disk or network; the placeholder resource also appears when loading fails.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                .placeholder(placeholder)
                .error(placeholder);
        // Glide ties the request to the lifecycle it derives from the supplied context.
        Glide.with(context).load(url).apply(options).into(img);
    }
}
