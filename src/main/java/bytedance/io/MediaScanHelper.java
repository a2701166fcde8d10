/*
 * Registers one file with the Android media scanner and hands the content Uri it gets back to a
 * waiting caller. The constructor starts connecting at once, onMediaScannerConnected then starts
 * the scan, and onScanCompleted disconnects and either deletes the file or queues its Uri. takeUri
 * blocks until that Uri is queued. In each method a non-null PatchProxy result ends the method
 * early.
 */
package bytedance.io;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import bytedance.util.Logger2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

public class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient{
    public static ChangeQuickRedirect changeQuickRedirect;
    private MediaScannerConnection scanner;
    private File file;
    /**
     * Capacity one: a single scan yields at most one Uri, and put blocks while an earlier Uri has
     * not been taken.
     */
    private LinkedBlockingQueue<Uri> uriQueue = new LinkedBlockingQueue<>(1);

    public MediaScanHelper(Context context, File file){
        this.file = file;
        this.scanner = new MediaScannerConnection(context,this);
        // connect returns before the connection exists, so the scan is started from
        // onMediaScannerConnected, not here.
        this.scanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "efac746b72233b1ff65dff7e56a10697") != null) {
            return;
        }
        scanner.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (PatchProxy.proxy(new Object[]{path, uri}, this, changeQuickRedirect, false, "a9468fce3ca25f0cd1eed26c78de5d6e") != null) {
            return;
        }
        scanner.disconnect();
        if (uri == null) {
            // A null Uri means the scanner did not register the file, so the file is removed and
            // no Uri is queued for takeUri.
            file.delete();
        } else {
            try {
                uriQueue.put(uri);
            }catch (InterruptedException e){
                Logger2.e("Unable to put new ringtone Uri in queue" + e.getMessage());
            }
        }
    }

    public Uri takeUri() throws InterruptedException{
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a98d67dcc81948ab23f584af405abcd5");
        if (result != null) {
            return (Uri) result.result;
        }
        // Blocks until onScanCompleted puts a Uri into the queue.
        return uriQueue.take();
    }
}
