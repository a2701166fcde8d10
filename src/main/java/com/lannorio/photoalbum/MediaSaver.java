/*
 * Copies a local media file into the shared DCIM gallery and reports the outcome through an
 * optional SaveListener. saveMedia first checks free space. It then builds MediaStore metadata
 * from the file name and from a MIME type derived from the extension. Before Android Q it writes a
 * uniquely named file under the public DCIM directory, inserts that path into MediaStore and
 * broadcasts a media-scan intent. From Q on it inserts a pending MediaStore row under a DCIM
 * relative path, streams the bytes into it, then clears the pending flag or deletes the row.
 * copyFile does the byte copy and closes the output stream on every path.
 */
package com.lannorio.photoalbum;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.lannorio.Logger.Logger;
import com.lannorio.android.DiskTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

public class MediaSaver {
	private static String logTag = "SaveMediaFile";
		
	/**
	 * Picks the collection by substring, so "image/png" maps to Images and "video/mp4" to Video.
	 * For null, or a type containing none of the three words, it returns null, and saveMedia
	 * treats that as failure.
	 */
	public static Uri getMediaUri(String mimeType) {
		if (mimeType == null)
			return null;
		String mime = mimeType.toLowerCase();
		if (mime.contains("image"))
			return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		else if (mime.contains("video"))
			return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		else if (mime.contains("audio"))
			return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		else
			return null;
	}

	/**
	 * Does blocking file I/O on the calling thread. relativePath is placed under DCIM in both
	 * branches, and callback may be null.
	 */
	public static void saveMedia(Context context, String srcPath, String relativePath, SaveListener callback) {
		// 1. 检查空间是否足够
        File file = new File(srcPath);
        // hasEnoughSpace also returns false for a missing path or a directory, so those cases end
        // here too.
        if (!hasEnoughSpace(file)) {
            if (null != callback)
                callback.onSaveResult(false);
            return;
        }
		
        // 2. 准备数据
		ContentValues values = new ContentValues();

		// 文件名
		String filename;
		// For example "/sdcard/a/pic.jpg" gives "pic.jpg"; a path with no slash is used whole.
		int pos = srcPath.lastIndexOf('/');
		if (pos >= 0) {
			filename = srcPath.substring(pos + 1);
		} else {
			filename = srcPath;
		}
		// DATE_ADDED is stored in seconds, while DATE_TAKEN in the Q branch uses milliseconds.
		values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
		values.put(MediaStore.Images.Media.TITLE, filename);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);

		// 扩展名
		pos = srcPath.lastIndexOf('.');
		String extension;
		if(pos >= 0) {
			extension = srcPath.substring(pos + 1);
		} else {
			extension = "";
		}

		// 媒体类型
		String mimeType = null;
		// The extension is lowercased before lookup, so "JPG" resolves the same as "jpg". An
		// unknown extension leaves mimeType null, and the save then fails at getMediaUri.
		if (extension.length() > 0) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			mimeType = mime.getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
		}
		if (null != mimeType && mimeType.length() > 0) {
			values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		}

		// 3. 媒体库
		Uri contentUri = getMediaUri(mimeType);
		if (null == contentUri) {
			Logger.e(logTag, "wrong mime type");
			if (null != callback)
				callback.onSaveResult(false);
			return;
		}
		final ContentResolver resolver = context.getContentResolver();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			// save to public external storage
			String realExtension;
			if (extension.length() > 0) {
				realExtension = "." + extension;
			} else {
				realExtension = "";
			}
			String namePrefix;
			if (extension.length() > 0) {
				// Strips ".ext" from the name, for example "pic.jpg" with extension "jpg" gives
				// "pic".
				namePrefix = filename.substring(0, filename.length() - extension.length() - 1);
			} else {
				namePrefix = filename;
			}

			final File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			final File outDir = new File(externalDir, relativePath);
			// The result of mkdirs is not checked; if the directory is missing, the
			// FileOutputStream below throws and the save is reported as failed.
			outDir.mkdirs();

			int index = 1;
			File outFile;
			// Tries "pic.jpg", then "pic1.jpg", "pic2.jpg" and so on until a name is free. The
			// loop breaks after the first attempt at a free name, whether or not the copy
			// succeeds.
			do {
				outFile = new File(outDir, filename);
				// The next candidate is prepared before the exists check, so continue moves on to
				// a new name.
				filename = namePrefix + index + realExtension; // resolve duplicated file
				index = index + 1;
				if (outFile.exists()) {
					continue;
				}

				try {
					// copyFile closes this stream itself.
					boolean result = copyFile(file, new FileOutputStream(outFile));
					if (result) {
						// Before Q the row points at the real file through the DATA column holding
						// its absolute path.
						values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
						resolver.insert(contentUri, values);

						// Asks the media scanner to index the new file so it shows up in the
						// gallery.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent.setData(Uri.fromFile(outFile));
						context.sendBroadcast(intent);

						if (callback != null) {
							callback.onSaveResult(true);
						}
					} else {
						// Removes a partly written file.
						outFile.delete();
						if (callback != null) {
							callback.onSaveResult(false);
						}
					}
				} catch (Exception e) {
					Logger.e(logTag, "Save Exception2:", e);
					if (callback != null) {
						callback.onSaveResult(false);
					}
				}
				break;
			} while (true);

			return;
		} else {
		// save to public external storage
			String path = "DCIM/" + relativePath;
			values.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
			values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			// IS_PENDING keeps the row hidden from other apps until the copy finishes.
			values.put(MediaStore.Images.Media.IS_PENDING, true);

			if (null == resolver) {
				if (null != callback)
					callback.onSaveResult(false);
				return;
			}
			// A null uri means the insert failed, and the save is reported as failed with nothing
			// to clean up.
			Uri uri = resolver.insert(contentUri, values);
			if (uri != null) {
				try {
					// copyFile closes the stream returned by openOutputStream.
					Boolean result = copyFile(file, resolver.openOutputStream(uri));

					if (result) {
						// Reuses the same values, so the update rewrites every column along with
						// IS_PENDING set to false.
						values.put(MediaStore.Images.Media.IS_PENDING, false);
						resolver.update(uri, values, null, null);
					} else {
						resolver.delete(uri, null, null);
					}

					if (null != callback)
						callback.onSaveResult(result);
				} catch (Exception e) {
					Logger.e(logTag, "Save file Exception: ", e);
					
					if (null != callback)
						callback.onSaveResult(false);
					
					// Deletes the pending row after an exception so no half-written entry remains.
					resolver.delete(uri, null, null);
				}
			} else if (null != callback) {
				callback.onSaveResult(false);
			}
		}
	}

	/**
	 * Returns false for a missing path or a non-regular file. Otherwise it requires free space
	 * above the file size plus a 5 MiB reserve; for example, a 10,000,000-byte file needs more
	 * than 15,242,880 free bytes.
	 */
	public static boolean hasEnoughSpace(File file) {
		if ((!file.exists() || !file.isFile())) {
			Logger.e("SaveMeiaFile","file doesn't exist or is not a file");
			return false;
		}
		// The free-space figure comes from DiskTool.
		long free = DiskTool.getFreeSpace();
		long length = file.length();
        Logger.i(logTag,"disk available: " + free + " file size: " + length);

        // 这里假设需要的“系统预留”空间为5M，根据实际情况需要做出改变
		return free > length + 5 * 1024 * 1024;
	}
		
	/**
	 * Checks space again, so saveMedia checks twice. Returns true only if the whole read loop
	 * finishes without an exception. It closes os on every path, and close failures are only
	 * logged and do not change the result.
	 */
	public static boolean copyFile(File source, OutputStream os) {
		if (!hasEnoughSpace(source)) {
			try {
				os.close();
			} catch (Exception e) {
				Logger.e(logTag, "Exception:", e);
			}
			return false;
		}
		
        FileInputStream is = null;
		try {
            is = new FileInputStream(source);
			// Copies in 1 KiB chunks until read returns -1 at end of file.
			byte[] buffer = new byte[1024];
			int count;
			while((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}
		} catch (Exception e) {
			Logger.e(logTag, "Exception:", e);
			// The finally block still closes both streams before false is returned.
			return false;
		} finally {
		    if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.e(logTag, "Exception:", e);
                }
            }

	        try {
	            os.close();
            } catch (Exception e) {
                Logger.e(logTag, "Exception:", e);
            }
		}
						
		return true;
	}
}
