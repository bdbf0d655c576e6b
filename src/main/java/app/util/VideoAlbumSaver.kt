/*
 * Copies an existing video file into the device's shared video collection. saveVideoToAlbum goes
 * straight to the MediaStore route. That route inserts a row built by getVideoContentValues,
 * streams the file into the returned Uri through copyFileAfterQ, then sets IS_PENDING to 0 and
 * broadcasts a scan request. saveVideoToAlbumBeforeQ is a separate route that copies the file into
 * the public DCIM directory with plain streams and asks MediaScannerConnection to index it. Both
 * routes print the stack trace and report false on an exception.
 */
package app.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.live.wallpapercollage.R
import app.constants.BuildConfig
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files

class VideoAlbumSaver {
    companion object VideoSaverHelper {
        /**
         * 保存视频文件到相簿
         *
         * @param context   上下文
         * @param path 视频文件名
         * @return true 保存成功
         */
        fun saveVideoToAlbum(context: Context, path: String) : Boolean {
            // There is no API-level check here, so saveVideoToAlbumBeforeQ is reached only when
            // callers invoke it directly.
            return saveVideoToAlbumAfterQ(context, path)
        }

        /**
         * Android Q以后的保存方式
         *
         * @param context   上下文
         * @param videoFile 视频文件名
         * @return true 保存成功
         */
        fun saveVideoToAlbumAfterQ(context: Context, videoFile: String): Boolean {
            try {
                val localContentResolver = context.contentResolver

                if (BuildConfig.LOG_ENABLE)
                {
                    Logger.d(videoFile)
                }

                val tempFile = File(videoFile)
                // A single timestamp feeds every date column, so they all describe the same
                // instant.
                val localContentValues = getVideoContentValues(context, tempFile, System.currentTimeMillis())
                // insert returns null when the provider refuses the row, and the copy below is
                // then skipped.
                val localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues)

                if (localUri != null) {
                    copyFileAfterQ(context, localContentResolver, tempFile, localUri)
                }

                // The same ContentValues is cleared and reused, so the update changes only
                // IS_PENDING, leaving the metadata from the insert untouched.
                localContentValues.clear()
                localContentValues.put(MediaStore.Video.VideoColumns.IS_PENDING, 0)

                // A null localUri makes the !! throw here, and the catch turns that into false.
                context.contentResolver.update(localUri!!, localContentValues, null, null)
                // 通知更新相册
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri))

            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            return true
        }

        /**
         * RELATIVE_PATH places the item in a DCIM subfolder named by a string resource. DATE_TAKEN
         * stays in milliseconds, while DATE_ADDED and DATE_MODIFIED are divided into seconds, so
         * 5432 ms is stored as 5. SIZE is 0 when the file does not exist.
         */
        fun getVideoContentValues(context: Context, paramFile: File, timestamp: Long): ContentValues {
            val values = ContentValues()
            values.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + context.resources.getString(R.string.j)
            )
            values.put(MediaStore.Images.ImageColumns.TITLE, paramFile.name)
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, paramFile.name)
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "video/mp4")
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timestamp)
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timestamp / 1000)
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timestamp / 1000)
            values.put(MediaStore.Images.ImageColumns.SIZE, paramFile.length())

            return values
        }

        @Throws(IOException::class)
        fun copyFileAfterQ(context: Context, localContentResolver: ContentResolver, tempFile: File, localUri: Uri) {
            // The bytes are copied only when the app targets Q or later; otherwise this method
            // writes nothing to the Uri.
            if (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
                // openOutputStream may return null, and Files.copy then throws, which reaches the
                // caller's catch.
                val openOutputStream = localContentResolver.openOutputStream(localUri)
                try {
                    Files.copy(tempFile.toPath(), openOutputStream)
                } finally {
                    // The finally block closes the stream even when the copy throws, and the
                    // exception still propagates afterwards.
                    openOutputStream?.close()
                }
            }
        }

        /**
         * Android Q以前的保存方式：复制到 DCIM 目录并通知媒体扫描
         *
         * @param context   上下文
         * @param videoFile 视频文件名
         * @return true 保存成功
         */
        fun saveVideoToAlbumBeforeQ(context: Context, videoFile: String): Boolean {
            var fis: FileInputStream? = null
            var bos: BufferedOutputStream? = null

            // The file goes into the DCIM root under its own name, and FileOutputStream truncates
            // any existing file with that name.
            val picDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            var len: Int

            if (BuildConfig.LOG_ENABLE) {
                Logger.d("videoFile : $videoFile")
            }

            val tf = File(videoFile)
            val vf = File(picDir, tf.name)

            try {
                fis = FileInputStream(tf)
                bos = BufferedOutputStream(FileOutputStream(vf))
                val buffer = ByteArray(1024)
                // read returns -1 at end of input, which stops the loop. A 2500-byte file is
                // written as 1024, 1024 and 452 bytes.
                while (fis.read(buffer).also { len = it } > 0) {
                    bos.write(buffer, 0, len)
                }
                // The scan callback only logs, and true is returned as soon as the scan is
                // requested, without waiting for it to finish.
                MediaScannerConnection.scanFile(context, arrayOf(vf.absolutePath), arrayOf("video/*")) {
                        path: String, uri: Uri ->
                    if (BuildConfig.LOG_ENABLE) {
                        Logger.d("saveVideoToAlbum: $path $uri")
                    }
                }
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The streams are closed on both success and failure, and closing bos flushes its
                // buffered tail to the file.
                try {
                    fis?.close()
                    bos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // This line is reached only when the copy threw.
            return false
        }
    }
}
