/*
 * Keeps icon bitmaps as files in a "proxy_icon_files" folder under the app's files directory, one
 * file per key. saveIcon writes a bitmap as PNG, creating the folder if needed, and loadIcon
 * decodes the file back. Both map a key to the same file name through fileNameFor, so an icon
 * saved under a key is read back under that key.
 */
package com.bytedance.notification.supporter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bytedance.notification.supporter.service.AppContextService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ProxyIconCache implements AppContextService {
    public static ChangeQuickRedirect patchRedirect;
    private final String iconDirName = "proxy_icon_files";
    /**
     * Fixed at construction from the context's files directory; the folder itself is created only
     * by saveIcon.
     */
    private final File iconDir;

    @Override
    public Bitmap loadIcon(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, "ebf6b2804fcc94d71318c190d3863287");
        if (proxyResult != null) {
            return (Bitmap) proxyResult.result;
        } else {
            this.fileNameFor(key);
            File iconFile = new File(this.iconDir, this.fileNameFor(key));
            if (!iconFile.exists()) {
                return null;
            } else {
                FileInputStream inputStream = null;

                try {
                    inputStream = new FileInputStream(iconFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                }

                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return bitmap;
            }
        }
    }

    @Override
    public void saveIcon(String key, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{key, bitmap}, this, patchRedirect, false, "f23bcc18ff7b698056f27974168f8997") != null) {
            return;
        }
        if (this.iconDir != null) {
            if (bitmap != null) {
                // mkdir creates only the last folder, which works here because the app's files
                // directory is its parent.
                if (this.iconDir.exists() || this.iconDir.mkdir()) {
                    FileOutputStream outputStream = null;

                    try {
                        File iconFile = new File(this.iconDir, this.fileNameFor(key));
                        outputStream = new FileOutputStream(iconFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is flushed and closed in finally, so a failed compress still
                        // releases the file.
                        if (outputStream != null) {
                            try {
                                outputStream.flush();
                                outputStream.close();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }
            }
        }
    }

    /**
     * The context is used only to locate the files directory and is not kept.
     */
    public ProxyIconCache(Context context) {
        File filesDir = context.getFilesDir();
        this.iconDir = new File(filesDir, "proxy_icon_files");
    }

    /**
     * Appends ".jpg" to the key unchanged, so a key of "42" maps to "42.jpg"; keys must therefore
     * be valid file names.
     */
    private String fileNameFor(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, "69b356ddae09bb8cebe69ea0833e456f");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(key);
            builder.append(".jpg");
            return builder.toString();
        }
    }
}
