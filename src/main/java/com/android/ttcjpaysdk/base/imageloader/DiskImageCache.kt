/*
 * Keeps bitmaps as PNG files in a directory under the app cache, one file per key, with the file
 * named by the key's MD5 hex digest. putBitmap writes files and getBitmap decodes them back. Each
 * getBitmap call first trims the directory to the newest files, and trimCache also removes files
 * older than a day. Both trim passes use each file's last-modified time, and every I/O failure is
 * caught and printed rather than thrown.
 */
package com.android.ttcjpaysdk.base.imageloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.android.ttcjpaysdk.base.AppContextHolder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Comparator

class DiskImageCache:ImageCache {
    private val maxFileCount: Int = 20
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, which fits in an Int.
     */
    private val maxAgeMillis: Int = 24 *60 * 60 * 1000
    private var cacheDirPath:String ? = null

    init {
        try {
            cacheDirPath = AppContextHolder.context?.cacheDir?.absolutePath + "/CJPayImageLoader"
        }catch (e:Exception){
        }

    }

    /**
     * Recycled bitmaps are skipped because compress cannot read their pixels; a null bitmap
     * creates the directory but writes no file.
     */
    override fun putBitmap(s: String?, bitmap: Bitmap?) {
        if (bitmap?.isRecycled == true){
            return
        }
        try {
            val fileName = toMd5(s)
            val file = File(cacheDirPath,fileName)
            val parentDir = file.parentFile
            if (!parentDir.exists()){
                parentDir.mkdirs()
            }
            // use closes the stream even when compress throws; the quality argument of 100 has no
            // effect on lossless PNG.
            bitmap?.let { b -> FileOutputStream(file).use { b.compress(Bitmap.CompressFormat.PNG,100, it) } }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun getBitmap(s: String?): Bitmap? {
        // Eviction runs before the lookup, so if the directory holds more than maxFileCount files,
        // the requested file can be deleted when it is among the oldest.
        evictOldestFiles()
        var bitmap:Bitmap ?= null
        var fileName:String ?= null
        try {
            fileName = toMd5(s)
            val file = File(cacheDirPath,fileName)
            if (file.exists()){
                bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                // decodeStream returns null for data it cannot decode, and that case falls through
                // to return null.
                if (bitmap?.isRecycled == false){
                    return bitmap
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            // drop the cached file that could not be read
            fileName?.let { deleteFile("$cacheDirPath/$fileName") }
        }
        return null
    }

    private fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        if (file.isFile && file.exists()) {
            return file.delete()
        }
        return false
    }

    /**
     * Produces 32 lowercase hex characters, two per digest byte, so any key maps to a fixed-length
     * file name.
     */
    private fun toMd5(s: String?): String {
        if (TextUtils.isEmpty(s)) {
            return ""
        }
        val bytes = s!!.toByteArray()
        val md5: MessageDigest
        try {
            md5 = MessageDigest.getInstance("MD5")
            val digest = md5.digest(bytes)
            val builder = StringBuilder()
            for (i in digest) {
                // Masking with 0xFF turns a signed byte such as -1 into 255 ("ff"), and a byte of
                // 10 gives "a", which is padded to "0a".
                var tmp = Integer.toHexString(i.toInt() and 0xFF)
                if (tmp.length == 1) {
                    tmp = "0$tmp"
                }
                builder.append(tmp)
            }

            return builder.toString()
        } catch (e: NoSuchAlgorithmException) {
            // it is impossible
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Age-based deletion runs first, so the count limit applies only to files younger than a day.
     */
    fun trimCache() {
        deleteExpiredFiles()
        evictOldestFiles()
    }

    private fun deleteExpiredFiles() {
        try {
            val dir = File(cacheDirPath)
            if (dir.isDirectory && dir.exists()) {
                val files = dir.listFiles()
                for (i in files.indices) {
                    val file = files[i]
                    // A file is removed only when its age is strictly greater than one day.
                    if(System.currentTimeMillis() - file.lastModified() > maxAgeMillis){
                        file.delete()
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun evictOldestFiles() {
        try {
            val dir = File(cacheDirPath)
            if (dir.isDirectory && dir.exists()) {
                val sortedFiles = sortByModified(ArrayList(dir.listFiles().toList()))
                if (sortedFiles != null && sortedFiles.size > maxFileCount) {
                    // The list is sorted oldest first, so deleting indices 0 until removeSize
                    // drops the oldest files; for example, 23 files delete the first 3 and leave
                    // 20.
                    val removeSize = sortedFiles.size - maxFileCount
                    for(i in 0 until removeSize){
                        sortedFiles[i].delete()
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun sortByModified(arrayList: ArrayList<File>?): ArrayList<File>? {
        if (arrayList != null && arrayList.size > 0) {
            Collections.sort(arrayList, FileModifiedComparator)
        }
        return arrayList
    }

    /**
     * Orders files by ascending last-modified time, oldest first, and treats equal timestamps as
     * equal.
     */
    object FileModifiedComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            return if (o1.lastModified() < o2.lastModified()) {
                -1
            }else if (o1.lastModified() == o2.lastModified()){
                0
            }else
                    1
        }
    }
}
