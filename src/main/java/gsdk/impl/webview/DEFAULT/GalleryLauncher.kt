/*
 * Opens a gallery activity for a list of URIs, starting at the given index. The activity class
 * depends on whether WebViewService reports a detached process, while the extras are the same for
 * both.
 */
package gsdk.impl.webview.DEFAULT

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.module.webview.gallery.widget.GalleryViewPagerActivity
import com.bytedance.ttgame.module.webview.gallery.widget.MainGalleryViewPagerActivity

class GalleryLauncher {
    fun launchGallery(
        context: Context,
        list: List<Uri>,
        index: Int
    ) {
        val intent = if (WebViewService.isDetachedProcess()) {
            Intent(context, GalleryViewPagerActivity::class.java)
        } else {
            Intent(context, MainGalleryViewPagerActivity::class.java)
        }
        // The list is copied into an ArrayList because putParcelableArrayListExtra accepts only
        // that type.
        intent.putParcelableArrayListExtra("data", ArrayList(list))
        intent.putExtra("index", index)
        context.startActivity(intent)
    }
}
