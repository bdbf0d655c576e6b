/*
 * The resource downloader: fonts, filters, stickers and templates fetched from the resource CDN
 * into the app's files directory (<files>/resource/<kind>/<md5 of the url>, zip packages unpacked
 * into a folder of that name), other files (downloadFile) into the cache directory. A file or
 * folder only appears once complete, so its presence is the cache check. LoadingCallback listeners
 * and the per-call DownloadListener are told on the main thread; a cancelled download tells no one.
 */
package com.quanotra.photoeditor.common

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ZipUtils
import download.DownloadError
import download.DownloadListener
import download.Task
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A process-wide singleton. setUp must run before any path or download call, because filesDir and
 * cacheDir are lateinit and would throw UninitializedPropertyAccessException.
 */
object FilterCacheChecker : ResourceDownloader {
    private lateinit var filesDir: File
    private lateinit var cacheDir: File
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<LoadingCallback>()
    /**
     * Keyed by the full url: calls holds the one running download per url, and startTimes and
     * endTimes feed getDownloadDuration.
     */
    private val calls = ConcurrentHashMap<String, Call>()
    private val startTimes = ConcurrentHashMap<String, Long>()
    private val endTimes = ConcurrentHashMap<String, Long>()

    override fun setUp(application: Application) {
        filesDir = File(application.filesDir, "resource")
        cacheDir = File(application.cacheDir, "download")
    }

    /**
     * Each presence check uses the same path function as the matching download, so the same url
     * always maps to the same file or folder.
     */
    override fun hasStickerCache(url: String) = File(stickerDir(url)).exists()
    override fun hasTypefaceCache(url: String) = File(getFontPath(url)).exists()
    override fun hasFilterCache(url: String) = File(getLutFilterImgPath(url)).exists()
    override fun hasTemplateCache(url: String) = File(templateDir(url)).exists()

    /**
     * Stickers and templates are unpacked only when the url, ignoring its query, ends in .zip;
     * fonts and filters are always stored as single files.
     */
    override fun downloadSticker(url: String, tag: String) = download(url, tag, stickerDir(url), isZip(url), null)
    override fun downloadTypeface(url: String, tag: Any) = download(url, tag, getFontPath(url), false, null)
    override fun downloadFilter(url: String, tag: Any) = download(url, tag, getLutFilterImgPath(url), false, null)
    override fun downloadTemplate(url: String, tag: String) = download(url, tag, templateDir(url), isZip(url), null)
    override fun downloadFile(url: String, tag: String, listener: DownloadListener) =
        download(url, tag, getDownloadFilePath(url), false, listener)

    override fun getFontPath(url: String) = path(filesDir, "font", url, true)
    override fun getDownloadFilePath(url: String) = path(cacheDir, "", url, true)
    override fun getLutFilterImgPath(url: String) = path(filesDir, "filter", url, true)
    override fun getStickerImgPath(zipUrl: String, resourceName: String) = File(stickerDir(zipUrl), resourceName).path
    override fun getTemplateConfigPath(url: String) = File(templateDir(url), "config.json").path

    /**
     * A zip url gives a folder name without an extension, because the unzipped package is renamed
     * onto it; any other url keeps its extension.
     */
    private fun stickerDir(url: String) = path(filesDir, "sticker", url, !isZip(url))
    private fun templateDir(url: String) = path(filesDir, "template", url, !isZip(url))

    /**
     * Case is ignored and the query is dropped, so pack.ZIP?v=2 counts as a zip.
     */
    private fun isZip(url: String) = url.substringBefore('?').endsWith(".zip", true)

    /** <root>/<kind>/<md5 of url>, with the url's extension when [keepExtension]. */
    private fun path(root: File, kind: String, url: String, keepExtension: Boolean): String {
        // For a url ending in red.png?x=1, name is red.png and ext is .png. The md5 is taken over
        // the whole url, query included, so two queries for the same file are stored as two files.
        val name = url.substringBefore('?').substringAfterLast('/')
        val ext = if (keepExtension && name.contains('.')) "." + name.substringAfterLast('.') else ""
        return File(File(root, kind), EncryptUtils.encryptMD5ToString(url) + ext).path
    }

    private fun download(url: String, tag: Any, target: String, unpack: Boolean, listener: DownloadListener?) {
        val task = Task(url, tag)
        val call = client.newCall(Request.Builder().url(url).build())
        // A call is built for every request, but a url that is already downloading returns here.
        // The second tag and listener then get no callbacks at all, not even onStart.
        if (calls.putIfAbsent(url, call) != null) return
        // A restart clears the old end time, so getDownloadDuration counts from this start again.
        startTimes[url] = System.currentTimeMillis()
        endTimes.remove(url)
        // Posted before enqueue, so on the main thread onStart comes ahead of any progress, finish
        // or error for this task.
        main.post { listeners.forEach { it.onStart(task) } }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = end(call, task, listener, e.message)

            override fun onResponse(call: Call, response: Response) {
                val error = try {
                    // use closes the response even when save throws. An IOException, including a
                    // non-2xx code, becomes the error text passed to end.
                    response.use { save(it, task, File(target), unpack) }
                    null
                } catch (e: IOException) {
                    e.message
                }
                end(call, task, listener, error)
            }
        })
    }

    private fun save(response: Response, task: Task, target: File, unpack: Boolean) {
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        val body = response.body!!
        // contentLength is -1 when the server sends no length, and in that case no progress is
        // posted.
        task.totalBytes = body.contentLength()
        target.parentFile!!.mkdirs()
        // Bytes go to a .part file first, so the target path only appears through the rename once
        // the whole body is written.
        val part = File(target.path + ".part")
        part.outputStream().use { out ->
            body.byteStream().use { input ->
                val buffer = ByteArray(8192)
                var done = 0L
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    done += n
                    if (task.totalBytes > 0) {
                        // With totalBytes 200 and 50 bytes read, progress is 25f. A main-thread
                        // post goes out for each buffer read.
                        val progress = done * 100f / task.totalBytes
                        main.post { listeners.forEach { it.onProgress(task, progress) } }
                    }
                }
                // Replaces the header length, or the -1, with the number of bytes actually read.
                task.totalBytes = done
            }
        }
        // The zip is unpacked into a sibling .dir folder, the .part file and any old target are
        // deleted, and the folder is then renamed onto the target.
        if (unpack) {
            val unpacked = File(target.path + ".dir")
            unpacked.deleteRecursively()
            ZipUtils.unzipFile(part, unpacked)
            part.delete()
            target.deleteRecursively()
            if (!unpacked.renameTo(target)) throw IOException("cannot unpack ${task.url}")
        } else if (!part.renameTo(target)) {
            throw IOException("cannot store ${task.url}")
        }
    }

    private fun end(call: Call, task: Task, listener: DownloadListener?, error: String?) {
        // The two-argument remove drops the entry only if it is still this call, so a newer call
        // for the same url started after stopAll keeps its entry.
        calls.remove(task.url, call)
        endTimes[task.url] = System.currentTimeMillis()
        // An end time is recorded even for a cancelled call, but no listener hears about it.
        if (call.isCanceled()) return
        main.post {
            if (error == null) {
                listener?.onDownloadComplete()
                listeners.forEach { it.onFinish(task) }
            } else {
                listener?.onError(DownloadError(error))
                listeners.forEach { it.onError(task, error) }
            }
        }
    }

    override fun stopAll() {
        // Each cancelled call still reaches end through its failure or a read error, and end
        // returns early there because isCanceled is true.
        calls.values.forEach { it.cancel() }
        calls.clear()
    }

    override fun stopRunningTasks() = stopAll()

    override fun unregisterAllListeners() = listeners.clear()

    override fun registerListener(listener: LoadingCallback) {
        // addIfAbsent keeps a listener that registers twice from being told every event twice.
        listeners.addIfAbsent(listener)
    }

    override fun unregisterListener(listener: LoadingCallback) {
        listeners.remove(listener)
    }

    override fun getDownloadDuration(url: String): Long {
        // With a start at 1000 ms and an end at 2500 ms, this returns 1500. While the download is
        // still running it counts up to the current time, and it returns 0 for a url that was
        // never started.
        val start = startTimes[url] ?: return 0
        return (endTimes[url] ?: System.currentTimeMillis()) - start
    }

    /**
     * Null for a url that has never been downloaded in this process.
     */
    override fun getDownloadStartTime(url: String) = startTimes[url]
}
